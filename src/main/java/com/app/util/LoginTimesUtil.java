package com.app.util;

import com.app.util.prefs.AppSettings;

/**
 * Per-account login counter: how many times an account has logged in from this device.
 */
public class LoginTimesUtil {

	private static final String KEY_PREFIX = "loginTimes_";

	/**
	 * Counts one more login of the account (a login request is being made) and returns the
	 * count, this login included.
	 */
	public static synchronized int getLoginTimes(String account) {
		String key = KEY_PREFIX + account;
		AppSettings settings = AppSettings.getInstance();
		int times = settings.getInt(key, 0) + 1;
		settings.putInt(key, times);
		return times;
	}
}
