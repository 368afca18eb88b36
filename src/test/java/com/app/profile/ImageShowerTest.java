/*
 * Checks that a photo on another user's profile opens full screen and that a tap closes the
 * viewer. The test stores a real picture on the test server and lists its URL in her profile. It
 * then logs in as a different user, opens her space screen and clicks the only photo row. Finally
 * it waits for the viewer's image to load before tapping the viewer's root view.
 */
package com.app.profile;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.app.R;
import com.app.model.UserBase;
import com.app.ui.activity.ImageShowerActivity;
import com.app.ui.activity.OppositeSpaceActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.nio.file.Files;

import server.Account;

/** Tapping a photo of a profile shows it full screen; a tap closes it. */
public class ImageShowerTest extends ProfileTestBase {

	@Test
	public void tappedPhotoShowsFullScreen() throws Exception {
		Account me = user(0, "阿强");
		Account her = user(1, "小美");
		JsonObject photo = new JsonObject();
		// The picture's bytes go to the server's file store, and the URL it hands back becomes the
		// photo's imageUrl, so the viewer has a real image to decode.
		photo.addProperty("imageUrl", server.files().put(Files.readAllBytes(picture().toPath()), "big.png"));
		JsonArray photos = new JsonArray();
		photos.add(photo);
		her.profile.add("listImage", photos);
		login(me);

		UserBase tapped = new UserBase();
		tapped.setId(her.id);
		// Only the id is set on the user passed in, so the screen has to fetch the rest of her
		// profile from the server.
		OppositeSpaceActivity space = open(OppositeSpaceActivity.class, new Intent().putExtra("user", tapped));
		final RecyclerView list = (RecyclerView) view(space, R.id.id_photo_list);
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
		// A short idle lets the list lay out its row, so that getChildAt(0) is not null.
		idleFor(100);
		list.getChildAt(0).performClick();
		final ImageShowerActivity shower = next(ImageShowerActivity.class);
		final ImageView image = (ImageView) view(shower, R.id.image);
		waitUntil(() -> image.getDrawable() != null);
		assertNotNull(image.getDrawable());
		// The tap goes to the root view, not the image, and must still end the viewer.
		view(shower, R.id.root_view).performClick();
		assertTrue(shower.isFinishing());
	}
}
