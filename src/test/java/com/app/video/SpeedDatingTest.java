/*
 * Drives the home screen through Robolectric against the test server. The first test logs in,
 * advances the clock until a dialog is added under the tag speedDating, and checks its grid count
 * and width. It then checks that the one-key button sends one greeting to the online user. The
 * second test logs in by hand and rebuilds HomeActivity from the captured intent with frames
 * paused. It takes that activity through its whole life at once and checks that no further poll
 * request reaches the server.
 */
package com.app.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.app.R;
import com.app.home.HomeTestBase;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import server.Account;

/** The home screen's poll shows the users online in the speed-dating dialog; one key greets them. */
public class SpeedDatingTest extends HomeTestBase {

	@Test
	public void pollShowsOnlineUsers() {
		Account me = user(0, "阿强");
		Account her = user(1, "小美");
		// A third account of the same gender, with no session; the grid count of 1 below expects
		// only the user with a session to be listed.
		user(1, "不在线");
		server.newSession(her);

		final HomeActivity home = login(me);
		// Each check first advances the app's clock by a second, so delayed work such as the poll
		// gets to run before the fragment manager is asked.
		waitUntil(() -> {
			idleFor(1000);
			return home.getSupportFragmentManager().findFragmentByTag("speedDating") != null;
		});
		DialogFragment dialog = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("speedDating");
		GridView grid = (GridView) dialog.getDialog().findViewById(R.id.id_speed_grid);
		assertEquals(1, grid.getAdapter().getCount());
		// the dialog is as wide as its layout (300 dp), room for the button's whole text
		waitUntil(() -> ((View) grid.getParent()).getWidth() > 0);
		// 300 dp converted to pixels by the screen density: at density 1.5, for example, the
		// grid's parent must be 450 px wide.
		assertEquals(Math.round(300 * home.getResources().getDisplayMetrics().density), ((View) grid.getParent()).getWidth());

		dialog.getDialog().findViewById(R.id.id_speed_one_key).performClick();
		// The greeting reaches the server off the main thread, so wait for exactly one request on
		// this path before reading its uid.
		waitUntil(() -> server.received("/msg/sayHello").size() == 1);
		assertEquals(her.id, server.received("/msg/sayHello").get(0).get("uid").getAsString());
	}

	@Test
	public void homeClosedBeforeThePollFetchesNothing() throws InterruptedException {
		Account me = user(0, "阿强");
		launch();
		LoginActivity login = next(LoginActivity.class);
		((EditText) view(login, R.id.input_account)).setText(me.account);
		((EditText) view(login, R.id.input_password)).setText(me.password);
		view(login, R.id.btn_login).performClick();
		final Intent[] started = new Intent[1];
		waitUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
				&& HomeActivity.class.getName().equals(started[0].getComponent().getClassName()));
		// With the choreographer paused, frame callbacks don't run while the clock advances below,
		// so only posted and delayed tasks run.
		ShadowChoreographer.setPaused(true);
		// Polls already made by the activity that the login started; the rebuilt screen must add
		// none to this count.
		int polls = server.received("/speedDating/getSpeedDatingData").size();
		// A second home activity built from the same intent is created, paused, stopped and
		// destroyed at once, so any poll it scheduled would come due only after destroy.
		Robolectric.buildActivity(HomeActivity.class, started[0]).setup().pause().stop().destroy();
		// Six seconds of clock let any delayed poll come due; its request would then show in the
		// count below.
		idleFor(6000);
		// a request would reach the server from another thread
		Thread.sleep(300);
		assertEquals(polls, server.received("/speedDating/getSpeedDatingData").size());
	}
}
