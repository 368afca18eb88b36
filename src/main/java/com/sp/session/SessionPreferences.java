/*
 * Wraps one private SharedPreferences file in a lazily created singleton tied to the application
 * object, with a typed flag beside generic int and string accessors that take caller-chosen keys.
 * Writes use apply, so they show in reads at once and reach disk in the background.
 */
package com.sp.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.yy.BaseApplication;

/**
 * Flags and values of the current session, kept in their own preferences file.
 */
public class SessionPreferences {

	private static final String PREFS_NAME = "session_prefs";
	private static final String KEY_SHOW_SEND_DIALOG = "showSendDialog";

	private static SessionPreferences instance;

	private final SharedPreferences prefs;

	private SessionPreferences(Context context) {
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static synchronized SessionPreferences getInstance() {
		if (instance == null) {
			// Reads BaseApplication's instance, which its constructor sets, so the application
			// must exist before the first call.
			instance = new SessionPreferences(BaseApplication.getInstance());
		}
		return instance;
	}

	public boolean isShowSendDialog() {
		// Reads false when the flag was never written.
		return prefs.getBoolean(KEY_SHOW_SEND_DIALOG, false);
	}

	public void setShowSendDialog(boolean showSendDialog) {
		prefs.edit().putBoolean(KEY_SHOW_SEND_DIALOG, showSendDialog).apply();
	}

	public void putInt(String key, int value) {
		prefs.edit().putInt(key, value).apply();
	}

	public int getInt(String key, int defValue) {
		return prefs.getInt(key, defValue);
	}

	public void putString(String key, String value) {
		prefs.edit().putString(key, value).apply();
	}

	public String getString(String key) {
		// An absent key reads as an empty string, never null.
		return prefs.getString(key, "");
	}
}
