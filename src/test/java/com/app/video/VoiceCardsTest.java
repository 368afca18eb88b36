/*
 * Turns on the online-voice flag in the server config, adds users with and without voice URLs, and
 * opens the 附近 tab's voice list. The first test checks that only the voice user is listed, with
 * her nickname, monologue and age. It then taps her row and the dialog's show-face button and
 * checks the sponsor request. The second test fills the list with 16 voice users, only two of them
 * with a photo. It scrolls to the end and checks that every row then bound shows the default
 * picture, so a recycled row must not keep an earlier photo.
 */
package com.app.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.app.R;
import com.app.home.HomeTestBase;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.WebViewActivity;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.io.IOException;
import java.nio.file.Files;

import server.Account;

/** 附近 → voice shows the users with voice intros; inviting one sends the sponsor request. */
public class VoiceCardsTest extends HomeTestBase {

	@Test
	public void voiceListShowsVoiceUsersAndInvites() {
		// Flag value 1 in the server's otherCfg turns the voice list on for the app that logs in
		// next.
		server.settings.getAsJsonObject("config").getAsJsonObject("otherCfg").addProperty("isShowOnLineVoice", 1);
		Account me = user(0, "阿强");
		Account her = user(1, "小美");
		her.profile.addProperty("voiceUrl", server.files().put(new byte[]{1, 2, 3}, "voice.amr"));
		her.profile.addProperty("monologue", "想找个人聊聊天");
		// A second woman without a voiceUrl; the count of 1 below needs the list to leave her out.
		user(1, "没录音");

		final HomeActivity home = login(me);
		tab(home, 1).performClick();
		idleFor(500);
		// The list view is found only once the tab's content is in place, so wait for it before
		// the cast.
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
		// The first sponsor request: ownedId is the invited user and channel the caller, while 1
		// and 6 are the flag and source values this entry sends.
		JsonObject sent = server.received("/onlineDating/sponsorVideo").get(0);
		assertEquals(her.id, sent.get("ownedId").getAsString());
		assertEquals(me.id, sent.get("channel").getAsString());
		assertEquals(1, sent.get("isLeakingFacee").getAsInt());
		assertEquals(6, sent.get("src").getAsInt());
	}

	@Test
	public void scrolledRowOfAUserWithoutPhotoShowsTheDefault() throws IOException {
		server.settings.getAsJsonObject("config").getAsJsonObject("otherCfg").addProperty("isShowOnLineVoice", 1);
		server.accounts().forEach(a -> a.profile.remove("voiceUrl")); // the voice users of the other test
		Account me = user(0, "阿强");
		JsonObject image = new JsonObject();
		image.addProperty("thumbnailUrl", server.files().put(Files.readAllBytes(picture().toPath()), "photo.png"));
		// Sixteen voice users are more than fit on screen, so scrolling recycles rows; only users
		// 0 and 1 share the photo object.
		for (int i = 0; i < 16; i++) {
			Account her = user(1, "女士" + i);
			her.profile.addProperty("voiceUrl", server.files().put(new byte[]{1, 2, 3}, "voice.amr"));
			if (i < 2) {
				her.profile.add("image", image);
			}
		}

		final HomeActivity home = login(me);
		tab(home, 1).performClick();
		idleFor(500);
		waitUntil(() -> home.findViewById(R.id.id_voice_list) != null);
		final RecyclerView list = (RecyclerView) view(home, R.id.id_voice_list);
		// Waits until the first two rows show a downloaded photo, whose bitmap has no resource id
		// and so differs from the default.
		waitUntil(() -> list.getChildCount() > 2 && photo(list.getChildAt(0)) != R.drawable.user_icon_default
				&& photo(list.getChildAt(1)) != R.drawable.user_icon_default);
		idleFor(500);
		// A scroll far past the end; RecyclerView clamps it at the last rows and rebinds views
		// that held the photo rows.
		list.scrollBy(0, 100000);
		idleFor(500);
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			// Every row now visible belongs to a user without a photo, so each must show the
			// default; the row's text is the failure message.
			assertEquals(texts(row), R.drawable.user_icon_default, photo(row));
		}
		// Removes the voice URLs again so the accounts added here don't show in later tests'
		// lists.
		server.accounts().forEach(a -> a.profile.remove("voiceUrl"));
	}

	/** The resource that the row's picture came from (none for a downloaded one). */
	private static int photo(View row) {
		// Expects the picture to be a BitmapDrawable; any other drawable type throws
		// ClassCastException on the cast.
		Drawable drawable = ((ImageView) row.findViewById(R.id.id_user_photo)).getDrawable();
		// Robolectric records the resource id a bitmap was decoded from; a bitmap made from
		// downloaded bytes gives 0.
		return shadowOf(((BitmapDrawable) drawable).getBitmap()).getCreatedFromResId();
	}
}
