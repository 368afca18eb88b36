/*
 * Opens the change-password form from account info and triggers its three refusals, each checked
 * by toast, none of which may reach /setting/modifyPwd. It then submits a new password, follows
 * the app to the login screen, and logs in with the new password to reach home.
 */
package com.app.settings;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.app.R;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.LoginActivity;
import com.app.ui.activity.ModifyPasswordActivity;
import com.app.ui.activity.SettingActivity;
import com.app.ui.activity.SettingUserInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.Account;

/** The password form checks its fields; the right old password changes it on the server, and login needs the new one. */
public class ModifyPasswordTest extends SettingsTestBase {

	@Test
	public void passwordIsChangedOnTheServer() {
		Account me = user(0, "阿强");
		String oldPassword = me.password;
		SettingActivity settings = settings(me);
		clickRow(settings, "账号信息");
		SettingUserInfoActivity info = nextScreen(SettingUserInfoActivity.class);
		view(info, R.id.setting_userinfo_passwd_layout).performClick();
		ModifyPasswordActivity modify = nextScreen(ModifyPasswordActivity.class);

		EditText old = (EditText) view(modify, R.id.account_manage_current_password);
		EditText fresh = (EditText) view(modify, R.id.account_manage_confirm_password);
		// The current-password field starts filled with the saved password, which the refusal rows
		// reuse as the old value.
		assertEquals(oldPassword, old.getText().toString());
		// Each row holds old text, new text and the expected toast: empty old, then empty new,
		// then new equal to old.
		String[][] refused = {{"", "", "请填写原密码"}, {oldPassword, "", "请填写新密码"}, {oldPassword, oldPassword, "新密码与旧密码一样"}};
		for (String[] form : refused) {
			old.setText(form[0]);
			fresh.setText(form[1]);
			view(modify, R.id.account_manage_btn_submit).performClick();
			assertEquals(form[2], ShadowToast.getTextOfLatestToast());
		}
		// Zero requests shows that all three checks run in the app before any call is made.
		assertEquals(0, server.received("/setting/modifyPwd").size());

		fresh.setText("new123");
		view(modify, R.id.account_manage_btn_submit).performClick();
		waitFor(modify::isFinishing);
		assertEquals("密码修改成功!请重新登录!", ShadowToast.getTextOfLatestToast());
		LoginActivity login = nextScreen(LoginActivity.class);
		assertEquals(oldPassword, server.received("/setting/modifyPwd").get(0).get("oldPassword").getAsString());
		// The server writes the new password into the account, so the login that follows must use
		// "new123".
		assertEquals("new123", me.password);

		((EditText) view(login, R.id.input_account)).setText(me.account);
		((EditText) view(login, R.id.input_password)).setText("new123");
		view(login, R.id.btn_login).performClick();
		nextScreen(HomeActivity.class);
	}
}
