/*
 * A sticky background service that keeps the app's alarm scheduled and watches screen and time
 * changes. onCreate resets the alarm, registers a screen receiver, and registers a time-change
 * receiver whose listener resets the alarm again. onStartCommand returns START_STICKY so the
 * system recreates the service after killing it. onDestroy unregisters both receivers and sends a
 * broadcast limited to this package.
 */
package com.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.app.receiver.AlarmReceiver;
import com.app.receiver.ScreenReceiver;
import com.app.receiver.TimeChangeReceiver;
import com.yy.util.file.FileUtil;
import com.yy.util.AppLogger;

public class ScreenListenerServer extends Service {

	private ScreenReceiver screenReceiver;

	private TimeChangeReceiver timeChangeReceiver;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		

		if (AppLogger.debugMode) {
			AppLogger.errorTag("GTIntentService", "ScreenListenerServer OnCreate");
			FileUtil.writeToFile("ScreenListenerServer Service OnCreate");
		}

		// The alarm is cancelled before it is restarted; the same pair runs again in the listener
		// below whenever the time changes.
		AlarmReceiver.cancelAlarm();

		AlarmReceiver.restartAlarm();

		screenReceiver = ScreenReceiver.register(this);

		timeChangeReceiver = new TimeChangeReceiver(getApplicationContext());

		timeChangeReceiver.setListener(new TimeChangeReceiver.TimeChangeListener() {
			
			@Override
			public void onTimeChanged() {
				AlarmReceiver.cancelAlarm();
				AlarmReceiver.restartAlarm();
				if (AppLogger.debugMode) {
					AppLogger.errorTag("GTIntentService", "ScreenListenerServer Service onRestart重启定时");
					FileUtil.writeToFile("ScreenListenerServer Service onRestart重启定时");
				}
			}
		});
	}


	@Override
	 public int onStartCommand(Intent intent, int flags, int startId) {
		
		

		if (AppLogger.debugMode) {
			AppLogger.errorTag("GTIntentService", "ScreenListenerServer onStartCommand " + startId);
			FileUtil.writeToFile("ScreenListenerServer onStartCommand " + startId);
		}

		return Service.START_STICKY;
	}

	@Override
	public void onDestroy() {
		

		if (AppLogger.debugMode) {
			AppLogger.errorTag("GTIntentService", "ScreenListenerServer onDestroy");
			FileUtil.writeToFile("ScreenListenerServer onDestroy");
		}
		
		// Stop foreground mode
		stopForeground(true);
		// Both receivers are created in onCreate, so this teardown relies on onCreate having run
		// first.
		unregisterReceiver(screenReceiver);
		timeChangeReceiver.unregisterReceiver();

		// send a broadcast when destroyed
		sendBroadcast(new Intent("com.renmevo.yyhl.dfreceiver.restart").setPackage(getPackageName()));

		super.onDestroy();
	}

}
