package com.app.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.app.R;
import com.app.YYApplication;
import com.app.push.PushTestBase;
import com.app.ui.activity.AudioInvitationActivity;
import com.google.gson.JsonObject;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;

import org.junit.Test;

import server.Account;
import server.PushApi;

/** Job 3: a voice invitation push (type 21) shows the caller; answering sends the sponsor request and plays the voice; hang up closes. */
public class AudioInvitationTest extends PushTestBase {

	@Test
	public void invitationShowsCallerAnswersAndHangsUp() {
		Account me = user(0, "阿强");
		Account her = user(1, "小美");
		her.profile.addProperty("voiceUrl", server.files().put(new byte[]{1, 2, 3}, "voice.amr"));
		loginWithPush(me);

		JsonObject pushUser = new JsonObject();
		pushUser.addProperty("id", her.id);
		pushUser.addProperty("nickName", her.nickName);
		JsonObject push = new JsonObject();
		push.addProperty("type", 21);
		push.addProperty("ownedId", me.id);
		push.add("pushUser", pushUser);
		push.addProperty("text", "想和你语音聊天");
		GTIntentService.deliver(YYApplication.getInstance(), new GTTransmitMessage("appid", "task-21", "msg-21",
				push.toString().getBytes(), "com.app", server.area(PushApi.class).clientId(me)));
		AudioInvitationActivity call = next(AudioInvitationActivity.class);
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
}
