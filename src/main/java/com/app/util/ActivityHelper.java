package com.app.util;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps one instance of each attached screen: attaching an activity finishes an older, still
 * open instance of the same class (e.g. the home screen opened again from a notification).
 */
public class ActivityHelper {

	private static final List<WeakReference<Activity>> attached = new ArrayList<WeakReference<Activity>>();

	public static void attach(Activity activity) {
		synchronized (attached) {
			Iterator<WeakReference<Activity>> it = attached.iterator();
			while (it.hasNext()) {
				Activity old = it.next().get();
				if (old == null || old.isFinishing()) {
					it.remove();
				} else if (old != activity && old.getClass() == activity.getClass()) {
					old.finish();
					it.remove();
				}
			}
			attached.add(new WeakReference<Activity>(activity));
		}
	}
}
