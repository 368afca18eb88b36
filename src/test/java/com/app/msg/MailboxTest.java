package com.app.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.app.R;
import com.app.ui.activity.HomeActivity;

import org.junit.Test;

import server.Account;
import server.Mailbox;

/** The 信箱 tab shows the boxes from the server with last message and unread count; pull to refresh, load more. */
public class MailboxTest extends MsgTestBase {

	@Test
	public void mailboxShowsBoxesRefreshesAndLoadsMore() {
		Account me = user(0, "阿强");
		Mailbox mailbox = server.area(Mailbox.class);
		Account first = null;
		for (int i = 1; i <= 21; i++) {
			Account her = user(1, "女士" + i);
			mailbox.sendText(her, me, "你好" + i);
			if (first == null) {
				first = her;
			}
		}
		mailbox.sendText(first, me, "在吗");

		HomeActivity home = login(me);
		final ListView list = openMailbox(home, 20);
		assertEquals(20, rows(list));
		String top = texts(list.getChildAt(1 - list.getFirstVisiblePosition()));
		assertTrue(top, top.contains("女士1") && top.contains("在吗") && top.contains("未读"));
		assertEquals("信箱(22)", ((TextView) view(home, R.id.id_title)).getText().toString());
		assertTrue(texts(tab(home, 2)).contains("22"));

		// a new letter arrives; pulling the list down shows it on top
		Account newcomer = user(1, "女士22");
		mailbox.sendText(newcomer, me, "新来的");
		idleFor(2000);
		int asked = server.received("/msg/getMsgBoxList").size();
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 400, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 400, 0));
		waitUntil(() -> texts(list.getChildAt(1 - list.getFirstVisiblePosition())).contains("新来的"));
		assertEquals("信箱(23)", ((TextView) view(home, R.id.id_title)).getText().toString());
		assertTrue(server.received("/msg/getMsgBoxList").size() > asked);

		// the footer at the end of the list loads the next page from the stored boxes
		loadMore(list);
		waitUntil(() -> rows(list) == 22);
	}

	/** A box read in the chat, after two pages: the list keeps its length and the next page follows them. */
	@Test
	public void readingABoxKeepsThePagesLoaded() {
		Account me = user(0, "阿强");
		Mailbox mailbox = server.area(Mailbox.class);
		for (int i = 1; i <= 41; i++) {
			mailbox.sendText(user(1, "女士" + i), me, "你好" + i);
		}
		HomeActivity home = login(me);
		final ListView list = openMailbox(home, 20);
		loadMore(list);
		waitUntil(() -> rows(list) == 40);

		final TextView title = (TextView) view(home, R.id.id_title);
		assertEquals("信箱(41)", title.getText().toString());
		tap(list, row(list, "女士"));
		next(com.app.ui.activity.MessageContentActivity.class);
		waitUntil(() -> "信箱(40)".contentEquals(title.getText()));
		assertEquals(40, rows(list));
		loadMore(list);
		waitUntil(() -> rows(list) > 40);
		assertEquals(41, rows(list));
	}

	/** Taps the footer at the end of the list, which loads the next page. */
	private static void loadMore(ListView list) {
		idleFor(2000);
		ViewGroup footer = (ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		TextView more = (TextView) footer.getChildAt(0);
		assertEquals("查看更多", more.getText().toString());
		more.performClick();
	}

	@Test
	public void boxOfAnotherItemTypeShowsAsAnEmptyRow() {
		Account me = user(0, "阿强");
		Mailbox mailbox = server.area(Mailbox.class);
		mailbox.sendText(user(1, "女士甲"), me, "你好");
		Account group = user(1, "群聊");
		mailbox.sendText(group, me, "大家好");
		mailbox.box(me, group, false).itemType = 3;

		ListView list = openMailbox(login(me), 2);
		String shown = texts(list);
		assertTrue(shown, shown.contains("女士甲") && !shown.contains("大家好"));
	}
}
