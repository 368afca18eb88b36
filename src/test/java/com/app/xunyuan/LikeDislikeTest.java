/*
 * Seeds the server so that 莉莉 already liked 阿强 and a game links the two, then starts the card
 * screen with two cards. A like on the top card brings the match dialog, and closing it must end
 * the game. After the clock passes the tap guard, a dislike on the next card is sent. The order of
 * the two singleOutUser requests and the stored judgement are then checked.
 */
package com.app.xunyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;

import com.app.ui.activity.XunYuanActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.List;

import server.Account;
import server.CardApi;
import server.VideoApi;

/** Like and dislike by the buttons are recorded; two users who like each other see the match dialog. */
public class LikeDislikeTest extends XunYuanTestBase {

	@Test
	public void likeGivenBackMatchesAndDislikeIsRecorded() {
		Account me = userWithPicture(0, "阿强");
		Account lily = user(1, "莉莉");
		Account mary = user(1, "小美");
		// 莉莉 liked 阿强 before
		server.area(CardApi.class).judged.computeIfAbsent(lily.id, k -> new java.util.HashMap<>()).put(me.id, 1);
		VideoApi games = server.area(VideoApi.class);
		// A running game between the two, which closing the match dialog must end.
		games.game(me, lily);

		XunYuanActivity screen = start(me);
		cards(screen, 2);

		view(screen, com.app.R.id.id_like).performClick();
		idleUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("dialog") != null);
		DialogFragment match = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("dialog");
		String shown = texts(match.getDialog().getWindow().getDecorView());
		assertTrue(shown, shown.contains("莉莉") && shown.contains("阿强"));
		match.getDialog().findViewById(com.app.R.id.id_matching_close).performClick();
		// 再看看 ends our game
		idleUntil(() -> games.games.isEmpty());
		assertEquals(lily.id, server.received("/lovers/quitTheGame").get(0).get("userId").getAsString());
		// a tap within 500 ms of the last one is dropped
		final long closed = android.os.SystemClock.elapsedRealtime();
		// Runs tasks until 600 ms of app clock have passed since the close, beyond the 500 ms
		// window, so the dislike tap is not dropped.
		idleUntil(() -> android.os.SystemClock.elapsedRealtime() - closed > 600);

		view(screen, com.app.R.id.id_weed_out).performClick();
		// The like was the first request and the dislike makes two.
		idleUntil(() -> server.received("/zz/singleOutUser").size() == 2);

		List<JsonObject> sent = server.received("/zz/singleOutUser");
		assertEquals(lily.id, sent.get(0).get("userId").getAsString());
		assertEquals(1, sent.get(0).get("isLike").getAsInt());
		assertEquals(mary.id, sent.get(1).get("userId").getAsString());
		assertEquals(0, sent.get(1).get("isLike").getAsInt());
		// The server stores 0, a dislike, for 阿强's judgement of 小美.
		assertEquals(Integer.valueOf(0), server.area(CardApi.class).judgement(me.id, mary.id));
	}
}
