package com.app.util.voice;

import android.content.Context;
import android.content.SharedPreferences;

import com.yy.BaseApplication;

/**
 * Remembers the local file of each user's recorded voice introduction, by user id; kept in
 * preferences so it survives a restart.
 */
public class VoicePathCache {

	private static final String PREFS_NAME = "voice_path_cache";

	private static VoicePathCache instance;

	private final SharedPreferences prefs;

	private VoicePathCache(Context context) {
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static synchronized VoicePathCache getInstance() {
		if (instance == null) {
			instance = new VoicePathCache(BaseApplication.getInstance());
		}
		return instance;
	}

	public void cacheVoiceFile(String filePath, String userId) {
		if (userId == null) {
			return;
		}
		prefs.edit().putString(userId, filePath).apply();
	}

	/**
	 * The file stored for the user, or null when there is none or it no longer exists.
	 */
	public String getVoicePath(String userId) {
		if (userId == null) {
			return null;
		}
		String path = prefs.getString(userId, null);
		if (path != null && !new java.io.File(path).exists()) {
			return null;
		}
		return path;
	}
}
