package com.app.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.push.PushTestBase;
import com.app.ui.activity.AudioInvitationActivity;
import com.google.gson.JsonObject;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import server.Account;
import server.PushApi;

/**
 * A voice invitation push (type 21) shows the caller; answering sends the sponsor request and plays the voice;
 * hang up closes, also before the answer came; a screen the system destroys leaves no dots running.
 */
public class AudioInvitationTest extends PushTestBase {

	@Test
	public void invitationShowsCallerAnswersAndHangsUp() {
		Account me = user(0, "阿强");
		Account her = user(1, "小美");
		loginWithPush(me);
		AudioInvitationActivity call = invite(me, her, "21");
		String shown = texts(call.getWindow().getDecorView());
		assertTrue(shown, shown.contains("来自小美") && shown.contains("想和你语音聊天"));

		view(call, R.id.tv_listen).performClick();
		final View talking = view(call, R.id.rl2);
		waitUntil(() -> talking.getVisibility() == View.VISIBLE);
		JsonObject sent = server.received("/onlineDating/sponsorVideo").get(0);
		assertEquals(her.id, sent.get("ownedId").getAsString());
		assertEquals(1, sent.get("chatType").getAsInt());
		assertEquals(13, sent.get("src").getAsInt());

		view(call, R.id.tv_hangup).performClick();
		assertTrue(call.isFinishing());
	}

	@Test
	public void hangingUpBeforeTheAnswerPlaysNothingAndADestroyedScreenStopsTheDots() throws Exception {
		Account me = user(0, "阿强");
		loginWithPush(me);
		AudioInvitationActivity call = invite(me, user(1, "小美"), "21");
		int asked = server.received("/onlineDating/sponsorVideo").size();
		view(call, R.id.tv_listen).performClick();
		view(call, R.id.tv_hangup).performClick();
		waitUntil(() -> server.received("/onlineDating/sponsorVideo").size() > asked);
		for (int i = 0; i < 10; i++) {
			// the answer comes on the main thread, behind the redraws
			Thread.sleep(30);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
		}
		assertNotEquals(View.VISIBLE, view(call, R.id.rl2).getVisibility());

		AudioInvitationActivity rotated = invite(me, user(1, "莉莉"), "22");
		TextView dots = (TextView) view(rotated, R.id.id_video_state);
		// the system destroys the screen without finishing it (as on a rotation)
		ActivityController<?> controller = ReflectionHelpers.getField(shadowOf(rotated), "controller");
		controller.pause().stop().destroy();
		String left = dots.getText().toString();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertEquals(left, dots.getText().toString());
	}

	/** The caller's invitation push, handed in as the push SDK does; the screen it opens. */
	private static AudioInvitationActivity invite(Account me, Account her, String id) {
		her.profile.addProperty("voiceUrl", server.files().put(new byte[]{1, 2, 3}, "voice.amr"));

		JsonObject pushUser = new JsonObject();
		pushUser.addProperty("id", her.id);
		pushUser.addProperty("nickName", her.nickName);
		JsonObject push = new JsonObject();
		push.addProperty("type", 21);
		push.addProperty("ownedId", me.id);
		push.add("pushUser", pushUser);
		push.addProperty("text", "想和你语音聊天");
		GTIntentService.deliver(YYApplication.getInstance(), new GTTransmitMessage("appid", "task-" + id, "msg-" + id,
				push.toString().getBytes(), "com.app", server.area(PushApi.class).clientId(me)));
		return next(AudioInvitationActivity.class);
	}
}
