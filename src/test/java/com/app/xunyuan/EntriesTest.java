package com.app.xunyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.app.R;
import com.app.YYApplication;
import com.app.ui.activity.MySpaceActivity;
import com.app.ui.activity.PersonalLetterActivity;
import com.app.ui.activity.WelcomeActivity;
import com.app.ui.activity.XunYuanActivity;
import com.app.ui.fragment.MySpaceTabFragment;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import server.Account;
import server.HomeApi;
import server.Mailbox;

/**
 * The unread badge shows the count and the entry blinks until the screen is gone; the messages and my-space
 * entries open their screens, a recall push my space. On start the screen uploads the location stand-in's fix and
 * asks the server to check the position.
 */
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

		// turned sideways, the my-space screen still holds one tab page (frames run as the clock moves)
		ShadowChoreographer.setPaused(true);
		Bundle saved = new Bundle();
		Robolectric.buildActivity(MySpaceActivity.class, mySpace).setup().pause().stop().saveInstanceState(saved).destroy();
		MySpaceActivity turned = Robolectric.buildActivity(MySpaceActivity.class, mySpace).setup(saved).get();
		int pages = 0;
		for (Fragment page : turned.getSupportFragmentManager().getFragments()) {
			pages += page instanceof MySpaceTabFragment ? 1 : 0;
		}
		assertEquals(1, pages);
	}

	@Test
	public void startUploadsTheFixAndChecksThePosition() {
		Account me = userWithPicture(0, "阿强");

		start(me);
		waitUntil(() -> !server.received("/location/checkPosition").isEmpty());
		JsonObject checked = server.received("/location/checkPosition").get(0).getAsJsonObject("locationInfo");
		assertEquals(YYApplication.getInstance().getLocationInfo().getProvince(), checked.get("province").getAsString());
		assertTrue(server.area(HomeApi.class).places.containsKey(me.id));
	}

	@Test
	public void recallPushOpensMySpaceAndTheBlinkEndsWithTheScreen() {
		Account me = userWithPicture(0, "阿强");
		server.area(Mailbox.class).sayHello(user(1, "莉莉"), me, null);
		XunYuanActivity screen = start(me);
		idleUntil(() -> texts(view(screen, R.id.id_entrance_msg_layout)).contains("1"));

		// a tap on the recall notice (code 4: my space) goes through the launcher to the running screen
		Robolectric.buildActivity(WelcomeActivity.class, new Intent().putExtra("from", "pushRecall").putExtra("code", 4))
				.setup();
		final Intent[] home = new Intent[1];
		waitUntil(() -> (home[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(screen, home[0]);
		Intent mySpace = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MySpaceActivity.class.getName(), mySpace == null ? null : mySpace.getComponent().getClassName());

		View blink = view(screen, R.id.id_entrance_msg_bg);
		// the system destroys the screen without finishing it (as on a rotation)
		ActivityController<?> controller = ReflectionHelpers.getField(shadowOf(screen), "controller");
		controller.pause().stop().destroy();
		float alpha = blink.getAlpha();
		idleFor(600);
		assertEquals(alpha, blink.getAlpha(), 0);
	}
}
