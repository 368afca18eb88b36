/*
 * Checks the nearby tab against the server's HomeApi places, keyed by user id. Positions go into
 * that map before login; after the tab is clicked the list loads from /nearby/getNearbyUser.
 * Before each action a check counts those requests, then polls until the count rises and the list
 * has stopped refreshing. The map is shared by the tests, so a test removes what it adds or counts
 * it: scrollingToTheEndLoadsTheNextPage takes the map size after adding its users as the expected
 * total.
 */
package com.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.app.R;
import com.app.model.UserBase;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.OppositeSpaceActivity;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.io.IOException;
import java.nio.file.Files;

import server.Account;
import server.HomeApi;

/**
 * 附近 shows the nearby users nearest first, refreshes on a pull, loads the next page at the
 * end of the list, and a tap opens the profile.
 */
public class NearbyTabTest extends HomeTestBase {

	/**
	 * Builds a server place from a JSON location with latitude and longitude keys, the same keys
	 * the app's location upload sends.
	 */
	private static HomeApi.Place place(double lat, double lng) {
		JsonObject location = new JsonObject();
		location.addProperty("latitude", lat);
		location.addProperty("longitude", lng);
		return new HomeApi.Place(location);
	}

	@Test
	public void nearbyUsersNearestFirstRefreshAndOpenProfile() {
		Account me = user(0, "阿强");
		Account far = user(1, "上海的");
		Account near = user(1, "北京的");
		HomeApi api = server.area(HomeApi.class);
		// One user gets a place in Beijing and one in Shanghai, so the order of their rows shows
		// the nearest-first order.
		api.places.put(far.id, place(31.23, 121.47));
		api.places.put(near.id, place(39.92, 116.40));

		HomeActivity home = login(me);
		tab(home, 1).performClick();
		idleFor(200);
		final LRecyclerView list = (LRecyclerView) view(home, R.id.id_lr_list);
		final LRecyclerViewAdapter adapter = (LRecyclerViewAdapter) list.getAdapter();
		waitUntil(() -> !server.received("/nearby/getNearbyUser").isEmpty() && !list.isRefreshing());
		assertEquals(2, adapter.getInnerAdapter().getItemCount());
		idleFor(100);
		String shown = texts(list);
		// 北京的 must appear, and before 上海的, in the joined text of the shown rows.
		assertTrue(shown, shown.indexOf("北京的") >= 0 && shown.indexOf("北京的") < shown.indexOf("上海的"));

		// The request count before the pull, so the wait below sees the refresh request itself.
		final int asked = server.received("/nearby/getNearbyUser").size();
		pullDown(list);
		waitUntil(() -> server.received("/nearby/getNearbyUser").size() > asked && !list.isRefreshing());
		assertEquals(2, adapter.getInnerAdapter().getItemCount());

		idleFor(100);
		// Clicks each shown row whose text has the name; the started profile intent must carry a
		// user object with that user's id.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (texts(list.getChildAt(i)).contains("北京的")) {
				list.getChildAt(i).performClick();
			}
		}
		Intent profile = shadowOf(home).getNextStartedActivity();
		assertEquals(OppositeSpaceActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals(near.id, ((UserBase) profile.getSerializableExtra("user")).getId());
	}

	/** A finger pulls the list down from its top. */
	private static void pullDown(LRecyclerView list) {
		// Down at y 10, moves every 30 px from 40 to 400, up at 400, all at x 50, with event times
		// t + y, so the list sees a downward drag of 390 px over 400 ms.
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
		for (int y = 40; y <= 400; y += 30) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 50, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 50, 400, 0));
	}

	/** The photo view of the shown row with the name. */
	private static ImageView photo(LRecyclerView list, String name) {
		// Searches only the rows currently laid out and returns null if none has the name.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (texts(list.getChildAt(i)).contains(name)) {
				return (ImageView) list.getChildAt(i).findViewById(R.id.id_user_photo);
			}
		}
		return null;
	}

	@Test
	public void removedPhotoGivesWayToTheDefaultOnRefresh() throws IOException {
		Account me = user(0, "阿强");
		Account her = user(1, "有照片");
		server.area(HomeApi.class).places.put(her.id, place(39.915119, 116.403963)); // nearest of all
		JsonObject image = new JsonObject();
		// The picture's bytes are stored in the server's files, and her profile's image points at
		// the returned address.
		image.addProperty("imageUrl", server.files().put(Files.readAllBytes(picture().toPath()), "photo.png"));
		her.profile.add("image", image);

		HomeActivity home = login(me);
		tab(home, 1).performClick();
		idleFor(200);
		final LRecyclerView list = (LRecyclerView) view(home, R.id.id_lr_list);
		// Waits until her row shows a bitmap that was not made from the default_head resource,
		// that is, the downloaded photo.
		waitUntil(() -> photo(list, "有照片").getDrawable() instanceof BitmapDrawable
				&& shadowOf(photo(list, "有照片").getDrawable()).getCreatedFromResId() != R.drawable.default_head);

		// she deletes her photo; pulling the list down shows her with the default picture
		her.profile.remove("image");
		final int asked = server.received("/nearby/getNearbyUser").size();
		pullDown(list);
		waitUntil(() -> server.received("/nearby/getNearbyUser").size() > asked && !list.isRefreshing());
		idleFor(500);
		// After the refresh her row's drawable must come from default_head.
		assertEquals(R.drawable.default_head, shadowOf(photo(list, "有照片").getDrawable()).getCreatedFromResId());
		// the other tests count the nearby users
		server.area(HomeApi.class).places.remove(her.id);
		server.area(HomeApi.class).places.remove(me.id);
	}

	@Test
	public void scrollingToTheEndLoadsTheNextPage() throws InterruptedException {
		Account me = user(0, "阿强");
		HomeApi api = server.area(HomeApi.class);
		// A full page of neighbours, each 0.01 degree of latitude further from the first.
		for (int i = 0; i < HomeApi.NEARBY_PAGE_SIZE; i++) {
			api.places.put(user(1, "邻居" + i).id, place(39.9 + i * 0.01, 116.4));
		}
		// everyone with a place but me, users of the other test too
		final int others = api.places.size();

		HomeActivity home = login(me);
		tab(home, 1).performClick();
		idleFor(200);
		final LRecyclerView list = (LRecyclerView) view(home, R.id.id_lr_list);
		final LRecyclerViewAdapter adapter = (LRecyclerViewAdapter) list.getAdapter();
		// The first page is loaded when the item count equals the page size and the list has
		// stopped refreshing.
		waitUntil(() -> adapter.getInnerAdapter().getItemCount() == HomeApi.NEARBY_PAGE_SIZE && !list.isRefreshing());
		idleFor(200);
		// Requests so far, so the request at index firstPages is the one the scroll below
		// triggers.
		final int firstPages = server.received("/nearby/getNearbyUser").size();

		// Scrolling far past the end loads the next page; the list must then hold every user with
		// a place, the others counted above.
		list.scrollBy(0, 100000);
		waitUntil(() -> adapter.getInnerAdapter().getItemCount() == others);
		// The load-more request must ask for page 2.
		assertEquals(2, server.received("/nearby/getNearbyUser").get(firstPages).get("pageNum").getAsInt());
		// the next page adds nobody, which ends the paging until the next refresh
		list.scrollBy(0, 100000);
		waitUntil(() -> server.received("/nearby/getNearbyUser").size() == firstPages + 2);
		// Twenty more scrolls with real pauses and looper time; the request count must stay at
		// firstPages + 2 and the item count at others, showing that the empty page stopped further
		// loading.
		for (int i = 0; i < 20; i++) {
			Thread.sleep(50);
			idleFor(20);
			list.scrollBy(0, 100000);
		}
		Thread.sleep(200);
		assertEquals(firstPages + 2, server.received("/nearby/getNearbyUser").size());
		assertEquals(others, adapter.getInnerAdapter().getItemCount());
	}
}
