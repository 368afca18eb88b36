package com.app.receiver;

import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.os.SystemClock;

import com.app.YYApplication;
import com.app.api.RequestManager;
import com.app.model.PushMsg;
import com.app.model.response.GetLoopMsgResponse;
import com.app.ui.activity.WindowActivity;
import com.app.ui.activity.WindowTopActivity;
import com.app.util.ToastUtil;
import com.yy.util.http.ResponseCallback;

/**
 * The message-polling alarm and the display of a push. Every INTERVAL the alarm asks the server
 * for the messages that came since the last time it asked (/msg/getLoopMsg) and shows the answer
 * as a push, so a message reaches the user even when no push arrives. The alarm is one alarm:
 * restartAlarm (re)starts it, cancelAlarm stops it.
 */
public class AlarmReceiver extends BroadcastReceiver {

	public static final String ACTION_ALARM = "com.app.action.MSG_ALARM";
	private static final long INTERVAL = 5 * 60 * 1000;

	/** Shows the answer of a look-up as a push. */
	private static final ResponseCallback LOOK_UP = new ResponseCallback.SimpleCallback() {
		@Override
		public void onSuccess(String apiName, Object response) {
			if (response instanceof GetLoopMsgResponse) {
				showPushMsg(toPushMsg((GetLoopMsgResponse) response));
			}
		}
	};

	@Override
	public void onReceive(Context context, Intent intent) {
		if (ACTION_ALARM.equals(intent.getAction()) && YYApplication.getInstance().getCurrentUser() != null) {
			RequestManager.getInstance().request(GetLoopMsgResponse.class, LOOK_UP);
		}
	}

	/**
	 * Shows a push on the main thread: an invite (type 10) as the pop-up screen, over the lock
	 * screen when the screen is locked or off, else as the top banner; chats, notices, message
	 * boxes and recalls (types 1, 5, 11, 6) through PushNotifier.
	 */
	public static void showPushMsg(PushMsg pushMsg) {
		if (pushMsg == null) {
			return;
		}
		if (pushMsg.getType() == PushMsg.PUSH_TYPE_VIDEO_INVITE) {
			Context context = YYApplication.getInstance();
			boolean locked = isLocked(context);
			Intent intent = new Intent(context, locked ? WindowActivity.class : WindowTopActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("pushMsg", pushMsg);
			if (!locked) {
				intent.putExtra("isForground", ToastUtil.isAppForeground());
			}
			context.startActivity(intent);
		} else {
			PushNotifier.handlePushMsg(pushMsg);
		}
	}

	/** Starts the alarm again from now. */
	public static void restartAlarm() {
		cancelAlarm();
		Context context = YYApplication.getInstance();
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		if (alarmManager != null) {
			alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + INTERVAL,
					INTERVAL, pendingIntent(context));
		}
	}

	public static void cancelAlarm() {
		Context context = YYApplication.getInstance();
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		if (alarmManager != null) {
			alarmManager.cancel(pendingIntent(context));
		}
	}

	/** Stops the message look-up of the alarm: no request of it stays pending. */
	public static void stopAlarmService() {
		RequestManager.getInstance().cancelRequest(LOOK_UP, "/msg/getLoopMsg");
	}

	/** The look-up answer has the fields of a push. */
	private static PushMsg toPushMsg(GetLoopMsgResponse response) {
		PushMsg pushMsg = new PushMsg();
		pushMsg.setType(response.getType());
		pushMsg.setTitle(response.getTitle());
		pushMsg.setText(response.getText());
		pushMsg.setUrl(response.getUrl());
		pushMsg.setCode(response.getCode());
		pushMsg.setMsgType(response.getMsgType());
		pushMsg.setIconUrl(response.getIconUrl());
		pushMsg.setRecallClickUrl(response.getRecallClickUrl());
		pushMsg.setRecallLoadUrl(response.getRecallLoadUrl());
		pushMsg.setUserBase(response.getUserBase());
		pushMsg.setListMsgBox(response.getListMsgBox());
		return pushMsg;
	}

	private static boolean isLocked(Context context) {
		KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
		PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		return (keyguard != null && keyguard.isKeyguardLocked()) || (power != null && !power.isInteractive());
	}

	private static PendingIntent pendingIntent(Context context) {
		Intent intent = new Intent(context, AlarmReceiver.class).setAction(ACTION_ALARM);
		return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}
}
