package com.app.background;

import static org.junit.Assert.assertEquals;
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
import com.app.ui.activity.MySpaceActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.Account;
import server.AdApi;

/**
 * The advert in my space's header shows (load reported); a tap reports the click and starts its download.
 * My space opened on its own (MySpaceActivity) handles a tap on its advert row the same way.
 */
public class AdvertTest extends HomeTestBase {

	/** The server's id of the advert, the end of its report addresses. */
	private static String id(JsonObject advert) {
		return advert.get("clickUrl").getAsString().replaceAll(".*/", "");
	}

	@Test
	public void headerAdvertShowsAndDownloadsOnTap() {
		AdApi ads = server.area(AdApi.class);
		String apk = server.files().put(new byte[2048], "game.apk");
		String adId = id(ads.place("infoAdv", 1, 2, apk, "好玩的游戏"));

		Account me = user(1, "美美");
		me.profile.addProperty("roseCount", 3);
		HomeActivity home = login(me);
		tab(home, 3).performClick();
		final TextView nick = (TextView) view(home, R.id.nick_name);
		waitUntil(() -> "美美".contentEquals(nick.getText()));
		final ViewGroup header = (ViewGroup) view(home, R.id.ad_header);
		waitUntil(() -> header.getVisibility() == View.VISIBLE && header.getChildCount() == 1);
		waitUntil(() -> ads.loads.contains(adId));

		while (shadowOf(YYApplication.getInstance()).getNextStartedService() != null) {
			// the keep-alive services started with the app
		}
		header.getChildAt(0).performClick();
		waitUntil(() -> ads.clicks.contains(adId));
		Intent download = shadowOf(home).getNextStartedService();
		assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
		assertEquals(apk, download.getStringExtra("url"));
	}

	@Test
	public void advertRowOfMySpaceScreenDownloadsOnTap() {
		AdApi ads = server.area(AdApi.class);
		String apk = server.files().put(new byte[2048], "app.apk");
		String adId = id(ads.place("spAdList", 1, 2, apk, "好用的应用"));

		login(user(1, "美美"));
		MySpaceActivity space = Robolectric.buildActivity(MySpaceActivity.class).setup().get();
		final ViewGroup row = (ViewGroup) view(space, R.id.layout_58);
		waitUntil(() -> row.getChildCount() == 1);
		while (shadowOf(YYApplication.getInstance()).getNextStartedService() != null) {
			// the keep-alive services started with the app
		}
		((ViewGroup) row.getChildAt(0)).getChildAt(0).performClick();
		waitUntil(() -> ads.clicks.contains(adId));
		assertEquals(apk, shadowOf(space).getNextStartedService().getStringExtra("url"));
	}
}
