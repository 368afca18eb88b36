package com.yy.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v4.content.ContextCompat;

import com.yy.BaseApplication;

/**
 * Small device helpers: permissions, sizes, vibration and build values.
 */
public class DeviceUtil {

	public static boolean hasPermission(Context context, String permission) {
		return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * dp to pixels with the screen density.
	 */
	public static int dpToPx(float dp) {
		return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * Vibrates for the given milliseconds; nothing happens without a vibrator or the permission.
	 */
	@SuppressWarnings("deprecation")
	public static void vibrate(Context context, long milliseconds) {
		try {
			Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
			if (vibrator != null && vibrator.hasVibrator()) {
				vibrator.vibrate(milliseconds);
			}
		} catch (SecurityException e) {
			AppLogger.error("vibrate: " + e.getMessage());
		}
	}

	/**
	 * A build value declared as meta-data of the application in the manifest (e.g. channel_code);
	 * null when it is not declared.
	 */
	public static Object getConfigValue(String key) {
		try {
			Context context = BaseApplication.getInstance();
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle metaData = info.metaData;
			return metaData != null ? metaData.get(key) : null;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The alert of a window that pops up for a push message: after delayMillis the device
	 * vibrates briefly, once the window is on screen.
	 */
	public static void delayedVibrate(final Context context, final int delayMillis) {
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				vibrate(context, delayMillis);
			}
		}, delayMillis);
	}
}
