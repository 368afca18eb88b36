package com.app.util.intent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Intents of the system screens the app opens.
 */
public class IntentFactory {

	/**
	 * The system "app info" screen of this app (permissions, notifications).
	 */
	public static Intent createSettingsIntent(Context context) {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		intent.setData(Uri.fromParts("package", context.getPackageName(), null));
		return intent;
	}
}
