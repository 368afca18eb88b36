package com.app.receiver;

import android.content.Intent;

import com.app.YYApplication;

/**
 * Relays the call-state pushes (hung up, accepted, cancelled, unsatisfied, private chat) to the
 * video plugin, which listens for the action "com.huizheng.lasq.SEND_RECEIVRE_VIDEO".
 */
public class VideoReceiver {

	/** Broadcasts the call-state intent (extras "userId" and "operation") inside the app. */
	public static void sendVideoIntent(Intent intent) {
		intent.setPackage(YYApplication.getInstance().getPackageName());
		YYApplication.getInstance().sendBroadcast(intent);
	}
}
