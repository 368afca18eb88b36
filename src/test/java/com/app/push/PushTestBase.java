package com.app.push;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import androidx.test.platform.app.InstrumentationRegistry;

import com.app.YYApplication;
import com.app.msg.MsgTestBase;
import com.app.ui.activity.HomeActivity;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTTransmitMessage;

import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import server.Account;
import server.Mailbox;
import server.PushApi;
import server.SettingApi;

/** Logs a user in with push on; hands in the server's pushes; reads the notifications as shown. */
public abstract class PushTestBase extends MsgTestBase {

	/** Logs in with the permissions the home screen wants for push, and waits for the client id upload. */
	protected static HomeActivity loginWithPush(final Account me) {
		shadowOf(YYApplication.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_PHONE_STATE);
		HomeActivity home = login(me);
		waitUntil(() -> clientId().equals(server.area(SettingApi.class).pushIds.get(me.id)));
		return home;
	}

	protected static String clientId() {
		return PushManager.getInstance().getClientid(YYApplication.getInstance());
	}

	/** The app runs in the foreground (true) or in the background. */
	protected static void foreground(boolean foreground) {
		ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
		info.processName = YYApplication.getInstance().getPackageName();
		info.importance = foreground ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
				: ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		ActivityManager am = (ActivityManager) YYApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setProcesses(Collections.singletonList(info));
	}

	/** The push the server sends for a stored message, handed to the app as the push SDK does (to the uploaded client id). */
	protected static void push(Mailbox.Msg msg) {
		PushApi pushApi = server.area(PushApi.class);
		String payload = pushApi.letterPush(msg);
		GTIntentService.deliver(YYApplication.getInstance(), new GTTransmitMessage("appid", "task-" + msg.id, "msg-" + msg.id,
				payload.getBytes(), "com.app", pushApi.clientId(msg.to)));
	}

	protected static List<Notification> notifications() {
		NotificationManager nm = (NotificationManager) YYApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(nm).getAllNotifications();
	}

	/** The texts a notification shows. */
	protected static String shown(Notification notification) {
		FrameLayout parent = new FrameLayout(YYApplication.getInstance());
		return texts(notification.contentView.apply(YYApplication.getInstance(), parent));
	}

	/** The intent a tap on the notification starts. */
	protected static Intent tap(Notification notification) {
		return shadowOf(notification.contentIntent).getSavedIntent();
	}

	/** Forgets the screens the app asked to start so far. */
	protected static void clearStarted() {
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
	}

	/** Hands the next intent the app started to the running activity (a singleTask screen gets it as a new intent). */
	protected static void deliverNextIntentTo(final Activity activity) {
		final Intent[] started = new Intent[1];
		waitUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, started[0]);
		waitUntil(() -> true);
	}
}
