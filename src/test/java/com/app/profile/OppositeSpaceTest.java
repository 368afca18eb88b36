/*
 * Checks another user's space screen as opened from the online list. It must show her nickname,
 * province, label, id and both photos from the server. Its more menu then drives follow, unfollow,
 * block and report against the server's space records. Each menu action reopens the popup through
 * menu, and the test polls the server until the change is stored.
 */
package com.app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.app.R;
import com.app.model.UserBase;
import com.app.ui.activity.OppositeSpaceActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.Account;
import server.SpaceApi;

/** Another user's profile shows the server's data; follow, unfollow, block and report from its more menu. */
public class OppositeSpaceTest extends ProfileTestBase {

	/**
	 * Clicks the more button and looks the entry up in the newest popup, so each call opens the
	 * menu afresh; this is why the follow entry's text is read through a new call rather than from
	 * an earlier view.
	 */
	private static View menu(OppositeSpaceActivity space, int entry) {
		view(space, R.id.opposite_more).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return popup.getContentView().findViewById(entry);
	}

	@Test
	public void profileShowsAndMoreMenuFollowsBlocksReports() {
		Account me = user(0, "阿强");
		Account her = user(1, "小美");
		JsonObject area = new JsonObject();
		area.addProperty("provinceName", "北京");
		her.profile.add("area", area);
		JsonArray labels = new JsonArray();
		labels.add("1");
		// The label id "1" is expected to be displayed as 温柔 in the assertion below.
		her.profile.add("listDisposition", labels);
		JsonArray photos = new JsonArray();
		for (String name : new String[]{"a.png", "b.png"}) {
			JsonObject photo = new JsonObject();
			photo.addProperty("imageUrl", server.files().put(new byte[0], name));
			photos.add(photo);
		}
		her.profile.add("listImage", photos);
		login(me);

		UserBase tapped = new UserBase();
		tapped.setId(her.id);
		final OppositeSpaceActivity space = open(OppositeSpaceActivity.class,
				new Intent().putExtra("user", tapped).putExtra("from", "OnLinePersonFragment"));
		// The nickname appears only after the profile request returns; the idle after it lets the
		// photo list bind its rows.
		waitUntil(() -> texts(space.getWindow().getDecorView()).contains("小美"));
		idleFor(100);
		String shown = texts(space.getWindow().getDecorView());
		assertTrue(shown, shown.contains("25") && shown.contains("北京") && shown.contains("温柔") && shown.contains(her.id));
		assertEquals(2, ((RecyclerView) view(space, R.id.id_photo_list)).getAdapter().getItemCount());

		SpaceApi api = server.area(SpaceApi.class);
		menu(space, R.id.more_menu_follow).performClick();
		waitUntil(() -> api.isFollowing(me.id, her.id));
		// After following, the same entry must read 取消关注 (unfollow), so the second click below
		// undoes the follow.
		waitUntil(() -> "取消关注".contentEquals(((android.widget.TextView) menu(space, R.id.more_menu_follow)).getText()));
		menu(space, R.id.more_menu_follow).performClick();
		// Unfollowing is checked both by the server's state and by exactly one request to
		// /space/canFollow.
		waitUntil(() -> !api.isFollowing(me.id, her.id) && server.received("/space/canFollow").size() == 1);

		menu(space, R.id.more_menu_black).performClick();
		// Blocking needs confirmation in the common dialog shown under the tag "dialog".
		dialog(space, "dialog").findViewById(R.id.common_dialog_ok).performClick();
		waitUntil(() -> api.isBlocked(me.id, her.id));

		menu(space, R.id.more_menu_report).performClick();
		AlertDialog reasons = (AlertDialog) ShadowDialog.getLatestDialog();
		// Picks the second reason in the list (position 1), which the server must record as report
		// type 2. The wait then also needs the prompt dialog with its OK button to be shown.
		reasons.getListView().performItemClick(null, 1, 1);
		waitUntil(() -> api.reports.size() == 1 && space.getSupportFragmentManager().findFragmentByTag("dialog") != null
				&& dialog(space, "dialog").findViewById(R.id.report_prompt_ok) != null);
		assertEquals(her.id, api.reports.get(0).userId);
		assertEquals(2, api.reports.get(0).reportType);
	}
}
