package com.app.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.R;
import com.app.home.HomeTestBase;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.WebViewActivity;

import com.google.gson.JsonObject;

import org.junit.Test;

import server.Account;

/** Job 2: 附近 → voice shows the users with voice intros; inviting one sends the sponsor request. */
public class VoiceCardsTest extends HomeTestBase {

	@Test
	public void voiceListShowsVoiceUsersAndInvites() {
		server.settings.getAsJsonObject("config").getAsJsonObject("otherCfg").addProperty("isShowOnLineVoice", 1);
		Account me = user(0, "阿强");
		Account her = user(1, "小美");
		her.profile.addProperty("voiceUrl", server.files().put(new byte[]{1, 2, 3}, "voice.amr"));
		her.profile.addProperty("monologue", "想找个人聊聊天");
		user(1, "没录音");

		final HomeActivity home = login(me);
		tab(home, 1).performClick();
		idleFor(500);
		waitUntil(() -> home.findViewById(R.id.id_voice_list) != null);
		final RecyclerView list = (RecyclerView) view(home, R.id.id_voice_list);
		waitUntil(() -> list.getChildCount() > 0);
		assertEquals(1, list.getAdapter().getItemCount());
		View row = list.getChildAt(0);
		String shown = texts(row);
		assertTrue(shown, shown.contains("小美") && shown.contains("想找个人聊聊天") && shown.contains("25岁"));

		row.findViewById(R.id.id_voice_ly).performClick();
		idleFor(100);
		DialogFragment scene = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("dialog");
		scene.getDialog().findViewById(R.id.id_scene_show_face).performClick();
		next(WebViewActivity.class);
		JsonObject sent = server.received("/onlineDating/sponsorVideo").get(0);
		assertEquals(her.id, sent.get("ownedId").getAsString());
		assertEquals(me.id, sent.get("channel").getAsString());
		assertEquals(1, sent.get("isLeakingFacee").getAsInt());
		assertEquals(6, sent.get("src").getAsInt());
	}
}
