package com.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.app.service.DfService;
import com.app.service.ScreenListenerServer;
import com.yy.util.AppLogger;

/**
 * Receiver of the keep-alive broadcast "com.renmevo.yyhl.dfreceiver.restart" that DfService and
 * ScreenListenerServer send when they are created or destroyed: it starts both services again
 * (a service that runs already only gets onStartCommand). The application starts them the same way.
 */
public class DfReceiver extends BroadcastReceiver {

	public static final String ACTION_RESTART = "com.renmevo.yyhl.dfreceiver.restart";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (ACTION_RESTART.equals(intent.getAction())) {
			startServices(context);
		}
	}

	/** Starts the keep-alive services. */
	public static void startServices(Context context) {
		try {
			context.startService(new Intent(context, DfService.class));
			context.startService(new Intent(context, ScreenListenerServer.class));
		} catch (IllegalStateException e) {
			// the system refuses to start a service while the app is in the background
			AppLogger.errorTag("DfReceiver", "startServices " + e);
		}
	}
}
