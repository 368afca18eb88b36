package com.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.app.R;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.Account;
import server.HomeApi;
import server.VideoApi;

/** 我的 shows my own space from my info; adding a photo uploads it and shows it; its entries open screens. */
public class MySpaceTabTest extends HomeTestBase {

	@Test
	public void mySpaceShowsMyInfoAndAddsAPhoto() throws Exception {
		Account me = user(1, "美美");
		Account fan = user(0, "阿强");
		server.area(VideoApi.class).addScore(me.id, fan.id, VideoApi.SCORE_ROSE, 3);
		server.area(VideoApi.class).addScore(me.id, fan.id, VideoApi.SCORE_CHARM, 2);
		server.area(HomeApi.class).greeted.put(fan.id, new java.util.HashSet<>(java.util.Collections.singleton(me.id)));

		final HomeActivity home = login(me);
		tab(home, 3).performClick();
		idleFor(200);
		// my info from the server: one user greeted me
		final TextView likes = (TextView) view(home, R.id.txt_heart_like_num);
		waitUntil(() -> "已有1人想和你约会".contentEquals(likes.getText()));
		assertEquals("美美", ((TextView) view(home, R.id.nick_name)).getText().toString());
		// the roses and the charm that the rose and charm lists count
		assertEquals("3", ((TextView) view(home, R.id.txt_voice_bean_value)).getText().toString());
		assertEquals("2", ((TextView) view(home, R.id.txt_vip_value)).getText().toString());

		// add a photo: the picker, then the square crop
		view(home, R.id.header_view).performClick();
		pickHeadPicture(home);

		final RecyclerView photos = (RecyclerView) view(home, R.id.my_space_image_list);
		waitUntil(() -> photos.getAdapter() != null && photos.getAdapter().getItemCount() == 1);
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
		assertNotNull(me.profile.get("image"));
		assertEquals(1, server.files().count());

		view(home, R.id.img_setting).performClick();
		assertEquals(SettingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}
}
