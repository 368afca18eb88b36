package com.app.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.app.R;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.MessageContentActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.Account;
import server.Mailbox;

/** Tapping a box opens the chat; an empty text is not sent; a text with an emoji is sent and shown, unread for her. */
public class ChatTest extends MsgTestBase {

	@Test
	public void chatShowsMessagesAndSendsText() {
		Account me = user(0, "阿强");
		Account her = user(1, "小美");
		Mailbox mailbox = server.area(Mailbox.class);
		mailbox.sendText(her, me, "你好呀");

		HomeActivity home = login(me);
		ListView boxes = openMailbox(home, 1);
		tap(boxes, row(boxes, "小美"));
		MessageContentActivity chat = next(MessageContentActivity.class);
		final ListView messages = (ListView) view(chat, R.id.message_list);
		waitUntil(() -> texts(messages).contains("你好呀"));
		waitUntil(() -> mailbox.unreadCount(me) == 0);

		// an empty text is not sent
		view(chat, R.id.message_send).performClick();
		waitUntil(() -> true);
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		assertTrue(server.received("/msg/sendMsg").isEmpty());

		// an emoji from the panel, then the text
		view(chat, R.id.message_emoji_button).performClick();
		GridView emoji = (GridView) view(chat, R.id.message_emoji_grid);
		assertEquals(View.VISIBLE, emoji.getVisibility());
		emoji.performItemClick(null, 0, 0);
		EditText input = (EditText) view(chat, R.id.message_input);
		input.append("晚上好");
		assertEquals("[微笑]晚上好", input.getText().toString());
		view(chat, R.id.message_send).performClick();
		waitUntil(() -> texts(messages).contains("晚上好"));

		assertEquals("[微笑]晚上好", server.received("/msg/sendMsg").get(0).get("content").getAsString());
		assertEquals(her.id, server.received("/msg/sendMsg").get(0).get("recevUserId").getAsString());
		assertEquals("", input.getText().toString());
		// she finds it in her mailbox, unread
		assertEquals(1, mailbox.unreadCount(her));
		assertEquals("[微笑]晚上好", mailbox.box(her, me, false).last().content);
	}
}
