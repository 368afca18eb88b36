/*
 * Drives the change-user button at the foot of the settings list through its confirm dialog, then
 * checks that the login screen opens, no current user is left, and a push-id upload arrives that
 * blanks the id the server stored for this account.
 */
package com.app.settings;

import static org.junit.Assert.assertEquals;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.app.R;
import com.app.YYApplication;
import com.app.ui.activity.LoginActivity;
import com.app.ui.activity.SettingActivity;

import org.junit.Test;

import server.Account;
import server.SettingApi;

/** Change user asks first, then clears the push id on the server and opens the login screen. */
public class LogoutTest extends SettingsTestBase {

	@Test
	public void changeUserClearsPushIdAndOpensLogin() {
		Account me = user(1, "美美");
		SettingActivity settings = settings(me);
		server.area(SettingApi.class).pushIds.put(me.id, "client-1");
		// Counting the uploads before the tap lets the later wait look only for a new one, not an
		// upload made earlier during setup.
		int sent = server.received("/setting/uploadGeTuiId").size();

		ListView list = (ListView) view(settings, R.id.setting_listview);
		ListAdapter adapter = list.getAdapter();
		adapter.getView(adapter.getCount() - 1, null, list).findViewById(R.id.setting_change_user_button).performClick();
		dialogButton(settings, "dialog", R.id.common_dialog_ok);

		nextScreen(LoginActivity.class);
		assertEquals(null, YYApplication.getInstance().getCurrentUser());
		waitFor(() -> server.received("/setting/uploadGeTuiId").size() > sent);
		assertEquals("", server.area(SettingApi.class).pushIds.get(me.id));
	}
}
