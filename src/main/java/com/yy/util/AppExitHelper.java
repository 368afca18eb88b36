package com.yy.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Closes the app: every task of the app is removed and the calling activity finishes with the
 * activities below it.
 */
public class AppExitHelper {

	private final Context context;

	public AppExitHelper(Context context) {
		this.context = context;
	}

	/**
	 * Closes all activities of the app; className is the calling activity, which is finished
	 * last.
	 */
	public void exitApp(String className) {
		AppLogger.info("exitApp from " + className);
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		Activity caller = context instanceof Activity ? (Activity) context : null;
		if (am != null) {
			List<ActivityManager.AppTask> tasks = am.getAppTasks();
			if (tasks != null) {
				for (ActivityManager.AppTask task : tasks) {
					if (caller != null && task.getTaskInfo() != null && task.getTaskInfo().id == caller.getTaskId()) {
						continue;
					}
					task.finishAndRemoveTask();
				}
			}
		}
		if (caller != null) {
			caller.finishAffinity();
		}
	}
}
