package com.app.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.home.HomeTestBase;
import com.app.service.DownloadService;
import com.app.ui.activity.HomeActivity;

import org.junit.Test;

import server.Account;
import server.AdApi;

/** Job 3: the advert in my space's header shows (load reported); a tap reports the click and starts its download. */
public class AdvertTest extends HomeTestBase {

	@Test
	public void headerAdvertShowsAndDownloadsOnTap() {
		AdApi ads = server.area(AdApi.class);
		String apk = server.files().put(new byte[2048], "game.apk");
		ads.place("infoAdv", 1, 2, apk, "好玩的游戏");

		Account me = user(1, "美美");
		me.profile.addProperty("roseCount", 3);
		HomeActivity home = login(me);
		tab(home, 3).performClick();
		final TextView nick = (TextView) view(home, R.id.nick_name);
		waitUntil(() -> "美美".contentEquals(nick.getText()));
		final ViewGroup header = (ViewGroup) view(home, R.id.ad_header);
		waitUntil(() -> header.getVisibility() == View.VISIBLE && header.getChildCount() == 1);
		waitUntil(() -> ads.loads.contains("1"));

		while (shadowOf(YYApplication.getInstance()).getNextStartedService() != null) {
			// the keep-alive services started with the app
		}
		header.getChildAt(0).performClick();
		waitUntil(() -> ads.clicks.contains("1"));
		Intent download = shadowOf(home).getNextStartedService();
		assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
		assertEquals(apk, download.getStringExtra("url"));
		assertTrue(ads.clicks.size() == 1);
	}
}
