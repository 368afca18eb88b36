/*
 * Checks account deletion from settings. The log-off screen names the account, and confirming its
 * dialog makes the server drop the account. The login screen then opens with no saved accounts,
 * and logging in with the old credentials gets the 账号不存在 toast.
 */
package com.app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.app.R;
import com.app.account.AccountDao;
import com.app.model.AccountInfo;
import com.app.ui.activity.LoginActivity;
import com.app.ui.activity.LogoffActivity;
import com.app.ui.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.Account;

/** Log off asks first, the server removes the account, the login screen opens and the account no longer logs in. */
public class LogoffTest extends SettingsTestBase {

	@Test
	public void logoffRemovesTheAccount() {
		Account me = user(0, "阿强");
		SettingActivity settings = settings(me);
		clickRow(settings, "注销账号");
		LogoffActivity logoff = nextScreen(LogoffActivity.class);
		assertEquals("将阿强账号注销后", ((android.widget.TextView) view(logoff, R.id.nick_name_tv)).getText().toString());

		view(logoff, R.id.logoff_btn).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.btn_confirm).performClick();

		waitFor(() -> server.account(me.id) == null);
		LoginActivity login = nextScreen(LoginActivity.class);
		assertNull(server.account(me.id));
		List<AccountInfo> saved = new ArrayList<>();
		boolean[] loaded = {false};
		// loadAccounts answers through a callback, so the results go into a list and a one-element
		// array marks completion for waitFor; a null result counts as no saved accounts.
		AccountDao.getInstance(login).loadAccounts(result -> {
			if (result != null) saved.addAll(result);
			loaded[0] = true;
		});
		waitFor(() -> loaded[0]);
		assertTrue(saved.isEmpty());
		((EditText) view(login, R.id.input_account)).setText(me.account);
		((EditText) view(login, R.id.input_password)).setText(me.password);
		view(login, R.id.btn_login).performClick();
		// String.valueOf turns a missing toast into "null", so the comparison never throws while
		// polling.
		waitFor(() -> "账号不存在".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
	}
}
