package com.app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.content.Intent;
import android.widget.ListView;

import com.app.R;
import com.app.model.UserBase;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.MessageContentActivity;
import com.app.ui.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.Account;
import server.Mailbox;
import server.PushApi;

/** A message push with the app in the background shows a notification (sender, text); its tap opens the app on that chat. */
public class BackgroundPushTest extends PushTestBase {

	@Test
	public void pushInBackgroundNotifiesAndTapOpensChat() {
		Account me = user(0, "阿强");
		Account her = user(1, "小美");
		loginWithPush(me);
		foreground(false);

		Mailbox.Msg msg = server.area(Mailbox.class).sendText(her, me, "晚上好");
		push(msg);
		// the app asks for the box with the sender 5 s after the push
		idleFor(5000);
		waitUntil(() -> notifications().size() == 1);
		Notification notification = notifications().get(0);
		String shown = shown(notification);
		assertTrue(shown, shown.contains("小美") && shown.contains("晚上好"));
		assertEquals("msg-" + msg.id, server.area(PushApi.class).receipts.get(0).get("messageid").getAsString());
		assertEquals(her.id, server.received("/msg/getMsgBoxById").get(0).get("userId").getAsString());

		// the tap opens the launcher, which logs in again and goes on to that chat
		Intent tap = tap(notification);
		assertEquals(WelcomeActivity.class.getName(), tap.getComponent().getClassName());
		assertEquals("pushMsgBox", tap.getStringExtra("from"));
		assertEquals(her.id, ((UserBase) tap.getSerializableExtra("user")).getId());
		clearStarted();
		Robolectric.buildActivity(WelcomeActivity.class, tap).setup();
		HomeActivity home = next(HomeActivity.class);
		deliverNextIntentTo(home);
		MessageContentActivity chat = next(MessageContentActivity.class);
		assertTrue(texts(chat.getWindow().getDecorView()).contains("小美"));
		ListView messages = (ListView) view(chat, R.id.message_list);
		waitUntil(() -> texts(messages).contains("晚上好"));
	}
}
