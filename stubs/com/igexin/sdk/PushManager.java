/*
 * Stand-in for the Getui push SDK (com.igexin.sdk), which no Maven repository serves here.
 * There is no push cloud: initialize() turns push on and gives this install a client id (Java
 * system property app.push.clientid, else a random one); once the app's GTIntentService is
 * registered too, that service is created and gets onReceiveClientId on the main thread, as the
 * SDK does after connecting (again after each initialize). Pass-through messages are handed in by a test or the start command
 * with GTIntentService.deliver. Feedback receipts are kept in memory; nothing is sent.
 */
package com.igexin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<String> mFeedbacks = Collections.synchronizedList(new ArrayList<String>());
    private Context mContext;
    private Class<? extends GTIntentService> mIntentServiceClass;
    private GTIntentService mService;
    private String mClientId;
    private boolean mOn;
    private boolean mClientIdDelivered;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /**
     * Starts push for the app.
     *
     * @param userServiceClass the app's own push service class (the SDK's process host)
     */
    public void initialize(Context context, Class<?> userServiceClass) {
        if (mContext != context.getApplicationContext()) {
            // another start of the app: its intent service is created anew
            mService = null;
        }
        mContext = context.getApplicationContext();
        if (mClientId == null) {
            mClientId = System.getProperty("app.push.clientid",
                    UUID.randomUUID().toString().replace("-", ""));
        }
        mOn = true;
        // as the SDK, each start reports the client id again (a new login uploads it)
        mClientIdDelivered = false;
        deliverClientIdWhenReady();
    }

    /** Names the service that receives the push callbacks. */
    public void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
        if (mContext == null) {
            mContext = context.getApplicationContext();
        }
        if (mIntentServiceClass != serviceClass) {
            mIntentServiceClass = serviceClass;
            mService = null;
        }
        deliverClientIdWhenReady();
    }

    /** The client id while push is on, else null. */
    public String getClientid(Context context) {
        return mOn ? mClientId : null;
    }

    /**
     * Records the receipt of a pass-through message.
     *
     * @return true when recorded (push is on)
     */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        if (!mOn) {
            return false;
        }
        mFeedbacks.add(taskId + "|" + messageId + "|" + actionId);
        return true;
    }

    /** The receipts sent so far, each "taskId|messageId|actionId" (a copy). */
    public List<String> getFeedbacks() {
        synchronized (mFeedbacks) {
            return new ArrayList<String>(mFeedbacks);
        }
    }

    /** Stops push: the intent service is ended and no more messages arrive. */
    public void stopService(Context context) {
        mOn = false;
        mClientIdDelivered = false;
        if (mService != null) {
            mService.onDestroy();
            mService = null;
        }
    }

    public boolean isPushTurnedOn(Context context) {
        return mOn;
    }

    private void deliverClientIdWhenReady() {
        if (!mOn || mIntentServiceClass == null || mClientIdDelivered) {
            return;
        }
        mClientIdDelivered = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                GTIntentService service = getService();
                if (service != null) {
                    service.onReceiveServicePid(mContext, android.os.Process.myPid());
                    service.onReceiveClientId(mContext, mClientId);
                    service.onReceiveOnlineState(mContext, true);
                }
            }
        });
    }

    /** The running intent service (created on first use), or null while push is off. */
    GTIntentService getService() {
        if (!mOn || mIntentServiceClass == null) {
            return null;
        }
        if (mService == null) {
            try {
                mService = mIntentServiceClass.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot create " + mIntentServiceClass.getName(), e);
            }
            mService.attach(mContext);
        }
        return mService;
    }
}
