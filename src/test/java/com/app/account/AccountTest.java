/*
 * Drives the account screens end to end: each test starts the app with launch and next, clicks
 * views on the login, register, password and home screens, and checks toasts, finishing state and
 * the requests that server.received recorded. The local account store is AccountDao, whose
 * asynchronous load savedAccounts turns into a blocking read, so checks on the store come after
 * the screen flow has written to it. A server setting changed by a test is put back in a finally
 * block so the tests after it see the default.
 */
package com.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.app.AppTest;
import com.app.R;
import com.app.YYApplication;
import com.app.model.AccountInfo;
import com.app.ui.activity.FindPasswordActivity;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.LoginActivity;
import com.app.ui.activity.PhoneVerificationDialogActivity;
import com.app.ui.activity.RegisterActivity;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.Account;

/** Register, log in, saved accounts, the start with a saved account, forgotten password. */
public class AccountTest extends AppTest {

	/**
	 * Runs before every test, so each flow starts with these five permissions already granted to
	 * the application; any permission not listed here, such as recording, is not granted by this
	 * method.
	 */
	@Before
	public void grantPermissions() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	/**
	 * Starts the app and expects the login screen as the next started activity, which the launcher
	 * opens when no saved account can log in (savedAccountStartsStraightIntoHome shows the other
	 * case).
	 */
	private static LoginActivity loginScreen() {
		launch();
		return next(LoginActivity.class);
	}

	/**
	 * Sets both login fields directly, without key events, before a test clicks btn_login;
	 * emptyAccountShowsItsPrompt passes an empty account here.
	 */
	private static void type(Activity activity, String account, String password) {
		((EditText) view(activity, R.id.input_account)).setText(account);
		((EditText) view(activity, R.id.input_password)).setText(password);
	}

	/**
	 * Turns the callback-based loadAccounts into a plain list: the callback copies the result and
	 * sets a one-element flag array (a lambda may only capture effectively final locals), and
	 * waitUntil polls until the flag is set.
	 */
	private static List<AccountInfo> savedAccounts() {
		final List<AccountInfo> saved = new ArrayList<AccountInfo>();
		final boolean[] loaded = new boolean[1];
		AccountDao.getInstance(RuntimeEnvironment.getApplication()).loadAccounts(result -> {
			saved.addAll(result);
			loaded[0] = true;
		});
		waitUntil(() -> loaded[0]);
		return saved;
	}

	/**
	 * Writes an account into the local store as if an earlier login had saved it, stamped with the
	 * current time; it stores the password the account has at this moment, so changing
	 * account.password afterwards leaves the stored one stale.
	 */
	private static void save(Account account) {
		AccountInfo info = new AccountInfo();
		info.setAccount(account.account);
		info.setPassword(account.password);
		info.setMemberId(account.id);
		info.setTime(String.valueOf(System.currentTimeMillis()));
		AccountDao.getInstance(RuntimeEnvironment.getApplication()).saveAccount(info);
	}

	@Test
	public void registerCreatesTheAccountAndOpensHome() {
		LoginActivity login = loginScreen();
		view(login, R.id.btn_to_register).performClick();
		RegisterActivity register = next(RegisterActivity.class);
		view(register, R.id.id_regs_woman).performClick();
		view(register, R.id.btn_register).performClick();
		next(HomeActivity.class);

		// The woman choice clicked above reaches the server as gender 1 in the first register
		// request and is kept on the created account.
		assertEquals(1, server.received("/user/register").get(0).get("gender").getAsInt());
		// The test types no account name, so the created account is looked up by the name of the
		// app's current user.
		Account created = server.accountByName(YYApplication.getInstance().getCurrentUser().getAccount());
		assertEquals(1, created.gender);
		// The new account must also be the first entry in the local store.
		assertEquals(created.account, savedAccounts().get(0).getAccount());
		// the close broadcast ends both screens: Back from home does not return to them
		assertTrue(register.isFinishing());
		assertTrue(login.isFinishing());
	}

	@Test
	public void registerNeedingAPhoneHandsTheChosenAgeToTheCheck() {
		view(loginScreen(), R.id.btn_to_register).performClick();
		RegisterActivity register = next(RegisterActivity.class);
		// The phone requirement is switched on only once the register screen is open, and the
		// finally block switches it off so the shared setting does not reach later tests.
		server.settings.addProperty("registerNeedsPhone", true);
		try {
			view(register, R.id.btn_register).performClick();
			PhoneVerificationDialogActivity phone = next(PhoneVerificationDialogActivity.class);
			List<JsonObject> sent = server.received("/user/register");
			// The age is chosen by the register screen, not the test, so it is read from the
			// latest register request; it must be at least 18 and equal the userage extra of the
			// phone dialog (default 0, which can never match an age of 18 or more).
			int age = sent.get(sent.size() - 1).get("age").getAsInt();
			assertTrue(age >= 18);
			assertEquals(age, phone.getIntent().getIntExtra("userage", 0));
		} finally {
			server.settings.addProperty("registerNeedsPhone", false);
		}
	}

