/*
 * Puts a greeting into my mailbox over HTTP as her app would, then logs me in and checks the
 * mailbox row and the chat, ending with my answer landing unread in her box. sayHello must run
 * before login so that the mailbox's first load already holds the greeting.
 */
package com.app.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.app.R;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.MessageContentActivity;

import org.junit.Test;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import server.Account;
import server.Mailbox;

/** A greeting said from her 约会 tab appears unread in my mailbox, and I answer it in the chat. */
public class GreetingTest extends MsgTestBase {

	/** What her app sends when she taps the enter-scene button of my row in 约会. */
	private static void sayHello(Account from, Account to) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(server.url() + "/msg/sayHello").openConnection();
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		// A fresh session for the sender makes the server record the greeting as hers, not as
		// coming from the logged-in user.
		conn.setRequestProperty("sessionId", server.newSession(from).id);
		try (OutputStream out = conn.getOutputStream()) {
			out.write(("{\"uid\":\"" + to.id + "\",\"sayHelloType\":1}").getBytes(StandardCharsets.UTF_8));
		}
		// A refused greeting fails the test here, before any screen opens.
		assertEquals(200, conn.getResponseCode());
	}

	@Test
	public void greetingAppearsInMailboxAndIsAnswered() throws Exception {
		Account me = user(0, "阿强");
		Account her = user(1, "小美");
		sayHello(her, me);

		HomeActivity home = login(me);
		ListView boxes = openMailbox(home, 1);
		View row = row(boxes, "小美");
		// Passing the row's texts as the message shows what the row held when the check fails.
		assertTrue(texts(row), texts(row).contains(Mailbox.DEFAULT_GREETING));
		assertTrue(texts(row), texts(row).contains("未读"));

		tap(boxes, row);
		MessageContentActivity chat = next(MessageContentActivity.class);
		final ListView messages = (ListView) view(chat, R.id.message_list);
		// The chat loads its messages asynchronously, so the test polls instead of reading the
		// list at once.
		waitUntil(() -> texts(messages).contains(Mailbox.DEFAULT_GREETING));

		((EditText) view(chat, R.id.message_input)).setText("你好，我也很高兴");
		view(chat, R.id.message_send).performClick();
		waitUntil(() -> texts(messages).contains("你好，我也很高兴"));
		// The reply counts as one unread for her, since she has not opened the chat; box(her, me,
		// false) is her box with me.
		assertEquals(1, server.area(Mailbox.class).unreadCount(her));
		assertEquals("你好，我也很高兴", server.area(Mailbox.class).box(her, me, false).last().content);
	}
}
