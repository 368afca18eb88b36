package com.app.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.event.AdditionLoadingEvent;
import com.app.home.HomeTestBase;
import com.app.model.User;
import com.app.ui.activity.MessageContentActivity;
import com.app.ui.activity.ShamLoversActivity;
import com.google.gson.JsonObject;
import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import server.Account;
import server.VideoApi;

/** The pretend-lovers game: questions, both players' answers, messages, playback and the end, each stored by the server. */
@Config(qualifiers = "w360dp-h780dp")
public class ShamLoversTest extends HomeTestBase {

	/** Counts the ends of loading rows. */
	public static class LoadingEnds {
		public int count;

		public void onEvent(AdditionLoadingEvent event) {
			count++;
		}
	}

	@Test
	public void gameRunsThroughQuestionsAndEnds() {
		Account me = user(0, "阿强");
		Account her = user(1, "小美");
		login(me);
		VideoApi api = server.area(VideoApi.class);
		// she answered the first question already
		api.game(me, her).answers.put(her.id, new HashMap<>(Collections.singletonMap("q1", "q1a2")));
		// and sent two voice messages to it
		for (int i = 0; i < 2; i++) {
			api.game(me, her).messages.add(new VideoApi.LoversMsg(her.id, "q1", 2, null,
					server.files().put(new byte[]{1, 2, 3}, "voice.amr"), 3));
		}

		User other = new User();
		other.setId(her.id);
		other.setNickName(her.nickName);
		other.setGender(1);
		final ShamLoversActivity game = Robolectric.buildActivity(ShamLoversActivity.class,
				new Intent(YYApplication.getInstance(), ShamLoversActivity.class).putExtra("user", other)).setup().get();
		LoadingEnds loadingEnds = new LoadingEnds();
		EventBus.getDefault().register(loadingEnds);
		final TextView question = (TextView) view(game, R.id.id_sham_question);
		final LinearLayout answers = (LinearLayout) view(game, R.id.id_sham_answers);
		waitUntil(() -> question.getText().toString().equals("第一次约会你想去哪里？"));

		for (int i = 0; i < 3; i++) {
			final int asked = server.received("/lovers/sendLoversMsg").size();
			answers.getChildAt(0).performClick();
			((EditText) view(game, R.id.id_sham_input)).setText("回答" + i);
			view(game, R.id.id_sham_send).performClick();
			waitUntil(() -> server.received("/lovers/sendLoversMsg").size() == asked + 1 && answers.getChildCount() == 0);
			if (i == 0) {
				// once the rows show, the keyboard takes some room and gives it back: the list lays its rows out anew
				idleFor(100);
				View list = view(game, R.id.id_sham_msg_list);
				list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom() - 100);
				list.requestLayout();
			}
			if (i < 2) {
				// the loading row gives way to her answer after a few seconds, then the next question
				waitUntil(() -> {
					idleFor(500);
					return answers.getChildCount() > 0;
				});
			}
			if (i == 0) {
				idleFor(100);
				String shown = texts(view(game, R.id.id_sham_msg_list));
				assertTrue(shown, shown.contains("回答0") && shown.contains("魅力值1") && shown.contains("去公园散步"));
				assertEquals("周末你更喜欢怎么过？", question.getText().toString());
			}
		}
		JsonObject first = server.received("/lovers/sendLoversMsg").get(0);
		assertEquals("q1a1", first.get("answerId").getAsString());
		assertEquals(her.id, first.get("uid").getAsString());

		// the rating ends the game
		waitUntil(() -> {
			idleFor(500);
			return ((DialogFragment) game.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog()
					.findViewById(R.id.id_yes) != null;
		});
		EventBus.getDefault().unregister(loadingEnds);
		assertEquals(3, loadingEnds.count); // one loading row a question
		assertEquals(3, api.scores.stream().filter(s -> s.toId.equals(her.id) && s.type == VideoApi.SCORE_CHARM).count());
		final DialogFragment rating = (DialogFragment) game.getSupportFragmentManager().findFragmentByTag("dialog");
		rating.getDialog().findViewById(R.id.id_yes).performClick();
		waitUntil(() -> api.game(me, her).ratings.containsKey(me.id) && !rating.isAdded());
		JsonObject end = server.received("/lovers/pretendLoversEnd").get(0);
		assertEquals(1, end.get("suitable").getAsInt());
		assertEquals(api.game(me, her).batchId, end.get("batchId").getAsString());

		// the round's playback (回忆) shows in the chat with her, answers and messages of both
		MessageContentActivity chat = Robolectric.buildActivity(MessageContentActivity.class,
				new Intent(YYApplication.getInstance(), MessageContentActivity.class).putExtra("user", other)).setup().get();
		idleFor(100);
		DialogFragment playback = (DialogFragment) chat.getSupportFragmentManager().findFragmentByTag("dialog");
		String shown = texts(playback.getDialog().getWindow().getDecorView());
		assertTrue(shown, shown.contains("第一次约会你想去哪里？") && shown.contains("看电影") && shown.contains("回答0"));

		// tapping her second voice while the first plays switches to it; tapping it again stops it
		ArrayList<View> voices = new ArrayList<>();
		playback.getDialog().getWindow().getDecorView().findViewsWithText(voices, "3''", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(2, voices.size());
		voices.get(0).performClick();
		voices.get(1).performClick();
		assertFalse(((TextView) voices.get(0)).getCompoundDrawables()[0] instanceof AnimationDrawable);
		assertTrue(((AnimationDrawable) ((TextView) voices.get(1)).getCompoundDrawables()[0]).isRunning());
		voices.get(1).performClick();
		assertFalse(((TextView) voices.get(1)).getCompoundDrawables()[0] instanceof AnimationDrawable);
	}
}
