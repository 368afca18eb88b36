/*
 * Checks that the push client id follows the logged-in account on the server. Logging in uploads
 * it for the first user, and changing user from settings clears his entry to an empty string.
 * Logging in as the second user then uploads the same id for her, while his entry stays empty. The
 * path runs from home to the my tab, settings, the last list row, the confirm dialog and the login
 * screen.
 */
package com.app.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.app.R;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.LoginActivity;
import com.app.ui.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.Account;
import server.SettingApi;

/** Logging in uploads the push client id; logging out clears it; the next user's login uploads it for that user. */
public class PushIdTest extends PushTestBase {

	@Test
	public void loginUploadsClientIdLogoutClearsIt() {
		Account he = user(0, "阿强");
		Account she = user(1, "小美");
		HomeActivity home = loginWithPush(he);
		assertEquals(clientId(), server.received("/setting/uploadGeTuiId").get(0).get("clientId").getAsString());

		// 我的 → settings → change user → OK
		tab(home, 3).performClick();
		view(home, R.id.img_setting).performClick();
		SettingActivity settings = next(SettingActivity.class);
		ListView list = (ListView) view(settings, R.id.setting_listview);
		ListAdapter adapter = list.getAdapter();
		// The change-user button lives in the last row of the settings list, so that row's view is
		// built straight from the adapter to click it.
		adapter.getView(adapter.getCount() - 1, null, list).findViewById(R.id.setting_change_user_button).performClick();
		waitUntil(() -> settings.getSupportFragmentManager().findFragmentByTag("dialog") != null);
		((android.support.v4.app.DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("dialog"))
				.getDialog().findViewById(R.id.common_dialog_ok).performClick();
		LoginActivity login = next(LoginActivity.class);
		// Logging out sets his id to an empty string on the server rather than removing the entry,
		// which the final assertion relies on.
		waitUntil(() -> "".equals(server.area(SettingApi.class).pushIds.get(he.id)));

		((EditText) view(login, R.id.input_account)).setText(she.account);
		((EditText) view(login, R.id.input_password)).setText(she.password);
		view(login, R.id.btn_login).performClick();
		// Polls nextScreen until the home screen is started. Each call takes one started intent
		// off the queue, so screens started before it are passed over.
		waitUntil(() -> HomeActivity.class.getName().equals(nextScreen()));
		waitUntil(() -> clientId().equals(server.area(SettingApi.class).pushIds.get(she.id)));
		assertEquals("", server.area(SettingApi.class).pushIds.get(he.id));
	}

	/** The class of the next screen the app starts (null when none), starting it when it is the home screen. */
	private static String nextScreen() {
		// When the taken intent is for the home screen, it is built and set up here, so the home
		// screen's start-up runs before the client id upload is awaited; other intents are only
		// reported by class name.
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (started != null && HomeActivity.class.getName().equals(started.getComponent().getClassName())) {
			Robolectric.buildActivity(HomeActivity.class, started).setup();
		}
		return started == null ? null : started.getComponent().getClassName();
	}
}
