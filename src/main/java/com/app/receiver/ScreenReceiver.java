package com.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.yy.media.ScreenEvent;

import de.greenrobot.event.EventBus;

/**
 * Posts a ScreenEvent on the event bus when the screen is turned on or off; the home screens
 * reschedule the message alarm and locate again on it. The system sends these broadcasts only
 * to receivers registered at run time: ScreenListenerServer registers this one.
 */
public class ScreenReceiver extends BroadcastReceiver {

	public static ScreenReceiver register(Context context) {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		ScreenReceiver receiver = new ScreenReceiver();
		context.registerReceiver(receiver, filter);
		return receiver;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (Intent.ACTION_SCREEN_ON.equals(action)) {
			EventBus.getDefault().post(new ScreenEvent(true));
		} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
			EventBus.getDefault().post(new ScreenEvent(false));
		}
	}
}
