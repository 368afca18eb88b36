package com.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.R;
import com.app.ui.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.Account;
import server.Mailbox;

/** 约会 lists the users of the other gender from the server; saying hello to one is sent and shown done. */
public class DatingTabTest extends HomeTestBase {

	@Test
	public void datingListShowsOtherGenderAndSaysHello() {
		Account me = user(0, "阿强");
		Account her = user(1, "小美");
		user(0, "大刘");

		HomeActivity home = login(me);
		final RecyclerView list = (RecyclerView) view(home, R.id.recycler_yuanfen_new_ui);
		// the list shows no sooner than 5 s after the start
		waitUntil(() -> !server.received("/search/getYuanfen").isEmpty());
		idleUntil(8000, () -> list.getChildCount() > 0);
		View row = list.getChildAt(0);
		assertTrue(texts(row).contains("小美"));
		// women only, for a man
		assertFalse(texts(list).contains("阿强") || texts(list).contains("大刘"));

		final View hello = row.findViewById(R.id.img_enter_scene);
		assertTrue(hello.isEnabled());
		hello.performClick();
		waitUntil(() -> !hello.isEnabled());
		assertEquals("打招呼成功", ShadowToast.getTextOfLatestToast());
		assertEquals(her.id, server.received("/msg/sayHello").get(0).get("uid").getAsString());
		// the greeting waits in her mailbox
		assertEquals(1, server.area(Mailbox.class).unreadCount(her));
	}
}
