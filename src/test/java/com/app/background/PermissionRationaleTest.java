/*
 * Follows a denied RECORD_AUDIO permission from the my-space tab into the voice recording screen.
 * The permission library's rationale dialog comes first and its negative button declines it. Then
 * the settings dialog the screen shows on refusal leads, through its positive button, to a started
 * activity that is either the system's app-details page or the library's bridge screen. Dialogs
 * are found through Robolectric's latest-dialog shadows, so each check reads the dialog that was
 * shown last.
 */
package com.app.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.home.HomeTestBase;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.TranscribeVoiceActivity;

import org.junit.Test;

import java.util.Collections;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** A denied recording permission shows its rationale (AndPermission Rationale); the refusal dialog's 设置 opens the app's settings page. */
public class PermissionRationaleTest extends HomeTestBase {

	/**
	 * Polls until the latest AlertDialog's message contains the text, then returns it; the cast is
	 * to the framework AlertDialog, while the refusal dialog read later is the support-library
	 * one.
	 */
	private static AlertDialog dialogSaying(final String text) {
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText().toString().contains(text));
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void deniedPermissionShowsRationaleThenSettings() {
		HomeActivity home = login(user(1, "美美"));
		YYApplication app = YYApplication.getInstance();
		// The denied permission together with the rationale flag makes the permission request show
		// the rationale before asking.
		shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
		shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);

		tab(home, 3).performClick();
		waitUntil(() -> true);
		view(home, R.id.rel_recording_voice).performClick();
		TranscribeVoiceActivity voice = next(TranscribeVoiceActivity.class);

		AlertDialog rationale = dialogSaying("录音");
		assertTrue(((TextView) rationale.findViewById(android.R.id.message)).getText().toString()
				.startsWith("需要以下权限才能继续使用"));
		rationale.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitUntil(() -> true);

		// the refusal's dialog
		voice.showSettingDialog(voice, Collections.singletonList(Manifest.permission.RECORD_AUDIO));
		// showSettingDialog is called directly with the refused permission; its dialog is a
		// support-library AlertDialog, so it is read through ShadowDialog and not
		// ShadowAlertDialog.
		android.support.v7.app.AlertDialog setting = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(((TextView) setting.findViewById(android.R.id.message)).getText().toString().startsWith("以下权限被拒绝"));
		assertEquals("设置", setting.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		setting.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// AndPermission opens the page from its bridge screen (started from its own thread)
		final Intent[] page = new Intent[1];
		// The assignment inside the condition keeps the intent once it appears, because
		// getNextStartedActivity takes it off the queue and a second call would not return it.
		waitUntil(() -> (page[0] = shadowOf(voice).getNextStartedActivity()) != null);
		assertTrue(page[0].toString(), Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(page[0].getAction())
				|| page[0].getComponent().getClassName().startsWith("com.yanzhenjie.permission.bridge."));
	}
}
