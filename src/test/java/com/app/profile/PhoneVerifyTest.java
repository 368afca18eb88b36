/*
 * Checks phone binding started from the integrity page. The code button refuses a seven-digit
 * number with a toast. A valid eleven-digit number gets a code from the server and disables the
 * button. A wrong code is refused, while the sent code closes the dialog, stores the number in the
 * server profile and the current user, and relabels the page's phone button. Reopening the dialog
 * then shows the bound number.
 */
package com.app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import android.content.Intent;

import com.app.R;
import com.app.YYApplication;
import com.app.ui.activity.IntegrityAuthActivity;
import com.app.ui.activity.PhoneVerificationDialogActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.Account;
import server.SpaceApi;

/** Phone verification from the integrity page: a short number is refused, a wrong code is told, the right one binds the number. */
public class PhoneVerifyTest extends ProfileTestBase {

	@Test
	public void getCodeAndVerifyPhone() {
		final Account me = user(0, "阿强");
		login(me);
		// 我的 → 账号等级, as the my-space tab starts it
		IntegrityAuthActivity integrity = open(IntegrityAuthActivity.class, new Intent().putExtra("from", "mySpace"));
		view(integrity, R.id.phone_auth_layout).performClick();
		final PhoneVerificationDialogActivity phone = next(PhoneVerificationDialogActivity.class);
		EditText number = (EditText) view(phone, R.id.phone_number_edittext);
		EditText code = (EditText) view(phone, R.id.security_id_edittext);

		// Seven digits fail the length check before any request is made, so the toast is read at
		// once without waiting.
		number.setText("1380013");
		view(phone, R.id.security_button).performClick();
		assertEquals("请输入11位手机号码", ShadowToast.getTextOfLatestToast());

		number.setText("13800138000");
		view(phone, R.id.security_button).performClick();
		final SpaceApi api = server.area(SpaceApi.class);
		// The code exists only once the server has handled the request; the disabled button shows
		// the app has started its countdown.
		waitUntil(() -> api.codeFor("13800138000") != null && !view(phone, R.id.security_button).isEnabled());
		String sent = api.codeFor("13800138000");

		// Chooses a code sure to differ from the one sent: if the server sent 000000 the test
		// types 111111, otherwise it types 000000.
		code.setText(sent.equals("000000") ? "111111" : "000000");
		view(phone, R.id.submit_button).performClick();
		waitUntil(() -> "验证码有误".equals(ShadowToast.getTextOfLatestToast()));

		code.setText(sent);
		view(phone, R.id.submit_button).performClick();
		waitUntil(phone::isFinishing);
		assertEquals("13800138000", me.profile.get("mobile").getAsString());
		assertEquals("13800138000", YYApplication.getInstance().getCurrentUser().getMobile());
		// The button text switches to the re-certification string once the number is bound.
		assertEquals(integrity.getString(R.string.setting_identity_re_go_to_the_certification),
				((android.widget.TextView) view(integrity, R.id.phone_auth_button)).getText().toString());

		view(integrity, R.id.phone_auth_layout).performClick();
		PhoneVerificationDialogActivity again = next(PhoneVerificationDialogActivity.class);
		String shown = texts(again.getWindow().getDecorView());
		assertTrue(shown, shown.contains("13800138000"));
	}
}
