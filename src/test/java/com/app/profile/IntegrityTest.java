/*
 * Checks the integrity page as the my-space tab opens it, and that uploading an album photo raises
 * the level. The page's photo count, completion percentage and star row must follow the profile
 * the server holds. Two empty photos and an infoLevel of 90 give one filled star out of five.
 * After the picked file is uploaded, the page shows three photos and two filled stars, and the
 * server keeps the new photo in the profile.
 */
package com.app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.R;
import com.app.ui.activity.IntegrityAuthActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import server.Account;

/** The integrity level follows my profile; uploading a photo from it raises the level. */
public class IntegrityTest extends ProfileTestBase {

	/**
	 * Counts the stars in the level row whose drawable was created from star_02; with the profile
	 * below, it returns 1 before the upload and 2 after.
	 */
	private static int filledStars(IntegrityAuthActivity page) {
		ViewGroup row = (ViewGroup) view(page, R.id.intergrity_level_star);
		int filled = 0;
		for (int i = 0; i < row.getChildCount(); i++) {
			if (shadowOf(((ImageView) row.getChildAt(i)).getDrawable()).getCreatedFromResId() == R.drawable.star_02) {
				filled++;
			}
		}
		return filled;
	}

	@Test
	public void levelFollowsProfileAndPhotoUploadRaisesIt() throws Exception {
		Account me = user(1, "美美");
		JsonArray photos = new JsonArray();
		for (int i = 0; i < 2; i++) {
			JsonObject photo = new JsonObject();
			// Empty files are enough here, since the page only counts the photos; the thumbnail
			// reuses the same URL.
			photo.addProperty("imageUrl", server.files().put(new byte[0], "p" + i + ".png"));
			photo.addProperty("thumbnailUrl", photo.get("imageUrl").getAsString());
			photos.add(photo);
		}
		me.profile.add("listImage", photos);
		me.profile.addProperty("infoLevel", 90);
		login(me);
		// 我的 → 账号等级, as the my-space tab starts it
		final IntegrityAuthActivity page = open(IntegrityAuthActivity.class, new Intent().putExtra("from", "mySpace"));
		String shown = texts(page.getWindow().getDecorView());
		assertTrue(shown, shown.contains("(当前已有2张)") && shown.contains("(已完成90%)"));
		assertEquals(5, ((ViewGroup) view(page, R.id.intergrity_level_star)).getChildCount());
		assertEquals(1, filledStars(page));

		// The upload goes through the picture dialog's album entry, which starts a picker for a
		// result. The test answers that request with a file Uri to the test picture, as a gallery
		// would.
		view(page, R.id.upload_photo_layout).performClick();
		dialog(page, "insertPicture").findViewById(R.id.insert_picture_album).performClick();
		ShadowActivity shadow = shadowOf(page);
		Intent pick = shadow.getNextStartedActivityForResult().intent;
		shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
		// The upload finishes off the main thread, so the test polls until the second star fills
		// rather than asserting at once.
		waitUntil(() -> filledStars(page) == 2);
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
		assertTrue(texts(page.getWindow().getDecorView()).contains("(当前已有3张)"));
		// kept among my photos for the next login
		assertEquals(3, me.profile.getAsJsonArray("listImage").size());
		assertEquals(2, server.received("/photo/uploadImg").get(0).get("type").getAsInt());
	}
}
