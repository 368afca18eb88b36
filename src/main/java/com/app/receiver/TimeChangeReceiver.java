/*
 * Forwards system clock changes (ACTION_TIME_CHANGED) from a receiver registered at runtime to one
 * listener. Setting the listener registers the receiver, and the owner must call
 * unregisterReceiver to release it.
 */
package com.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.yy.util.AppLogger;
import com.yy.util.file.FileUtil;

public class TimeChangeReceiver {

	private TimeChangeBroadcastReceiver receiver;
	private Context context;
	private TimeChangeListener listener;
	/**
	 * Guards both directions: repeated setListener calls do not register twice, and unregistering
	 * a receiver that is not registered, which Android rejects with an exception, is avoided.
	 */
	private boolean registered;

	public TimeChangeReceiver(Context context) {
		this.context = context;
		receiver = new TimeChangeBroadcastReceiver();
	}

	/**
	 * A replacement listener keeps the existing registration and is read afresh at each broadcast.
	 */
	public void setListener(TimeChangeListener listener) {
		this.listener = listener;
		registerReceiver();
	}

	private void registerReceiver() {
		if (registered) {
			return;
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_TIME_CHANGED);
		context.registerReceiver(receiver, filter);
		registered = true;
	}

	public void unregisterReceiver() {
		if (registered) {
			context.unregisterReceiver(receiver);
			registered = false;
		}
	}
	private class TimeChangeBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (Intent.ACTION_TIME_CHANGED.equals(action)) {
				if(AppLogger.debugMode){
					AppLogger.errorTag("GTIntentService","AlarmReceiver TimeChangeBroadcastReceiver时间改变了");
					FileUtil.writeToFile("AlarmReceiver TimeChangeBroadcastReceiver时间改变了");
				}
				// A listener set to null turns the broadcast into a no-op.
				if (listener != null) {
					listener.onTimeChanged();
				}
			}
		}
	}

	// 定义接口
	public interface TimeChangeListener {
		public void onTimeChanged();
	}
}