	@Test
	public void registerWithoutAgreementIsRefused() {
		view(loginScreen(), R.id.btn_to_register).performClick();
		RegisterActivity register = next(RegisterActivity.class);
		// The click on the agreement control turns the agreement off; the register click must then
		// show the toast and send no register request.
		view(register, R.id.id_protocol_bt).performClick();
		view(register, R.id.btn_register).performClick();
		assertEquals("请先同意相关协议!", ShadowToast.getTextOfLatestToast());
		assertTrue(server.received("/user/register").isEmpty());
	}

	@Test
	public void backToLoginFromRegister() {
		view(loginScreen(), R.id.btn_to_register).performClick();
		RegisterActivity register = next(RegisterActivity.class);
		view(register, R.id.id_btn_login).performClick();
		next(LoginActivity.class);
		assertTrue(register.isFinishing());
	}

	@Test
	public void loginOpensHomeAndSavesTheAccount() {
		Account me = user(0, "阿明");
		LoginActivity login = loginScreen();
		type(login, me.account, me.password);
		view(login, R.id.btn_login).performClick();
		next(HomeActivity.class);
		assertTrue(login.isFinishing());
		// The server keeps the id as a string and the app as a number, so the app's value is
		// turned into a string for the comparison.
		assertEquals(me.id, String.valueOf(YYApplication.getInstance().getCurrentUser().getId()));
		assertEquals(me.account, savedAccounts().get(0).getAccount());
	}

	@Test
	public void wrongPasswordShowsTheServersMessage() {
		Account me = user(0, "阿明");
		LoginActivity login = loginScreen();
		type(login, me.account, "wrong");
		view(login, R.id.btn_login).performClick();
		// The server's error text arrives in a toast after the request answers, so the test polls
		// for it; the login screen must stay open.
		waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
	}

	@Test
	public void emptyAccountShowsItsPrompt() {
		LoginActivity login = loginScreen();
		type(login, "", "secret");
		view(login, R.id.btn_login).performClick();
		assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
		// An empty account is refused before any request, so the server must have received no
		// login call.
		assertTrue(server.received("/user/login").isEmpty());
	}

	@Test
	public void savedAccountsFillTheFieldsAndCanBeDeleted() {
		Account first = user(0, "一");
		Account second = user(1, "二");
		save(first);
		save(second);
		// the saved passwords no longer log in, so the launcher opens the login screen with the list
		first.password = first.password + "-changed";
		second.password = second.password + "-changed";
		LoginActivity login = loginScreen();
		// The down arrow opens the saved-account list, which fills asynchronously; one row per
		// saved account gives two rows.
		view(login, R.id.edittext_down_arrow).performClick();
		ViewGroup list = (ViewGroup) view(login, R.id.account_list_layout);
		waitUntil(() -> list.getChildCount() == 2);

		// The second row's name is read before clicking it, since the order of the rows is not
		// checked; the click must copy that name into the account field.
		View row = list.getChildAt(1);
		String rowAccount = ((TextView) row.findViewById(R.id.account_name)).getText().toString();
		row.performClick();
		assertEquals(rowAccount, ((EditText) view(login, R.id.input_account)).getText().toString());

		// The list is opened again and waited on for both rows before one is deleted.
		view(login, R.id.edittext_down_arrow).performClick();
		waitUntil(() -> list.getChildCount() == 2);
		list.getChildAt(0).findViewById(R.id.delete_account).performClick();
		// The delete icon shows a confirmation dialog fragment tagged dialog; its OK button is
		// then found by its text.
		waitUntil(() -> login.getSupportFragmentManager().findFragmentByTag("dialog") != null);
		View dialog = login.getSupportFragmentManager().findFragmentByTag("dialog").getView();
		assertTrue(texts(dialog).contains("确定删除此账号"));
		findButton(dialog, "确定").performClick();
		// Deletion in the store is asynchronous, so the store is read again until one account
		// remains.
		waitUntil(() -> savedAccounts().size() == 1);
	}

	/**
	 * Depth-first search for the first TextView (Button is one) whose text equals the given text;
	 * returns null when no view in the tree matches.
	 */
	private static View findButton(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = findButton(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void savedAccountStartsStraightIntoHome() {
		Account me = user(1, "小红");
		save(me);
		// A saved account whose password still works lets the launcher log in by itself and open
		// home directly; the first login request must carry the saved account name.
		launch();
		next(HomeActivity.class);
		assertEquals(me.account, server.received("/user/login").get(0).get("account").getAsString());
	}

	@Test
	public void forgotPasswordShowsTheNumberAndText() {
		view(loginScreen(), R.id.btn_retrieve_password).performClick();
		FindPasswordActivity find = next(FindPasswordActivity.class);
		TextView number = (TextView) view(find, R.id.find_password_number);
		// The SMS number appears after the screen has opened, so the test waits for text before
		// comparing it with the server's smsNumber setting; the content text only has to be
		// non-empty.
		waitUntil(() -> number.getText().length() > 0);
		assertEquals(server.settings.get("smsNumber").getAsString(), number.getText().toString());
		assertTrue(((TextView) view(find, R.id.find_password_content)).getText().length() > 0);
	}
}
