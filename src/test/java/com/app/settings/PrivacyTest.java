/*
 * Logs in a gender-1 account, grants only camera and microphone, and checks the five state labels
 * on the privacy screen. It also checks that the location row opens the system app-details page
 * for com.app. The same settings list then opens the 免打扰 helper.
 */
package com.app.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.ui.activity.DisdisturbHelperActivity;
import com.app.ui.activity.PrivacySetting;
import com.app.ui.activity.SettingActivity;

import org.junit.Test;

import java.util.Arrays;

/** Each permission row shows "已开启" or "去设置" from the real permission state; a row opens the app's settings page. */
public class PrivacyTest extends SettingsTestBase {

	@Test
	public void rowsShowPermissionStateAndOpenAppSettings() {
		SettingActivity settings = settings(user(1, "美美"));
		assertEquals(Arrays.asList("账号信息", "免打扰", "隐私设置", "安全中心", "帮助答疑", "在线客服", "检查更新", "关于"), rows(settings));
		// The grants are made after the list opens but before the privacy screen starts, so its
		// labels read them: photo and voice rows show 已开启, the rest 去设置.
		shadowOf(YYApplication.getInstance()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);

		clickRow(settings, "隐私设置");
		PrivacySetting privacy = nextScreen(PrivacySetting.class);
		int[] states = {R.id.id_privacy_phone_state, R.id.id_privacy_location_state, R.id.id_privacy_photo_state,
				R.id.id_privacy_file_state, R.id.id_privacy_voice_state};
		String[] expected = {"去设置", "去设置", "已开启", "去设置", "已开启"};
		for (int i = 0; i < states.length; i++) {
			assertEquals(expected[i], ((TextView) view(privacy, states[i])).getText().toString());
		}

		view(privacy, R.id.id_privacy_location).performClick();
		Intent intent = shadowOf(privacy).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
		// The data URI names this app's package, so the system page opened is this app's own
		// details page.
		assertEquals("package:com.app", intent.getDataString());

		// the women's list has the "avoid interference" row too
		clickRow(settings, "免打扰");
		assertEquals(DisdisturbHelperActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
	}
}
