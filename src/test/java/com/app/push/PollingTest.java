package com.app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

import com.app.YYApplication;
import com.app.ui.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

import server.Account;
import server.Mailbox;

/** The polling alarm asks the server for new messages and shows them as a push, one notification per sender, without any push. */
public class PollingTest extends PushTestBase {

	@Test
	public void alarmFetchesNewMessagesAndNotifies() {
		Account me = user(0, "阿强");
		Account her = user(1, "小美");
		Account other = user(1, "小丽");
		HomeActivity home = login(me);
		// changing tab (re)starts the alarm
		tab(home, 2).performClick();
		foreground(false);
		Mailbox mailbox = server.area(Mailbox.class);
		mailbox.sendText(her, me, "在吗");

		fireAlarm();
		waitUntil(() -> notifications().size() == 1);
		String shown = shown(notifications().get(0));
		assertTrue(shown, shown.contains("小美") && shown.contains("在吗"));

		// nothing new: the next look-up shows nothing more
		int asked = server.received("/msg/getLoopMsg").size();
		fireAlarm();
		waitUntil(() -> server.received("/msg/getLoopMsg").size() > asked);
		idleFor(1000);
		assertEquals(1, notifications().size());

		// a letter of another sender is a notification of its own
		mailbox.sendText(other, me, "你好");
		fireAlarm();
		waitUntil(() -> notifications().size() == 2);
		assertTrue(shown(notifications().get(1)).contains("小丽") || shown(notifications().get(0)).contains("小丽"));
	}

	/** Fires the message alarm that the home screen scheduled: its intent goes to the receiver the manifest names. */
	private static void fireAlarm() {
		ShadowAlarmManager alarms = shadowOf((AlarmManager) YYApplication.getInstance().getSystemService(Context.ALARM_SERVICE));
		try {
			alarms.peekNextScheduledAlarm().operation.send();
		} catch (PendingIntent.CanceledException e) {
			throw new AssertionError(e);
		}
		waitUntil(() -> true);
	}
}
