package com.app.xunyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.app.R;
import com.app.ui.activity.MySpaceActivity;
import com.app.ui.activity.PersonalLetterActivity;
import com.app.ui.activity.XunYuanActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import server.Account;
import server.Mailbox;

/** Job 3: the unread badge shows the count; the messages and my-space entries open their screens. */
public class EntriesTest extends XunYuanTestBase {

	@Test
	public void badgeCountsUnreadAndEntriesOpenTheirScreens() {
		Account me = userWithPicture(0, "阿强");
		Account lily = user(1, "莉莉");
		Account mary = user(1, "小美");
		server.area(Mailbox.class).sayHello(lily, me, null);
		server.area(Mailbox.class).sayHello(mary, me, null);

		XunYuanActivity screen = start(me);
		// the message boxes are fetched a second after the start
		idleUntil(() -> texts(view(screen, R.id.id_entrance_msg_layout)).contains("2"));
		assertTrue(server.received("/msg/getMsgBoxList").size() >= 1);

		view(screen, R.id.id_entrance_msg).performClick();
		Intent letters = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(PersonalLetterActivity.class.getName(), letters.getComponent().getClassName());

		view(screen, R.id.id_entrance_my).performClick();
		Intent mySpace = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MySpaceActivity.class.getName(), mySpace.getComponent().getClassName());
		assertEquals(R.anim.slide_in_right, mySpace.getIntExtra("extra_open_anim_in", 0));
	}
}
