package com.floaticon;

import android.app.Activity;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The floating promo icon of the app's pages. Each screen tells which page it shows by a page
 * code ("p1t".."p7t"; "" while the app is being left). The app's config names no promo icon for
 * any page, so no icon is put on screen; the manager keeps the page each activity shows.
 */
public final class FloatIconManager {

	private static final Map<Activity, String> pages = new WeakHashMap<Activity, String>();

	private FloatIconManager() {
	}

	/** Starts tracking the activity (no page shown yet). */
	public static void init(Activity activity) {
		attach(activity);
	}

	public static void attach(Activity activity) {
		if (activity != null) {
			synchronized (pages) {
				pages.put(activity, "");
			}
		}
	}

	/** The activity now shows the page with this code. */
	public static void show(Activity activity, String pageCode) {
		if (activity != null) {
			synchronized (pages) {
				pages.put(activity, pageCode == null ? "" : pageCode);
			}
		}
	}

	public static void onPageResume(Activity activity, String pageCode) {
		show(activity, pageCode);
	}
}
