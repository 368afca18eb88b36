/*
 * Opens the gift pay sheet for 9 items at 18 and drives its pay buttons. WeChat, and Alipay with
 * the no-password box checked, are refused with an install toast before any order is posted. Plain
 * Alipay then posts the order, closes the sheet and hands the order to the Alipay stub, which ends
 * with a user cancel, so the order stays unpaid.
 */
package com.app.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.alipay.android.msp.NativeAliPay;
import com.app.R;
import com.app.ui.activity.ShowGiftPayWebActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.Account;
import server.PayApi;

/** The gift pay sheet sends the order; WeChat and Alipay are not installed, so it says so; nothing is paid. */
public class GiftPayTest extends PayTestBase {

	@Test
	public void ordersGiftButNothingIsPaid() {
		Account me = user(0, "阿强");
		login(me);
		final ShowGiftPayWebActivity sheet = open(ShowGiftPayWebActivity.class, new Intent()
				.putExtra("buyGiftCount", 9).putExtra("buyGiftPrice", 18).putExtra("isShowWxPay", 1));
		String shown = texts(sheet.getWindow().getDecorView());
		// The extras show on the sheet as "9朵" and "￥18".
		assertTrue(shown, shown.contains("9朵") && shown.contains("￥18"));

		view(sheet, R.id.btn_wx_pay).performClick();
		assertEquals("对不起，请您安装微信", ShadowToast.getTextOfLatestToast());
		CheckBox noPwd = (CheckBox) view(sheet, R.id.btn_alipay_no_pwd);
		noPwd.setChecked(true);
		// Checking the no-password box hides the WeChat button.
		assertEquals(View.GONE, view(sheet, R.id.btn_wx_pay).getVisibility());
		view(sheet, R.id.btn_alipay).performClick();
		assertEquals("对不起，请您安装支付宝", ShadowToast.getTextOfLatestToast());
		// Neither refused tap reached /pay/buyingGifts.
		assertTrue(server.received("/pay/buyingGifts").isEmpty());

		noPwd.setChecked(false);
		view(sheet, R.id.btn_alipay).performClick();
		// The sheet finishes with RESULT_OK once the order goes to Alipay, even though the payment
		// is then cancelled.
		waitUntil(() -> sheet.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(sheet).getResultCode());
		assertEquals(2, server.received("/pay/buyingGifts").get(0).get("payType").getAsInt());
		PayApi.Order order = server.area(PayApi.class).orders.get(0);
		assertEquals(me.id, order.userId);
		assertEquals(PayApi.UNPAID, order.state);
		// The last order string given to NativeAliPay carries the id of the order the server
		// stored.
		assertTrue(NativeAliPay.getOrders().get(NativeAliPay.getOrders().size() - 1).contains(order.id));
		assertEquals(NativeAliPay.RESULT_USER_CANCEL, NativeAliPay.getLastResultStatus());
	}
}
