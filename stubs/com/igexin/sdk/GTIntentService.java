/*
 * Stand-in for the Getui push SDK (com.igexin.sdk): the service base class whose callbacks the app
 * overrides. The stand-in PushManager creates the registered service and calls it on the main
 * thread; deliver() hands in a pass-through message as the push cloud would (for tests and the
 * start command).
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends Service {

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage msg);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage msg);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Gives the service created by PushManager its context and starts it. */
    final void attach(Context context) {
        attachBaseContext(context);
        onCreate();
    }

    /**
     * Hands a pass-through message to the registered GTIntentService, as the push cloud would.
     * Call it on the main thread.
     *
     * @return false when push is off or no GTIntentService is registered
     */
    public static boolean deliver(Context context, GTTransmitMessage msg) {
        GTIntentService service = PushManager.getInstance().getService();
        if (service == null) {
            return false;
        }
        service.onReceiveMessageData(context.getApplicationContext(), msg);
        return true;
    }
}
