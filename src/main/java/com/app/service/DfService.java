/*
 * A service that cannot be bound. Its lifecycle callbacks log in debug mode and send an
 * app-internal restart broadcast both when created and when destroyed.
 */
package com.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.yy.util.AppLogger;
import com.yy.util.file.FileUtil;

public class DfService extends Service {

	@Override
	public void onCreate() {
		super.onCreate();

		if(AppLogger.debugMode){
			AppLogger.errorTag("GTIntentService","DfService onCreate");
			FileUtil.writeToFile("DfService onCreate");
		}
		// setPackage limits delivery of the restart broadcast to receivers inside this app.
		sendBroadcast(new Intent("com.renmevo.yyhl.dfreceiver.restart").setPackage(getPackageName()));
	}


	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if(AppLogger.debugMode){
			AppLogger.errorTag("GTIntentService","DfService onStartCommand");
			FileUtil.writeToFile("DfService onStartCommand");
		}
		return super.onStartCommand(intent, Service.START_STICKY, startId);
	}

	@Override
	public void onDestroy() {
		if(AppLogger.debugMode){
			AppLogger.errorTag("GTIntentService","DfService onDestroy");
			FileUtil.writeToFile("DfService onDestroy");
		}
		// Foreground state and its notification are dropped before the restart broadcast and
		// before the base onDestroy runs.
		stopForeground(true);
		sendBroadcast(new Intent("com.renmevo.yyhl.dfreceiver.restart").setPackage(getPackageName()));
		super.onDestroy();
	}

}
