/*
 * Builds a cancelled WeChat PayResp, packs it into intent extras as the SDK does, and opens the
 * app's WXPayEntryActivity with them. It checks the cancel toast, that the screen finishes, and
 * that exactly one /pay/payAnalisis report carries type 1, the extData and the error code.
 */
package com.app.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.renmevo.yyhl.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** WeChat hands the app's pay entry a cancelled payment; it says so, reports it and closes. */
public class WxPayResultTest extends PayTestBase {

	@Test
	public void cancelledPaymentIsReportedAndScreenCloses() {
		login(user(0, "阿强"));
		PayResp resp = new PayResp();
		resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
		resp.extData = "G100001";
		Bundle extras = new Bundle();
		// toBundle writes the response into the extras the entry screen reads back.
		resp.toBundle(extras);

		Activity entry = open(WXPayEntryActivity.class, new Intent().putExtras(extras));
		assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
		assertTrue(entry.isFinishing());
		// The report is sent asynchronously, so the test waits until exactly one has arrived.
		waitUntil(() -> server.received("/pay/payAnalisis").size() == 1);
		JsonObject report = server.received("/pay/payAnalisis").get(0);
		assertEquals(1, report.get("type").getAsInt());
		assertEquals("G100001", report.get("extData").getAsString());
		assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, report.get("errCode").getAsInt());
	}
}
