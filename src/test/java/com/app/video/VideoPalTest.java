/*
 * Logs a user in, opens the 我的 tab, and opens VideoPalActivity from the roses and charm entries,
 * with scores put on the server first. Each test waits for the nickname to fill before it clicks
 * an entry, then checks the shown total, list rows and heading. The second test opens and leaves
 * the roses screen while it holds the server's monitor. It then waits for the score request and
 * lets a further second pass. The third gives a rose from an account id that has no user.
 */
package com.app.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.app.R;
import com.app.home.HomeTestBase;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.VideoPalActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.Account;
import server.VideoApi;

/** 我的 → roses and → charm open VideoPalActivity on the right list, from the server. */
public class VideoPalTest extends HomeTestBase {

	@Test
	public void rosesAndCharmShowTheirLists() {
		Account me = user(1, "美美");
		Account fan = user(0, "阿强");
		// Both scores link the same two accounts: 5 roses and 2 charm, which the two screens must
		// show as their totals.
		server.area(VideoApi.class).addScore(me.id, fan.id, VideoApi.SCORE_ROSE, 5);
		server.area(VideoApi.class).addScore(me.id, fan.id, VideoApi.SCORE_CHARM, 2);

		HomeActivity home = login(me);
		tab(home, 3).performClick();
		// A filled nickname is the sign this test uses that the tab's profile has loaded before an
		// entry is clicked.
		waitUntil(() -> ((TextView) view(home, R.id.nick_name)).getText().length() > 0);

		view(home, R.id.rel_voice_bean).performClick();
		Activity roses = next(VideoPalActivity.class);
		final TextView total = (TextView) view(roses, R.id.id_red_rose_count);
		idleFor(1000); // the hearts of 我的 behind make each frame slow
		waitUntil(() -> "5".contentEquals(total.getText()));
		final RecyclerView roseList = (RecyclerView) view(roses, R.id.id_list);
		waitUntil(() -> roseList.getChildCount() > 0);
		// The collected text of the list is also the assertion message, so a failure prints what
		// the rows showed.
		String shown = texts(roseList);
		assertTrue(shown, shown.contains("阿强") && shown.contains("+5"));
		assertTrue(texts(roses.getWindow().getDecorView()).contains("得到的玫瑰"));

		// The home activity is still alive behind the roses screen, so the charm entry is clicked
		// on it directly.
		view(home, R.id.rel_vip).performClick();
		Activity charm = next(VideoPalActivity.class);
		final TextView charmTotal = (TextView) view(charm, R.id.id_red_rose_count);
		idleFor(1000);
		waitUntil(() -> "2".contentEquals(charmTotal.getText()));
		assertTrue(texts(charm.getWindow().getDecorView()).contains("得到的魅力值"));
		// One charm row, for the same fan.
		assertEquals(1, ((RecyclerView) view(charm, R.id.id_list)).getAdapter().getItemCount());
		// The second score request (index 1) is the charm one and carries type 1; the first was
		// for roses.
		assertEquals(1, server.received("/msg/getScore").get(1).get("type").getAsInt());
	}

	@Test
	public void leavingBeforeTheScoresArrive() {
		HomeActivity home = login(user(1, "美美"));
		tab(home, 3).performClick();
		waitUntil(() -> ((TextView) view(home, R.id.nick_name)).getText().length() > 0);
		// Requests already made, so the wait below sees the one sent by the screen opened here.
		final int asked = server.received("/msg/getScore").size();
		synchronized (server) { // the server answers once the screen is gone
			view(home, R.id.rel_voice_bean).performClick();
			final Intent[] started = new Intent[1];
			waitUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
			ActivityController<VideoPalActivity> roses = Robolectric.buildActivity(VideoPalActivity.class, started[0]).setup();
			roses.get().onBackPressed();
			roses.pause().stop().destroy();
		}
		// The request shows once the monitor is released; a further second of wall time then lets
		// the late answer be handled after the screen is gone.
		waitUntil(() -> server.received("/msg/getScore").size() > asked);
		final long end = System.currentTimeMillis() + 1000;
		waitUntil(() -> System.currentTimeMillis() > end);
	}

	@Test
	public void roseFromAClosedAccountShowsItsCount() {
		Account me = user(1, "美美");
		// the giver's account is gone, so the server sends the row without a user
		server.area(VideoApi.class).addScore(me.id, "closed", VideoApi.SCORE_ROSE, 3);

		HomeActivity home = login(me);
		tab(home, 3).performClick();
		waitUntil(() -> ((TextView) view(home, R.id.nick_name)).getText().length() > 0);
		view(home, R.id.rel_voice_bean).performClick();
		Activity roses = next(VideoPalActivity.class);
		idleFor(1000);
		final RecyclerView roseList = (RecyclerView) view(roses, R.id.id_list);
		waitUntil(() -> roseList.getChildCount() > 0);
		// The row without a user must still show the score of 3.
		assertTrue(texts(roseList).contains("+3"));
	}
}
