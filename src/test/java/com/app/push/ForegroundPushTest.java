package com.app.push;

import static org.junit.Assert.assertTrue;

import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.app.R;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.MessageContentActivity;

import org.junit.Test;

import server.Account;
import server.Mailbox;

/** The same push in the foreground shows the head banner, refreshes the mailbox and its badge; the banner opens the chat. */
public class ForegroundPushTest extends PushTestBase {

	@Test
	public void pushInForegroundShowsBannerAndRefreshesMailbox() {
		Account me = user(0, "阿强");
		Account her = user(1, "小美");
		HomeActivity home = loginWithPush(me);
		ListView boxes = openMailbox(home, 0);
		idleFor(2000);
		tab(home, 3).performClick();
		LinearLayout banner = (LinearLayout) view(home, R.id.top_dynamic_menu_view);

		push(server.area(Mailbox.class).sendText(her, me, "晚上好"));
		idleFor(5000);
		waitUntil(() -> texts(banner).contains("晚上好"));
		// the mailbox (on its hidden tab) was refreshed: the new box is its row
		waitUntil(() -> rows(boxes) == 1);
		ListAdapter rows = ((HeaderViewListAdapter) boxes.getAdapter()).getWrappedAdapter();
		assertTrue(texts(rows.getView(0, null, boxes)).contains("小美"));
		waitUntil(() -> texts(tab(home, 2)).contains("1"));
		assertTrue(notifications().isEmpty());

		clearStarted();
		banner.getChildAt(0).performClick();
		deliverNextIntentTo(home);
		MessageContentActivity chat = next(MessageContentActivity.class);
		assertTrue(texts(chat.getWindow().getDecorView()).contains("小美"));
		waitUntil(() -> texts(view(chat, R.id.message_list)).contains("晚上好"));
	}
}
