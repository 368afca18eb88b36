/*
 * Logs in with 30 beans and 5 diamonds, goes 我的 → 会员中心 and checks the shown balance, then opens
 * the bean and monthly pay rows. opens taps a row, checks the web page's title, fetches the loaded
 * page again from the server to check it says 未支付, and returns its URL for the caller to compare.
 */
package com.app.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.app.R;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.MemberCenterActivity;
import com.app.ui.activity.WebViewActivity;

import org.junit.Test;

import server.Account;

/** The member center, opened from 我的, shows my balance and validity; its bean and monthly rows open their pay pages. */
public class MemberCenterTest extends PayTestBase {

	private static String opens(MemberCenterActivity center, int row, String title) throws Exception {
		view(center, row).performClick();
		WebViewActivity web = next(WebViewActivity.class);
		assertTrue(texts(web.getWindow().getDecorView()).contains(title));
		// The shadow gives the URL the web view was asked to load.
		String url = shadowOf((WebView) view(web, R.id.web_view)).getLastLoadedUrl();
		assertTrue(page(url).contains("未支付"));
		return url;
	}

	@Test
	public void showsBalanceAndOpensPayPages() throws Exception {
		Account me = user(0, "阿强");
		me.profile.addProperty("beanCurrencyCount", 30);
		me.profile.addProperty("videoDiamondCount", 5);
		HomeActivity home = login(me);
		// The config must have arrived before the 我的 tab is opened.
		waitForConfig();

		// 我的 → 会员中心
		tab(home, 3).performClick();
		View entry = view(home, R.id.rel_member_center);
		// The member center entry is hidden until it turns visible, so the test waits for it.
		waitUntil(() -> entry.getVisibility() == View.VISIBLE);
		entry.performClick();
		MemberCenterActivity center = next(MemberCenterActivity.class);
		String shown = texts(center.getWindow().getDecorView());
		// 30 beans plus 5 diamonds show as the single balance 余额35豆.
		assertTrue(shown, shown.contains("余额35豆") && shown.contains("豆币可用于写信和送礼物")
				&& shown.contains("服务有效期：未开通"));

		assertEquals(server.url() + "/pay/buyBean.gy", opens(center, R.id.member_center_bean_layout, "购买豆币"));
		assertEquals(server.url() + "/pay/buyMonthly.gy", opens(center, R.id.member_write_letters_layout, "写信包月"));
	}
}
