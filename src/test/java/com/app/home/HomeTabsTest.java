/*
 * Puts one unread greeting in the user's mailbox before login, then checks the start tab, the
 * badge of 1 on tab 2, and that clicking each tab selects its id and makes the fragment tagged
 * with that id visible.
 */
package com.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.app.R;
import com.app.ui.activity.HomeActivity;

import org.junit.Test;

import server.Account;
import server.Mailbox;

/** The home screen opens on 约会, each tab shows its page, the 信箱 badge counts the unread messages. */
public class HomeTabsTest extends HomeTestBase {

	@Test
	public void tabsShowTheirPagesAndTheMailboxBadgeCountsUnread() {
		Account me = user(0, "阿强");
		Account her = user(1, "小美");
		server.area(Mailbox.class).sayHello(her, me, null);

		final HomeActivity home = login(me);
		assertEquals(HomeActivity.HOME_TAB_YUANFEN, home.getCurrentTabId());
		// The texts helper ends each text with a newline, hence the title with a trailing line
		// break.
		assertEquals("约会\n", texts(tab(home, 0).findViewById(R.id.tab_item_title)));

		// Lets 1.5 s of looper time pass before the badge is polled.
		idleFor(1500);
		final TextView badge = (TextView) tab(home, 2).findViewById(R.id.tab_item_badge);
		waitUntil(() -> badge.getVisibility() == View.VISIBLE && "1".contentEquals(badge.getText()));

		int[] ids = {HomeActivity.HOME_TAB_POPULAR, HomeActivity.HOME_TAB_MESSAGE, HomeActivity.HOME_TAB_MY_SPACE,
				HomeActivity.HOME_TAB_YUANFEN};
		// index[i] is the position of the tab button for ids[i]; the order ends back on 约会, so
		// each tab, the start one included, is clicked once.
		int[] index = {1, 2, 3, 0};
		for (int i = 0; i < ids.length; i++) {
			tab(home, index[i]).performClick();
			idleFor(100);
			assertEquals(ids[i], home.getCurrentTabId());
			assertTrue(home.getActionBarFragment().getChildFragmentManager()
					.findFragmentByTag(String.valueOf(ids[i])).isVisible());
		}
	}
}
