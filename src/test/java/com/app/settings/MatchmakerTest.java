/*
 * Walks a matchmaker account through the 红娘服务 screens: the condition choice, the introduction's
 * modify form, and finally the unsubscribe button. Each save is checked against one server-side
 * config object read from SettingApi. Between the edits and the unsubscribe, the test logs out
 * through the change-user dialog and logs in again to check that the saved condition comes back.
 * The steps must run in this order, because later ones reuse the settings list, the service screen
 * and the same stored object.
 */
package com.app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.model.response.GetConfigInfoResponse;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.LoginActivity;
import com.app.ui.activity.SettingActivity;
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

/**
 * A matchmaker woman opens 红娘服务 from her settings, edits her condition and introduction (the server
 * stores each and gives them back at her next login) and unsubscribes, which drops the row.
 */
public class MatchmakerTest extends SettingsTestBase {

	@Test
	public void conditionIntroductionAndUnsubscribeAreStored() {
		Account me = user(1, "美美");
		// Both flags are set before settings(me) logs in, so the profile the app receives already
		// carries them; the final check expects the row gone once isMatchmakerUser is 0.
		me.profile.addProperty("isVerifyIdentity", 1);
		me.profile.addProperty("isMatchmakerUser", 1);
		SettingActivity settings = settings(me);
		clickRow(settings, "红娘服务");
		SettingLoverWomanActivity service = nextScreen(SettingLoverWomanActivity.class);
		// This object is read once and asserted on after each save, so the server must update this
		// same object for those checks to pass.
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
		// The introduction screen starts the form for a result, so the test builds the form from
		// the captured intent and feeds its result back by hand further down.
		ShadowActivity.IntentForResult edit = shadowOf(introduction).getNextStartedActivityForResult();
		SettingLoverWomanModifyActivity modify = Robolectric.buildActivity(SettingLoverWomanModifyActivity.class, edit.intent).setup().get();
		((EditText) view(modify, R.id.setting_lover_woman_modify_character)).setText("开朗的人");
		((EditText) view(modify, R.id.setting_lover_woman_modify_name)).setText("王");
		((EditText) view(modify, R.id.setting_lover_woman_modify_work)).setText("教师");
		view(modify, R.id.setting_lover_woman_modify_save).performClick();
		waitFor(modify::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(modify).getResultCode());
		assertEquals("王", stored.get("name").getAsString());
		// Robolectric does not pass the result between these separately built activities, so it is
		// delivered here before the introduction text is read.
		shadowOf(introduction).receiveResult(edit.intent, Activity.RESULT_OK, null);
		String text = ((TextView) view(introduction, R.id.setting_lover_woman_introduction_tv)).getText().toString();
		assertTrue(text, text.startsWith("我是一个开朗的人,") && text.contains("我姓王,") && text.endsWith("做教师."));

		// logged out and in again, the condition screen shows the condition saved
		ListView list = (ListView) view(settings, R.id.setting_listview);
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).findViewById(R.id.setting_change_user_button).performClick();
		dialogButton(settings, "dialog", R.id.common_dialog_ok);
		// Captured before login so the wait below can tell, by reference, when a freshly fetched
		// config has replaced it.
		GetConfigInfoResponse before = YYApplication.getInstance().getConfigInfo();
		HomeActivity home = login(nextScreen(LoginActivity.class), me);
		waitFor(() -> YYApplication.getInstance().getConfigInfo() != before);
		settings = settings(home);
		clickRow(settings, "红娘服务");
		service = nextScreen(SettingLoverWomanActivity.class);
		view(service, R.id.setting_lover_woman_item_1).performClick();
		condition = nextScreen(SettingLoverWomanConditionActivity.class);
		// Index 2 of getCompoundDrawables is the end-side drawable; only the saved choice, rb_3,
		// should carry it, while rb_1 has none.
		assertNotNull(((RadioButton) view(condition, R.id.setting_lover_woman_condition_rb_3)).getCompoundDrawables()[2]);
		assertNull(((RadioButton) view(condition, R.id.setting_lover_woman_condition_rb_1)).getCompoundDrawables()[2]);

		// This is the service screen reopened after login; tapping unsubscribe is expected to
		// finish it and to show a toast.
		view(service, R.id.setting_lover_woman_unsubscribe_button).performClick();
		waitFor(service::isFinishing);
		assertEquals("红娘服务已退订", ShadowToast.getTextOfLatestToast());
		// The server clears the flag on the same profile object the test holds, so no fetch is
		// needed to see it.
		assertEquals(0, me.profile.get("isMatchmakerUser").getAsInt());
		assertFalse(rows(settings).contains("红娘服务"));
	}
}
