package com.app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.ui.activity.SettingLoverWomanActivity;
import com.app.ui.activity.SettingLoverWomanConditionActivity;
import com.app.ui.activity.SettingLoverWomanIntroductionActivity;
import com.app.ui.activity.SettingLoverWomanModifyActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import server.Account;
import server.SettingApi;

/** Job 8: a woman edits her matchmaker condition and introduction and unsubscribes; the server stores each. */
public class MatchmakerTest extends SettingsTestBase {

	@Test
	public void conditionIntroductionAndUnsubscribeAreStored() {
		Account me = user(1, "美美");
		me.profile.addProperty("isVerifyIdentity", 1);
		me.profile.addProperty("isMatchmakerUser", 1);
		login(me);
		waitFor(() -> YYApplication.getInstance().getConfigInfo() != null);
		SettingLoverWomanActivity service = Robolectric.buildActivity(SettingLoverWomanActivity.class).setup().get();
		JsonObject stored = server.area(SettingApi.class).matchmakerCfg(me);

		view(service, R.id.setting_lover_woman_item_1).performClick();
		SettingLoverWomanConditionActivity condition = nextScreen(SettingLoverWomanConditionActivity.class);
		((RadioGroup) view(condition, R.id.setting_lover_woman_condition_rg)).check(R.id.setting_lover_woman_condition_rb_3);
		view(condition, R.id.setting_lover_woman_confirm).performClick();
		waitFor(condition::isFinishing);
		assertEquals("服务条件已修改", ShadowToast.getTextOfLatestToast());
		assertEquals(3, stored.get("serviceCondition").getAsInt());

		view(service, R.id.setting_lover_woman_item_2).performClick();
		SettingLoverWomanIntroductionActivity introduction = nextScreen(SettingLoverWomanIntroductionActivity.class);
		view(introduction, R.id.setting_lover_woman_introduction_confirm).performClick();
		ShadowActivity.IntentForResult edit = shadowOf(introduction).getNextStartedActivityForResult();
		SettingLoverWomanModifyActivity modify = Robolectric.buildActivity(SettingLoverWomanModifyActivity.class, edit.intent).setup().get();
		((EditText) view(modify, R.id.setting_lover_woman_modify_character)).setText("开朗的人");
		((EditText) view(modify, R.id.setting_lover_woman_modify_name)).setText("王");
		((EditText) view(modify, R.id.setting_lover_woman_modify_work)).setText("教师");
		view(modify, R.id.setting_lover_woman_modify_save).performClick();
		waitFor(modify::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(modify).getResultCode());
		assertEquals("王", stored.get("name").getAsString());
		shadowOf(introduction).receiveResult(edit.intent, Activity.RESULT_OK, null);
		String text = ((TextView) view(introduction, R.id.setting_lover_woman_introduction_tv)).getText().toString();
		assertTrue(text, text.startsWith("我是一个开朗的人,") && text.contains("我姓王,") && text.endsWith("做教师."));

		view(service, R.id.setting_lover_woman_unsubscribe_button).performClick();
		waitFor(service::isFinishing);
		assertEquals("红娘服务已退订", ShadowToast.getTextOfLatestToast());
		assertEquals(0, me.profile.get("isMatchmakerUser").getAsInt());
	}
}
