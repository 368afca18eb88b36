/*
 * Runs the app's main tabbed home screen. onCreate records the launching "from" extra, registers
 * for EventBus events and for close and headset broadcasts, and starts push setup. It then calls
 * init, which builds a four-tab bar whose focus listener logs each tab switch and updates the
 * float icon and head menu. Launch and re-launch intents from notifications are routed through
 * isPush and onNewIntent to a tab or to another screen. Shared fields connect several chains:
 * showVoiceBeanPay stores config flags that onSuccess later reads to choose the sign icon, and
 * preload saves the message box so the unread-count event can badge the message tab. A handler
 * polls speed-dating data, and onDestroy undoes the registrations and removes pending callbacks.
 */
package com.app.ui.activity;

import android.Manifest;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestManager;
import com.app.account.DbManager;
import com.app.event.UpdateMsgCountEvent;
import com.app.model.LocationInfo;
import com.app.model.MsgBox;
import com.app.model.OtherCfg;
import com.app.model.PayUrlCfg;
import com.app.model.PhoneVerificationCfg;
import com.app.model.SpeedDatingConfig;
import com.app.model.User;
import com.app.model.db.DBTask;
import com.app.model.request.GetMsgBoxListRequest;
import com.app.model.request.UploadLocationRequest;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.GetMsgBoxListResponse;
import com.app.model.response.IsHaveAgencyResponse;
import com.app.model.response.IsHaveServiceResponse;
import com.app.model.response.SpeedDatingDataResponse;
import com.app.model.response.UploadLocationResponse;
import com.app.receiver.AlarmReceiver;
import com.app.service.PushIntentService;
import com.app.service.PushService;
import com.app.ui.MediaPlayerActivity;
import com.app.ui.fragment.BaseHomeFragment;
import com.app.ui.fragment.MySpaceTabFragment;
import com.app.ui.fragment.OnLineTabFragment;
import com.app.ui.fragment.PersonalLetterListV2Fragment;
import com.app.ui.fragment.YuanFenNewUiTabFragment;
import com.app.util.ActivityHelper;
import de.greenrobot.event.EventBus;
import com.app.util.ToastUtil;
import com.app.util.prefs.AppSettings;
import com.app.widget.dialog.CommonDiaLog;
import com.app.widget.dialog.SpeedDatingDialog;
import com.baidu.location.BDLocation;
import com.floaticon.FloatIconManager;
import com.igexin.sdk.PushManager;
import com.sp.util.PhoneUtil;
import com.sp.session.SessionPreferences;
import com.wbtech.ums.UmsAgent;
import com.yy.BaseApplication;
import com.yy.LocalSession;
import com.yy.dialog.TabItem;
import com.yy.media.LocationListener;
import com.yy.media.ScreenEvent;
import com.yy.ui.fragment.MyFragment;
import com.yy.util.AppExitHelper;
import com.yy.util.AppLogger;
import com.yy.util.StatusBarUtil;
import com.yy.util.http.ConnectionManager;
import com.yy.util.http.ResponseCallback;
import com.yy.util.text.StringUtils;
import com.yy.widget.TabFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeActivity extends MediaPlayerActivity  implements BaseHomeFragment.OnStatusBarChangedCallback, LocationListener  , ResponseCallback{
    /**
     * API level as an int, parsed in onCreate from the string form Build.VERSION.SDK; for example
     * "23" becomes 23.
     */
    public int version = 0;
    /**
     * Stays false until the first onResume, so showUpdateVersionInfo is skipped on the resume that
     * directly follows onCreate and runs on every later one.
     */
    private boolean isInit = false;
    /**
     * Bottom tab bar, looked up in init; until then it is null and getCurrentTabId returns -1.
     */
    private TabFragment actionBarFragment;
    /**
     * Tab IDs are passed to TabItem and compared by equality in the focus listener, onResume and
     * selectTab calls, so each value must stay distinct.
     */
    public static final int HOME_TAB_YUANFEN = 1000;
    public static final int HOME_TAB_POPULAR = 6000;
    public static final int HOME_TAB_MESSAGE = 3000;
    public static final int HOME_TAB_MY_SPACE = 4000;
    public static final int HOME_TAB_SEARCH = 2000;
    public static final int HOME_TAB_NEAR_BY = 5000;
    /**
     * Created lazily in the preLoadMsgBox callback only when a preload is needed; onDestroy
     * removes its callbacks and sets it to null.
     */
    private Handler mHandler = null;
    /**
     * Removed from mHandler in onDestroy when non-null.
     */
    private Runnable showUploadImageRun = null;

    private ImageView imSignIcon;
    /**
     * Flags copied from OtherCfg in showVoiceBeanPay; a value of 1 enables that branch when
     * onSuccess and the signed-unpaid click listener read them later.
     */
    private int isLotSign;
    private int isLotTelephoneBill;
    private int isLotEntrance;
    private boolean isSupportTintMode = false;//是否支持具有 tint 效果的StatusBar
    /**
     * Set true when a fetch returns users and set false as soon as the dialog is shown, so each
     * fetched batch opens at most one dialog.
     */
    private boolean isShowSpeedDialog;
    private WebView webViewHome;
    /**
     * 处理通知栏推送时需要
     */
    private String from = null;
    /**
     * Service class passed to PushManager.initialize once both permissions are granted.
     */
    private Class userPushService = PushService.class;// PushService
    /**
     * Request code for the combined storage and phone-state permission request in initPushCfg.
     */
    private static final int REQUEST_PERMISSION = 0;

    /**
     * When non-null, the back key is forwarded to this fragment's onBackPressed instead of opening
     * the exit dialog.
     */
    private MyFragment searchConditionShow = null;
    /**
     * Posted with a 1 s delay by preLoadMsgBox; onDestroy removes it and sets it to null so a
     * pending preload can't run after the screen is gone.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            preload();
        }
    };

    /**
     * Handles the four actions added to the IntentFilter in onCreate; onDestroy unregisters it and
     * sets it to null.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A close broadcast only finishes this activity and does not call exit, so requests
            // and the current member are left as they are.
            if ("com.renmevo.CLOSE_HOME_ACTIVITY".equals(action)) {
                HomeActivity.this.finish();
            } else if ("com.yy.SHOW_YESTERDAY_SAYHELLO_DIALOG".equals(action)) {
                // 不做处理
            } else if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
                // ACTION_HEADSET_PLUG is a sticky broadcast, so registering this receiver in
                // onCreate delivers the current headset state at once. That first delivery is not
                // an unplug, so it does not switch to the speaker. An intent without a "state"
                // extra is ignored. State 0 means unplugged and state 1 means plugged in.
                if (intent.hasExtra("state")) {
                    // Fetched before the state is checked so that both the unplug and plug
                    // branches can use it.
                    AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                    if (intent.getIntExtra("state", 0) == 0 && !isInitialStickyBroadcast()) {
                        // 耳机拔出，切换到扬声器
                        if (audioManager != null) {
                            // MODE_IN_CALL is set before the speaker check; when the speaker is
                            // already on, the mode stays MODE_IN_CALL and the volume is left
                            // unchanged.
                            audioManager.setMode(AudioManager.MODE_IN_CALL);
                            if (!audioManager.isSpeakerphoneOn()) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                    audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                                } else {
                                    audioManager.setMode(AudioManager.MODE_IN_CALL);
                                }
                                audioManager.setSpeakerphoneOn(true);
                                // Raises the voice-call stream to its maximum; passing flags 0
                                // changes the volume without showing the system volume UI.
                                audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
                                        audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);
                            }
                            if (AppLogger.debugMode) {
                                AppLogger.errorTag("PushIntentService", "耳机拔出，扬声器状态：" + audioManager.isSpeakerphoneOn());
                            }
                        }
                    } else if (intent.getIntExtra("state", 0) == 1 && audioManager != null) {
                        // 耳机插入，关闭扬声器
                        audioManager.setSpeakerphoneOn(false);
                        if (AppLogger.debugMode) {
                            AppLogger.errorTag("PushIntentService", "耳机已插入，扬声器状态：" + audioManager.isSpeakerphoneOn());
                        }
                    }
                    if (AppLogger.debugMode) {
                        AppLogger.errorTag("PushIntentService", "isSpeakerphoneOn是否打开扬声器：" + audioManager.isSpeakerphoneOn()
                                + " isWiredHeadsetOn是否连接耳机：" + audioManager.isWiredHeadsetOn());
                    }
                }
            } else if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action)) {
                // ACTION_AUDIO_BECOMING_NOISY is not sticky, so no initial-broadcast check is
                // needed here. It repeats the unplug routing: call mode, then communication mode
                // on Honeycomb and later, speaker on, and full voice-call volume.
                AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                audioManager.setMode(AudioManager.MODE_IN_CALL);
                if (!audioManager.isSpeakerphoneOn()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                    } else {
                        audioManager.setMode(AudioManager.MODE_IN_CALL);
                    }
                    audioManager.setSpeakerphoneOn(true);
                    audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
                            audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);
                }
                if (AppLogger.debugMode) {
                    AppLogger.errorTag("PushIntentService", "ACTION_AUDIO_BECOMING_NOISY 耳机拔出，扬声器状态：" + audioManager.isSpeakerphoneOn());
                }
            }
        }
    };
    /**
     * Assigned at most once, on the first tab change made while the message tab is not current;
     * after that it stays non-null.
     */
    private Handler showSayHelloWindowsTimer = null;
    /**
     * Read by the tab focus listener together with the current tab ID when deciding whether to
     * create showSayHelloWindowsTimer.
     */
    private boolean isShowMessageTab = false;

    public TabFragment getActionBarFragment() {
        return actionBarFragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Creates the shared application lock object if no earlier screen has created it; this
        // happens before super.onCreate.
        if (YYApplication.lock == null){
            YYApplication.lock = new Object();
        }
        // Called before super.onCreate, so the inherited head-menu padding is in place before the
        // base class sets itself up.
        setHeadMenuPaddingTop(-1);
        super.onCreate(savedInstanceState);
        version = Integer.valueOf(Build.VERSION.SDK).intValue();
        onRestoreInstanceState(savedInstanceState);
        // Must run before the FloatIconManager.show calls in onResume and in the tab focus
        // listener.
        FloatIconManager.init(this);
        // 如果是应用崩溃，则下一次启动直接退出应用
        AppSettings as = AppSettings.getInstance();
        // After a recorded crash the flag is cleared and the screen exits right away. The return
        // skips EventBus registration, receiver registration, push setup and init, so onDestroy
        // must cope with a receiver that was never registered.
        if (as.isAppCrash()) {
            as.setAppCrash(false);
            exit();
            return;
        } else {
            // Paired with onDestroy, which sets this key back to true.
            as.putBoolean("homeActivityOnDestroy", false);
        }

        // Needed for the onEventMainThread handlers for UpdateMsgCountEvent and ScreenEvent;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);

        IntentFilter ff = new IntentFilter();
        ff.addAction("com.renmevo.CLOSE_HOME_ACTIVITY");
        ff.addAction("com.yy.SHOW_YESTERDAY_SAYHELLO_DIALOG");
        ff.addAction(Intent.ACTION_HEADSET_PLUG);
        ff.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        // From Android 14 on, an app targeting it must say whether the receiver is exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mReceiver, ff, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mReceiver, ff);
        }

        initPushCfg();

        ToastUtil.report(1, new HashMap());

        sendBroadcast(new Intent("com.renmevo.yyhl.start.fork"));

        final YYApplication application = YYApplication.getInstance();
        // Stored in the field before init runs, because init reads it to choose the first selected
        // tab.
        from = getIntent().getStringExtra("from");
        final ArrayList listMembers = application.getUserList();
        if (AppLogger.debugMode) {
            AppLogger.error("from ============>" + from + ", isShowAsk4Info " + as.isShowAsk4Info() + ", isAppCrash " + as.isAppCrash() + ", listMembers " + listMembers);
        }

        // 通知栏推送消息跳转，取消所有推送消息
        if (isPush(from, getIntent())) {
            // When the launch came from a notification, every notification the app has posted is
            // cleared.
            NotificationManager nm = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
            nm.cancelAll();
        } else if ("ask4info".equals(from) && !as.isShowAsk4Info()) {
        } else {
           if (AppSettings.getInstance().getGender()==1&& ToastUtil.isNeedCompleteInfo(null)){
               startInterceptWomanInfoActivity(true);

           }else if ((listMembers != null && listMembers.size() > 0) || application.getLoginState() != 1) {

            }
        }

        // The callback removes itself on its first call, so it logs the first login time at most
        // once for this screen.
        application.addLoginTimeCallback(new DbManager.Callback<String>() {
            @Override
            public void callBack(String value) {
                if (AppLogger.debugMode) {
                    AppLogger.error("HomeActivity首次登录时间：" + value);
                }
                application.removeLoginTimeCallback(this);
            }
        });

        // Must come after from is set and before any code that needs actionBarFragment, imSignIcon
        // or webViewHome.
        init();

        // The unread count is sent as an event rather than applied directly, so onEventMainThread
        // updates the message-tab badge on the main thread.
        DbManager.getInstance().getUnreadCount(new DbManager.Callback<Integer>() {
            @Override
            public void callBack(Integer integer) {
                // 用于通知我的页面显示消息提醒
                EventBus.getDefault().post(new UpdateMsgCountEvent(integer));
            }
        });

        LocationInfo location = application.getLocationInfo();
        // A cached location is uploaded at once. Without one, this screen listens for a fix, and
        // update() uploads it and unregisters the listener.
        if (location != null) {
            RequestManager.getInstance().sendRequest(new UploadLocationRequest(location),UploadLocationResponse.class);
        } else {
            application.addLocationListener(this);
            startLocation();
        }

        preLoadMsgBox();
        ActivityHelper.attach(this);
        showSendDialog();
        // The plugin dialog is skipped only when the screen was launched with from "ask4info".
        if (!"ask4info".equals(from)) {
            showDownlaodPluginDialog();
        }
        showFirstVipWelfareWindow ();
        // Starts the speed-dating fetch 5 s after creation.
        startGetSpeedDataRun();
    }

    //空实现，不做沉浸式处理
    @Override
    protected void immerseStatusBar() {}

    private void showVipWelfareWindow (){
        User user = YYApplication.getInstance().getCurrentUser();
        if (user != null && user.getGender() == 0) {
            GetConfigInfoResponse entity = YYApplication.getInstance().getConfigInfo();
            if (entity != null) {
                OtherCfg otherCfg = entity.getOtherCfg();
                if (otherCfg != null) {
                    int isShow = otherCfg.getIsShowVipWelfare();
                    if (isShow == 1) {
                    }
                }
            }
        }
    }
    private void showFirstVipWelfareWindow (){
        User user = YYApplication.getInstance().getCurrentUser();
        if (user != null && user.getGender() == 0) {
            GetConfigInfoResponse entity = YYApplication.getInstance().getConfigInfo();
            if (entity != null) {
                OtherCfg otherCfg = entity.getOtherCfg();
                if (otherCfg != null) {
                    otherCfg.getIsShowVipWelfare();
                    otherCfg.getIsShowFirstVipWelfare();
                }
            }
        }
    }
    public void showDownlaodPluginDialog() {

    }

    /**
     * Checks once per flag. When a SIM number is readable, the flag is cleared so the check never
     * runs again. With no SIM, or when reading throws (for example a SecurityException without
     * phone-state permission), the flag is kept and the check repeats on the next launch.
     */
    private void showSendDialog() {
        SessionPreferences sp = SessionPreferences.getInstance();
        if (sp.isShowSendDialog()) {
            try {
                AppLogger.infoTag("Test", "true->显示");
                String simNumber = PhoneUtil.getSimNumber((TelephonyManager) mContext.getSystemService(TELEPHONY_SERVICE));
                //没有sim卡，不显示
                if (!StringUtils.isEmpty(simNumber)) {
                    sp.setShowSendDialog(false);
                } else {
                    AppLogger.infoTag("Test", "无sim卡--false->不显示");
                }
            } catch (Exception e) {
                AppLogger.infoTag("Test", "showSendDialog->Exception");
            }
        } else {
            AppLogger.infoTag("Test", "false->不显示");
        }
    }

    /**
     * Switches to the first tab; does nothing before init has found the tab bar.
     */
    public void setChangeTab() {
        if (actionBarFragment != null) {
            actionBarFragment.selectTab(HOME_TAB_YUANFEN);
        }
    }

    private void startInterceptWomanInfoActivity (boolean isResetEntrance){

    }
    /**
     * On API 23 and later, missing storage or phone-state permission triggers a request for both;
     * on older versions only phone state is tested. Push is initialized only when nothing is
     * requested. The intent service is registered in both cases. Example: on API 21 with phone
     * state granted, initialize runs straight away.
     */
    private void initPushCfg() {
        Boolean sdCardWritePermission =
                getPackageManager().checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getPackageName()) ==
                        PackageManager.PERMISSION_GRANTED;
        Boolean phoneStatePermission =
                getPackageManager().checkPermission(Manifest.permission.READ_PHONE_STATE, getPackageName()) ==
                        PackageManager.PERMISSION_GRANTED;
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !sdCardWritePermission) ||  !phoneStatePermission) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE},
                    REQUEST_PERMISSION);
        }else {
            PushManager.getInstance().initialize(this.getApplicationContext(), userPushService);
        }
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), PushIntentService.class);
    }

    @Override
    public void update(BDLocation location) {
        // Location updates stop before the result is checked, so each startLocation yields one
        // fix; a null location leaves the listener registered.
        stopLocation();
        if (location != null) {
            // Copies every field this screen uses from the location result into the app's own
            // model so the rest of the app doesn't depend on BDLocation.
            LocationInfo info = new LocationInfo(location.getAddrStr(), location.getProvince(), location.getCity(),
                    location.getCityCode(), location.getDistrict(), location.getStreet(), location.getStreetNumber(),
                    location.getLatitude(), location.getLongitude(), location.getRadius(), location.getOperators(),
                    location.getLocType(), location.getNetworkLocationType());

            final YYApplication application = YYApplication.getInstance();
            // Caches the location in the application so a later onCreate can upload it directly
            // and skip locating.
            application.setLocationInfo(info);
            application.removeLocationListener(this);

            // 保存用户定位信息
            RequestManager.getInstance().sendRequest(new UploadLocationRequest(info),UploadLocationResponse.class);
        }
    }

    /**
     * Returns true for six push "from" values and false for all others. The callers then cancel
     * notifications. pushUserSpace does nothing but still counts as a push. The pushNewMessage,
     * pushNotice and pushMsgBox branches re-launch this activity with a second-stage "from"
     * (showMsgTab, adminMessage, pushMsgBoxHome) that onNewIntent handles.
     */
    private boolean isPush(String from, Intent intent) {
        if (intent == null) {
            // A null intent falls back to the intent that started this screen.
            intent = getIntent();
        }

        if ("pushNewMessage".equals(from)) {
            Intent msgIntent = new Intent(mContext, HomeActivity.class);
            msgIntent.putExtra("from", "showMsgTab");
            startActivity(msgIntent);

            // The message ID is logged with the click event only when the notification carried
            // one.
            if (intent.hasExtra("msgId")) {
                String msg_id = intent.getStringExtra("msgId");
                UmsAgent.onEvent(mContext, "jpushClick", msg_id);
            }
        } else if ("pushNotice".equals(from)) {
            Intent infoIntent = new Intent(mContext, HomeActivity.class);
            infoIntent.putExtra("user", intent.getSerializableExtra("user"));
            infoIntent.putExtra("from", "adminMessage");
            startActivity(infoIntent);
        } else if ("pushUserSpace".equals(from)){
        } else if ("pushWapUrl".equals(from)) {
            // Each stored recall URL is reported once and then cleared to an empty string, so
            // opening a second notification doesn't report the same URL again.
            String recallClickUrl=AppSettings.getInstance().getRecallClickUrl();
            if (!StringUtils.isEmpty(recallClickUrl)){
                AppLogger.infoTag("Test","点击召回:"+recallClickUrl);
                RequestManager.getInstance().reportClick(recallClickUrl);
                AppSettings.getInstance().setRecallClickUrl("");
            }else {
                AppLogger.infoTag("Test","点击召回recallClickUrl==null" );
            }
            String recallLoadUrl=AppSettings.getInstance().getRecallLoadUrl();
            if (!StringUtils.isEmpty(recallLoadUrl)){
                RequestManager.getInstance().reportClick(recallLoadUrl);
                AppSettings.getInstance().setRecallLoadUrl("");
            }else {
                AppLogger.infoTag("Test","加载召回recallLoadUrl==null" );
            }
            UmsAgent.onEvent(mContext, "recall_click");
            Intent infoIntent = new Intent(mContext, WebViewActivity.class);
            infoIntent.putExtra("from", "pushWapUrl");
            // The URL is read with getSerializableExtra, which also returns a String extra, and is
            // passed on unchanged.
            infoIntent.putExtra("url", intent.getSerializableExtra("url"));
            startActivity(infoIntent);
            // Adds a slide-in-from-right transition for the web page on versions after Donut.
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT) {
                overridePendingTransition(R.anim.in_from_right, 0);
            }
        } else if ("pushMsgBox".equals(from)) {
            Intent infoIntent = new Intent(mContext, HomeActivity.class);
            infoIntent.putExtra("user", intent.getSerializableExtra("user"));
            infoIntent.putExtra("from", "pushMsgBoxHome");
            startActivity(infoIntent);
        } else if ("pushAliPayNotice".equals(from)) {
            Intent infoIntent = new Intent(mContext, WebViewActivity.class);
            // The payment notification keeps its page URL under "aliPayUrl"; it is passed to the
            // web view as "url".
            infoIntent.putExtra("url", intent.getStringExtra("aliPayUrl"));
            startActivity(infoIntent);
        } else {
            return false;
        }

        return true;
    }

    public void init() {
        // Replaces the whole layout. Every view and fragment lookup below depends on this call, so
        // it must run first.
        setContentView(R.layout.new_home_layout);

        if (imSignIcon == null) {
            imSignIcon = (ImageView) findViewById(R.id.im_yuanfen_sign_icon);
        }

        // Turns tint off and stores whether the status bar supports tinting; isSupportTintMode
        // returns this stored value later.
        isSupportTintMode = setStatusBarTintMode(false);
        actionBarFragment = (TabFragment)getSupportFragmentManager().findFragmentById(R.id.tab_bar_fragment);
        // tabCode picks the initially selected tab: 1 for the first tab, 2 for the second, 3 for
        // the message tab, 4 for my space. pushNewMessage forces 3, and pushRecall takes the
        // "code" extra with a default of 1. For example, code 4 opens on my space, while a code of
        // 5 marks no tab as selected.
        int tabCode = 1;//默认底部菜单
        if ("pushNewMessage".equals(from)) {
            tabCode = 3;
        } else if ("pushRecall".equals(from)) {
            tabCode = getIntent().getIntExtra("code", 1);
        }
        ArrayList<TabItem> tab = new ArrayList<TabItem>();
        tab.add(new TabItem(HOME_TAB_YUANFEN, R.drawable.tab_1_selector, "约会", R.color.tab_text_color_selector,
                new YuanFenNewUiTabFragment(),tabCode==1));
        tab.add(new TabItem(HOME_TAB_POPULAR, R.drawable.tab_0_selector, "附近", R.color.tab_text_color_selector,
                new OnLineTabFragment(),tabCode==2));
            tab.add(new TabItem(HOME_TAB_MESSAGE, R.drawable.tab_3_selector, "信箱", R.color.tab_text_color_selector, 12,
                    new PersonalLetterListV2Fragment(),tabCode==3));

            tab.add(new TabItem(HOME_TAB_MY_SPACE, R.drawable.tab_5_selector, "我的", R.color.tab_text_color_selector,
                    new MySpaceTabFragment(),tabCode==4));
        // The listener runs on every tab change. It adjusts the head menu, classifies the user,
        // restarts the alarm and then runs the per-tab actions.
        actionBarFragment.setupTabs(this, tab, new TabFragment.FocusChangeListener() {
            @Override
            public void OnFocusChange(int tabId, int oldTabId) {
                if (!isShowMessageTab && getCurrentTabId() != HOME_TAB_MESSAGE && showSayHelloWindowsTimer == null) {
                    showSayHelloWindowsTimer = new Handler();
                }
                // The head menu is closed on the message tab or when the current tab is NEAR_BY.
                // Otherwise it is refreshed, but only when gender is not 1, which matches
                // canShowHeadMenu.
                if (tabId == HOME_TAB_MESSAGE || getCurrentTabId() == HOME_TAB_NEAR_BY) {
                    closeHeadMenuHome();
                } else {
                    if (AppSettings.getInstance().getGender() != 1 ) {
                        refreshHeadMenu();
                    }
                }
                User me = YYApplication.getInstance().getCurrentUser();

                if (me != null){
                    // Users who are not monthly members and have fewer than 20 beans pass 0, and
                    // everyone else passes 1. For example, monthly 0 with 15 beans gives 0, and
                    // monthly 1 with 0 beans gives 1.
                    if(me.getIsMonthly() !=1 && me.getBeanCurrencyCount()< 20){
                        UmsAgent.a(mContext,0);
                    }else {
                        UmsAgent.a(mContext,1);
                    }
                }

                AlarmReceiver.restartAlarm();
                AppLogger.infoTag("Test", "currentTabId:" + tabId);

                showVipWelfareWindow();
                // Each tab logs its own event and shows the float icon with its page code. The
                // first tab may run showVoiceBeanPay, which can show the sign icon; the other
                // cases hide it.
                switch (tabId) {
                    case HOME_TAB_YUANFEN:
                        UmsAgent.onEvent(mContext, "yuanFenTab");
                        FloatIconManager.show(HomeActivity.this, "p1t");
                        if (ToastUtil.isVoiceBeanPayEnabled()) {
                            showVoiceBeanPay();
                        }
                        break ;

                    case HOME_TAB_SEARCH:
                        UmsAgent.onEvent(mContext, "searchTab");
                        FloatIconManager.show(HomeActivity.this,"p2t");
                        setImSignIcon();
                        break ;

                    case HOME_TAB_NEAR_BY:
                        UmsAgent.onEvent(mContext, "nearbyTab");
                        FloatIconManager.show(HomeActivity.this,"p4t");
                        setImSignIcon();
                        break ;

                    case HOME_TAB_MESSAGE:
                        // Only when the current user's gender is 0 does opening the message tab
                        // run the phone-verification counter.
                        if (me != null && me.getGender() == 0){
                            PhoneVerificationCfg phoneVerificationCfg = PhoneVerificationCfg.getInstance();
                            phoneVerificationCfg.phoneAuthCount();
                        }

                        UmsAgent.onEvent(mContext, "msgBoxTab");

                        FloatIconManager.show(HomeActivity.this,"p3t");
                        setImSignIcon();
                        break ;

                    case HOME_TAB_MY_SPACE:
                        UmsAgent.onEvent(mContext, "mySpaceTab");
                        FloatIconManager.show(HomeActivity.this,"p5t");
                        setImSignIcon();
                        break ;
                    case HOME_TAB_POPULAR:
                        setImSignIcon();
                        break ;
                }
            }
        });

        actionBarFragment.setOnDoubleClickListener(new TabFragment.DoubleClickListener() {
            @Override
            public void onDoubleClick(int currentTabId) {
                switch (currentTabId) {
                    default:
                        break;
                }
            }
        });

        webViewHome = (WebView) findViewById(R.id.webView_home);
        if (webViewHome != null) {
            // The client only logs page start and finish; setting any WebViewClient also keeps
            // link loads inside this WebView.
            webViewHome.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    AppLogger.infoTag("webView", "onPageFinished--" + "webViewHome");
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    AppLogger.infoTag("webView", "onPageStarted--" + "webViewHome");
                }
            });
        }

        // Runs last, after webViewHome has been looked up.
        homePageLoadWhiteList();
    }

    private void setImSignIcon (){
        //切换到当前fragment隐藏签收icon
        if (this.imSignIcon !=null){
            imSignIcon.setVisibility(View.GONE);
        }
    }
    private void homePageLoadWhiteList(){
        // Loads only when the view exists and isLoadWhiteList allows it. The path goes through
        // assemblyUrl, and reload is called straight after loadUrl.
        if (webViewHome != null && isLoadWhiteList()) {
            AppLogger.infoTag("Test", "加载白名单");
            loadUrl(webViewHome, assemblyUrl("/sppay/whiteMobileService.jsp",true));
            webViewHome.reload();
        }
    }

    private void loadUrl(WebView webView, String url) {
        if (webView != null) {
            Map<String, String> additionalHttpHeaders = new HashMap<String, String>();
            // The session ID is sent as a "sessionId" header only when it is non-empty; otherwise
            // no extra header is added.
            String sessionId = LocalSession.getInstance().getSessionId();
            if (!StringUtils.isEmpty(sessionId)) {
                additionalHttpHeaders.put("sessionId", sessionId);
            }
            // The HTTPS check runs on the URL before formatting, and urlFormat receives the
            // result.
            boolean isUrlHttps =  url.startsWith(BaseApplication.getInstance().getHttpsUrlPrefix());
            url = urlFormat(isUrlHttps, url);
            webView.loadUrl(url, additionalHttpHeaders);
        }
    }

    public int getCurrentTabId() {
        return actionBarFragment == null ? -1 :actionBarFragment.getCurrentTab();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the exit dialog unless searchConditionShow is set. super is never called, and
        // false is returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (searchConditionShow!=null){
                searchConditionShow.onBackPressed();
            }
            else {
                exitAppDialog();
            }
        }

        return false;
    }
    @Override
    protected void onNewIntent(Intent intent) {
        // An exit_flag of 1 marks the screen as exiting and exits at once, ignoring any "from"
        // value.
        int flag=intent.getIntExtra("exit_flag",0);
        if (AppLogger.debugMode) {
            AppLogger.error("onNewIntent退出应用"+flag);
        }
        if (flag==1){
            this.setExit(true);
            exit();
        }else {
            AppSettings as = AppSettings.getInstance();
            // Repeats onCreate's crash check for the case where the existing instance is reused
            // rather than recreated.
            if (as.isAppCrash()) {
                as.setAppCrash(false);
                this.setExit(true);
                exit();
                return;
            }
            // This local variable hides the field, so getFrom keeps returning the value from the
            // intent that created the screen.
            String from = intent.getStringExtra("from");
            if (AppLogger.debugMode) {
                AppLogger.error("onNewIntent from " + from);
            }
            if (isPush(from, intent)) {
                NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                nm.cancelAll();

            } else if ("mySpace".equals(from)) {
                if (actionBarFragment != null) {
                    actionBarFragment.selectTab(HOME_TAB_MY_SPACE);
                }
            } else if ("showMsgTab".equals(from)) {
                if (actionBarFragment != null) {
                    actionBarFragment.selectTab(HOME_TAB_MESSAGE);
                }
            } else if ("adminMessage".equals(from)) {
                Intent infoIntent = new Intent(mContext, MessageContentActivity.class);
                infoIntent.putExtra("user", intent.getSerializableExtra("user"));
                infoIntent.putExtra("from", "adminMessage");

                startActivity(infoIntent);
                if (actionBarFragment != null) {
                    actionBarFragment.selectTab(HOME_TAB_MESSAGE);
                }
            } else if ("pushMsgBoxHome".equals(from)) {
                Intent infoIntent = new Intent(mContext, MessageContentActivity.class);
                infoIntent.putExtra("user", intent.getSerializableExtra("user"));

                startActivity(infoIntent);
                if (actionBarFragment != null) {
                    actionBarFragment.selectTab(HOME_TAB_MESSAGE);
                }
            }
        }
        // The base class is called last, after routing, on every path except the crash-flag early
        // return.
        super.onNewIntent(intent);
    }

    public String getFrom() {
        return from;
    }

    /**
     * Cancels requests before the current member is cleared, so a late callback finds no pending
     * request. Only on API 8 and lower is the process also killed after finish.
     */
    private void exit() {
        // 取消所有请求
        RequestManager.getInstance().cancelAll();

        clearCurrentMember();

        if (mContext != null) {
        }

        finish();
        // 2.2及以下版本兼容
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onResume() {
        super.onResume();
        // The first resume, straight after onCreate, only sets isInit; the update check runs from
        // the second resume on.
        if (isInit) {
            showUpdateVersionInfo();
        }
        if (!isInit) {
            isInit = true;
        }

        showOneYuanDialog ();
        // While the screen is not exiting, the float icon is set again for the current tab. During
        // exit it is given an empty page code.
        if (!isExit){
            switch (getCurrentTabId()) {
                case HOME_TAB_YUANFEN:
                    FloatIconManager.show(HomeActivity.this, "p1t");
                    if (ToastUtil.isVoiceBeanPayEnabled()) {
                        // Payment is shown only when the app-wide flag is 1, and the flag is reset
                        // to 0 at once, so each time the flag is set produces at most one showing.
                        if (YYApplication.getInstance().getVoiceBeanPayFlag() == 1){
                            showVoiceBeanPay();
                            YYApplication.getInstance().setVoiceBeanPayFlag(0);
                        }
                    }
                    break ;
                case HOME_TAB_SEARCH:
                    FloatIconManager.show(HomeActivity.this,"p2t");
                    setImSignIcon();
                    break ;

                case HOME_TAB_MESSAGE:
                    FloatIconManager.show(HomeActivity.this,"p3t");
                    setImSignIcon();
                    break ;

                case HOME_TAB_MY_SPACE:
                    FloatIconManager.show(HomeActivity.this,"p5t");
                    setImSignIcon();
                    break ;
                case HOME_TAB_NEAR_BY:
                    FloatIconManager.show(HomeActivity.this,"p4t");
                    setImSignIcon();
                    break ;
            }
        }else{
            FloatIconManager.show(HomeActivity.this,"");
        }

    }

    private void showOneYuanDialog (){
        int isShowOneYuanDialog = YYApplication.getInstance().getIsShowOneYuanDialog();
        if (isShowOneYuanDialog == 1){
            GetConfigInfoResponse entity = YYApplication.getInstance().getConfigInfo();
            if (entity !=null){
                PayUrlCfg payUrlCfg = entity.getPayUrlCfg();
                if (payUrlCfg != null){
                    String url = payUrlCfg.getOneYuanBuyUrl();
                    if (!StringUtils.isEmpty(url)){
                    }
                }
            }
        }
    }

    @Override
    protected boolean isTrace() {
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        // Written before super.onDestroy so the key already reads true while the rest of teardown
        // runs.
        AppSettings.getInstance().putBoolean("homeActivityOnDestroy", true);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        YYApplication.getInstance().removeLocationListener(this);
        if (mReceiver != null) {
            try {
                // The try covers the crash-exit path in onCreate, which returns before the
                // receiver is registered; unregistering an unknown receiver throws
                // IllegalArgumentException.
                unregisterReceiver(mReceiver);
            }catch (Exception e) {
            }
            // Setting the field to null stops a second unregister attempt.
            mReceiver = null;
        }

        if (mHandler != null) {
            if (mRunnable != null) {
                // Removes pending callbacks before the handler is dropped, so preload can't run
                // after destruction.
                mHandler.removeCallbacks(mRunnable);
                mRunnable = null;
            }

            if (showUploadImageRun !=null){
                mHandler.removeCallbacks(showUploadImageRun);
                showUploadImageRun = null;
            }

            mHandler = null;
        }
        if (speedDatingDataTimer != null) {
            // Cancels a pending speed-dating fetch so no dialog is shown for a destroyed screen.
            speedDatingDataTimer.removeCallbacks(showspeedDatingDialogRun);
        }
        // 取消所有请求
        RequestManager.getInstance().cancelAll();

        ConnectionManager.release();
    }

    @Override
    public void onResponeStart(String id) { }

    @Override
    public void onLoading(String id, long count, long current) { }

    @Override
    public void onSuccess(String id, Object object) {
        if(!"/msg/sayHello".equals(id)) {
            if ("/pay/isHaveAgency".equals(id)) {
                if (object instanceof IsHaveAgencyResponse) {
                    IsHaveAgencyResponse resp = (IsHaveAgencyResponse) object;
                    int status = resp.getStatus();
                    if (status == 1) {
                        if (isLotTelephoneBill == 1) {
                            RequestManager.getInstance().request(IsHaveServiceResponse.class,this);
                        } else {
                            imSignIcon.setVisibility(View.GONE);
                        }
                    } else {
                        if (isLotSign == 1) {
                            showUnsignedIcon();
                        } else {
                            imSignIcon.setVisibility(View.GONE);
                        }
                    }
                }
            } else if ("/pay/isHaveService".equals(id)) {
                if (object instanceof IsHaveServiceResponse) {
                    IsHaveServiceResponse resp = (IsHaveServiceResponse) object;
                    int status = resp.getStatus();
                    if (status == 1) {
                        imSignIcon.setVisibility(View.GONE);
                    } else {
                        showSignedUnpaidIcon();
                    }
                }
            }
        }
        dismissLoadingDialog();
    }

    @Override
    public void onFailure(String methodName, Throwable error, int errorNo, String strMsg) { }

    // 打招呼件数提示
    public void onEventMainThread(UpdateMsgCountEvent event) {
        // Stores the count globally and sets the message-tab badge; the badge update is skipped
        // before init has found the tab bar.
        if (event != null) {
            // 信箱消息提示
            int msgCount = event.getMsgCount();
            ToastUtil.setUnreadCount(msgCount);
            if (actionBarFragment != null) {
                actionBarFragment.setTabCount(HOME_TAB_MESSAGE, msgCount, 11  );
            }
        }
    }

    public void onEventMainThread(ScreenEvent event) {
        if (event != null) {
            // At screen-off the alarm and its service stop. At screen-on the alarm restarts and a
            // new location is requested.
            if (event.isScreenOn()) {
                AlarmReceiver.restartAlarm();
                startLocation();
                // The session ID is replaced only by a non-empty value at screen-on, while at
                // screen-off it is copied over without that check.
                if(!StringUtils.isEmpty(UmsAgent.g())){
                    LocalSession.getInstance().setSessionId(UmsAgent.g());
                }
            } else {
                AlarmReceiver.cancelAlarm();
                AlarmReceiver.stopAlarmService();
                LocalSession.getInstance().setSessionId(UmsAgent.g());
                UmsAgent.g(com.wbtech.ums.a.a_2.a());
                UmsAgent.b(mContext);
            }
        }
    }

    private int exitType = 0;// 0:确认退出 1:去好评 2:去看看 3:打招呼数提示
    public void exitAppDialog() {

        // Chooses exitType and the dialog text. Fewer than 20 greetings and fewer than 2 exits
        // gives type 3, with praise when there are at least 8 greetings: 5 gives "继续努力", 10 gives
        // "表现真棒". With 2 or more exits and isSeeAgain 0 it gives type 2 with a title based on
        // gender. Other cases, including a missing DbTask, give type 1 when rating is allowed and
        // type 0 otherwise.
        final DbManager dbManager = DbManager.getInstance();
        DBTask dbTask = dbManager.getDbTask();
        boolean isShowRateDialog = ToastUtil.isShowRateDialog();

        String title = "";
        String content = "";
        String leftMsg = "", rightMsg = "";
        String str = "";
        if (dbTask != null) {
            int showSayHelloDialogCount = dbTask.getShowSayHelloDialogCount();
            int exitTimes = dbTask.getExitTimes();
            int isSeeAgain = dbTask.getIsSeeAgain();
            // A resource color int is written into the HTML font tag around the greeting count.
            int orange = getResources().getColor(R.color.color_f25e3d);
            if (showSayHelloDialogCount < 20) {
                if (exitTimes < 2) {
                    exitType = 3;
                    title = "提示";
                    if (showSayHelloDialogCount >= 8) {
                        content = "您今天打了<font color=" + orange + ">" + showSayHelloDialogCount + "个招呼</font>，好样的，表现真棒！";
                    } else {
                        content = "您今天打了<font color=" + orange + ">" + showSayHelloDialogCount + "个招呼</font>，继续努力哦~";
                    }
                    leftMsg = "";
                    rightMsg = "";
                    str = "确认退出应用吗？";
                } else {
                    if (isSeeAgain == 0) {
                        if (AppSettings.getInstance().getGender() == 0 ) {
                            title = "一大波美女来袭！";
                        } else {
                            title = "一大波帅哥来袭！";
                        }
                        exitType = 2;
                        leftMsg = "去看看";
                        rightMsg = "确定退出";
                        content = "新鲜出炉，还冒热气呢~";
                        str = "您确定要退出应用么？";
                    } else {
                        if (isShowRateDialog) {
                            title = "退出";
                            content = "真要退出吗？要不去给个好评吧！";
                            leftMsg = "立即前往";
                            rightMsg = "退出";
                            exitType = 1;
                        } else {
                            title = "提示";
                            exitType = 0;
                            leftMsg = "";
                            rightMsg = "";
                            content = "确认退出应用吗？";
                        }
                    }
                }
            } else {
                if (isShowRateDialog) {
                    title = "退出";
                    content = "真要退出吗？要不去给个好评吧！";
                    leftMsg = "立即前往";
                    rightMsg = "退出";
                    exitType = 1;
                } else {
                    title = "提示";
                    exitType = 0;
                    leftMsg = "";
                    rightMsg = "";
                    content = "确认退出应用吗？";
                }
            }
        } else {
            if (isShowRateDialog) {
                title = "退出";
                content = "真要退出吗？要不去给个好评吧！";
                leftMsg = "立即前往";
                rightMsg = "退出";
                exitType = 1;
            } else {
                title = "提示";
                exitType = 0;
                leftMsg = "";
                rightMsg = "";
                content = "确认退出应用吗？";
            }
        }

        // The text array order is title, content, extra line, left button, right button; for types
        // 0 and 3 both button labels are empty strings.
        CommonDiaLog.newInstance(5, new String[]{title, content,str, leftMsg, rightMsg},
                new CommonDiaLog.OnDialogClickListener() {
                    @Override
                    public void onClickOk() {
                        // Fetches the task again at click time rather than using the one captured
                        // when the dialog was built.
                        final DbManager dbManager = DbManager.getInstance(mContext);
                        DBTask dbTask = dbManager.getDbTask();
                        if (dbTask != null){
                            if (exitType == 2) {
                                //去看看
                            } else {
                                // Type 2 does nothing here, and type 1 opens the market rating
                                // page. Types 0 and 3 add one to the exit count, save it, exit the
                                // app and clear the home-shown and logged-in flags, so the next
                                // exit dialog can move on to the later messages.
                                if (exitType == 1) {
                                    ToastUtil.goToMarketRate();
                                } else if (exitType == 4){
                                    if (dbTask != null) {
                                        int exitTimes = dbTask.getExitTimes();
                                        dbTask.setExitTimes(exitTimes + 1);
                                        dbManager.updateDbTask(dbTask);
                                    }
                                    setExit(true);
                                    new AppExitHelper(mContext).exitApp(getLocalClassName());
                                }else {
                                    setExit(true);
                                    if (dbTask != null) {
                                        int exitTimes = dbTask.getExitTimes();
                                        dbTask.setExitTimes(exitTimes + 1);
                                        dbManager.updateDbTask(dbTask);
                                    }
                                    new AppExitHelper(mContext).exitApp(getLocalClassName());
                                    YYApplication.getInstance().setHomeShown(false);
                                    YYApplication.getInstance().setLoggedIn(false);
                                }

                            }
                        }else{
                            // With no stored task, the exit count is not changed and the
                            // home-shown and logged-in flags are left unchanged.
                            if (exitType == 1) {
                                ToastUtil.goToMarketRate();
                            } else if (exitType == 4){
                                if (dbTask != null) {
                                    int exitTimes = dbTask.getExitTimes();
                                    dbTask.setExitTimes(exitTimes + 1);
                                    dbManager.updateDbTask(dbTask);
                                }
                                setExit(true);
                                new AppExitHelper(mContext).exitApp(getLocalClassName());
                            }else {
                                setExit(true);
                                new AppExitHelper(mContext).exitApp(getLocalClassName());
                            }
                        }
                    }

                    @Override
                    public void onClickCancal() {
                            // For types 1 and 2 this button counts the exit and leaves the app,
                            // using the DbTask captured when the dialog was built. For types 0 and
                            // 3 it does nothing.
                            if (exitType == 2 ||  exitType == 1) {
                                if (dbTask != null) {
                                    int exitTimes = dbTask.getExitTimes();
                                    dbTask.setExitTimes(exitTimes + 1);
                                    dbManager.updateDbTask(dbTask);
                                }
                                setExit(true);
                                new AppExitHelper(mContext).exitApp(getLocalClassName());
                            }else if (exitType == 4){
                                UmsAgent.onEvent(mContext, "alipay_exit_click");
                                GetConfigInfoResponse entity = YYApplication.getInstance().getConfigInfo();
                                if (entity != null) {
                                    OtherCfg otherCfg = entity.getOtherCfg();
                                    if (otherCfg != null) {
                                        String alipayUrl = otherCfg.getExitAliPayUrl();
                                        if (!StringUtils.isEmpty(alipayUrl)) {
                                            showWebViewActivity(alipayUrl, "");
                                        }
                                    }
                                }
                                AppSettings.getInstance().setExitAliPayFlag(1);

                            }
                    }
                }).show(getSupportFragmentManager(), "dialog");
    }

    @Override
    protected boolean canShowHeadMenu() {
        // Gender 1 disables the head menu; the refreshHeadMenu calls in this class use the same
        // test.
        return AppSettings.getInstance().getGender() != 1;
    }

    private void preLoadMsgBox() {
        // When the local message box hasn't been preloaded yet, mRunnable is posted with a 1 s
        // delay; otherwise no request is made.
        DbManager.getInstance().isMsgBoxPreloaded(new DbManager.Callback<Boolean>() {
            @Override
            public void callBack(Boolean isPreLoad) {
                // 没有预先加载
                if (!isPreLoad) {
                    if (mHandler == null) {
                        mHandler = new Handler();
                    }

                    mHandler.postDelayed(mRunnable, 1000);
                }
            }
        });
    }

    private void preload() {
        // Fetches the message-box list once, with this anonymous callback instead of the
        // activity's onSuccess.
        RequestManager.getInstance().sendRequest(new GetMsgBoxListRequest(1, 200), GetMsgBoxListResponse.class, new ResponseCallback() {
            @Override
            public void onResponeStart(String id) { }

            @Override
            public void onLoading(String id, long count, long current) { }

            @Override
            public void onSuccess(String id, Object object) {
                if ("/msg/getMsgBoxList".equals(id) && object instanceof GetMsgBoxListResponse) {
                    GetMsgBoxListResponse response = (GetMsgBoxListResponse)object;

                    // 保存最新的时间和id
                    AppSettings appSettings = AppSettings.getInstance();
                    // The latest time and message-box ID are saved even when the returned list is
                    // empty.
                    appSettings.setLastTime(response.getLastTime());
                    appSettings.setLastMsgBoxId(response.getLastMsgBoxId());

                    ArrayList<MsgBox> listMsgBox = response.getListMsgBox();
                    if (listMsgBox != null && listMsgBox.size() > 0) {
                        // Unread count and head menu are refreshed only after the save completes,
                        // so the count reflects the newly stored messages.
                        DbManager.getInstance().saveMsgBoxList(listMsgBox, new DbManager.SaveCallback() {
                            @Override
                            public void onSaveOk() {
                                // 用于通知我的页面显示消息提醒
                                DbManager.getInstance().getUnreadCount(new DbManager.Callback<Integer>() {
                                    @Override
                                    public void callBack(Integer integer) {
                                        EventBus.getDefault().post(new UpdateMsgCountEvent(integer));
                                    }
                                });
                                if (AppSettings.getInstance().getGender() != 1 ) {
                                    refreshHeadMenu();
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(String methodName, Throwable error, int errorNo, String strMsg) { }
        });
    }

    @Override
    public boolean setStatusBarTintMode(boolean tint) {
        // Applies a transparent status-bar color; init stores the result of this call.
        return StatusBarUtil.setStatusBarColor(this.getWindow(), tint, getResources().getColor(R.color.transparent));
    }

    @Override
    public boolean isSupportTintMode() {
        return this.isSupportTintMode;
    }

    private void showVoiceBeanPay() {
        // Looked up again because this can run from onResume before any code has assigned the
        // icon.
        if (imSignIcon == null) {
            imSignIcon = (ImageView) findViewById(R.id.im_yuanfen_sign_icon);
        }

        GetConfigInfoResponse entity = YYApplication.getInstance().getConfigInfo();
        if (entity != null) {
            entity.getPayUrlCfg();

            OtherCfg otherCfg = entity.getOtherCfg();
            if (otherCfg != null) {
                isLotSign = otherCfg.getIsLotSign();
                isLotTelephoneBill = otherCfg.getIsLotTelephoneBill();
                isLotEntrance = otherCfg.getIsLotEntrance();

                if (AppLogger.debugMode) {
                    AppLogger.errorTag("TAG", "isLotSign " + isLotSign + " isLotTelephoneBill " + isLotTelephoneBill + " isLotEntrance " + isLotEntrance);
                }

                // Either enabled flag starts the /pay/isHaveAgency request, with this activity as
                // callback, so onSuccess continues the chain; when neither flag is 1 the icon is
                // hidden at once.
                if (isLotSign == 1 || isLotTelephoneBill == 1) {
                    RequestManager.getInstance().request(IsHaveAgencyResponse.class,this);
                } else {
                    imSignIcon.setVisibility(View.GONE);
                }
            }
        }


    }

    // 未签收
    private void showUnsignedIcon() {
        if (imSignIcon == null) {
            imSignIcon = (ImageView) findViewById(R.id.im_yuanfen_sign_icon);
        }

        // The icon's drawable and click action are set together each time, replacing any listener
        // from showSignedUnpaidIcon.
        imSignIcon.setBackgroundResource(R.drawable.yuanfen_unsign_icon);
        imSignIcon.setVisibility(View.VISIBLE);
        imSignIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmsAgent.onEvent(mContext, "ubt_yuanfen_package_icon");

                // Uses this default path unless the config supplies a non-empty signing-popup URL.
                String url = "/pay/getPaySigningPop.gy";
                GetConfigInfoResponse entity = YYApplication.getInstance().getConfigInfo();
                if (entity != null) {
                    PayUrlCfg payUrlCfg = entity.getPayUrlCfg();

                    if (payUrlCfg != null && !StringUtils.isEmpty(payUrlCfg.getGetPaySigningPopUrl())) {
                        url = payUrlCfg.getGetPaySigningPopUrl();
                    }
                }
                showWebViewDialogActivity2(url, "语音豆复购", "webview_flag_yuanfen");
            }
        });
    }

    // 已签收未付款
    private void showSignedUnpaidIcon() {
        if (imSignIcon == null) {
            imSignIcon = (ImageView) findViewById(R.id.im_yuanfen_sign_icon);
        }

        imSignIcon.setBackgroundResource(R.drawable.yuanfen_sign_icon);
        imSignIcon.setVisibility(View.VISIBLE);
        imSignIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isLotEntrance is read when the icon is tapped, so the most recent
                // showVoiceBeanPay value decides which page opens.
                if (isLotEntrance == 1) {
                    UmsAgent.onEvent(mContext, "ubt_phone_fee_icon");

                    showWebViewDialogActivity2("/pay/getNofeeMessage.gy", "语音豆复购", "webview_flag_yuanfen");
                } else {
                    UmsAgent.onEvent(mContext, "ubt_phone_fee_icon");

                    showWebViewDialogActivity2("/pay/getPayGuide.gy", "语音豆复购", "webview_flag_yuanfen");
                }
            }
        });
    }


    /**
     * Created by startGetSpeedDataRun; the one-key callback re-posts the fetch on it.
     */
    private Handler speedDatingDataTimer = null;
    /**
     * 4 × 60 × 1000 = 240000 ms, used when the server's run time is not positive.
     */
    private final int SPEED_RUN_TIME  = 4 * 60 * 1000;

    private void startGetSpeedDataRun() {
        // The first fetch runs 5 s later. No other shown code posts it again apart from the
        // dialog's one-key callback.
        if (speedDatingDataTimer == null) {
            speedDatingDataTimer= new Handler();
        }
        AppLogger.infoTag("Test", "开启速配数据轮询");
        speedDatingDataTimer.postDelayed(showspeedDatingDialogRun, 5 * 1000);
    }

    private Runnable showspeedDatingDialogRun = new Runnable() {
        @Override
        public void run() {
            AppLogger.infoTag("Test", "后台4分钟执行--showspeedDatingDialogRun，获取速配数据");
            // Each run makes a single request; scheduling the next run is left to the dialog
            // callback.
            getSpeedDatingData();
        }
    };
    private void showSpeedDatingDialog(final List<User> listSpeedDatingDataUser, int closeFlag, final int speedRunFlag, final int speedRunTime) {
        // Needs a non-empty list and the flag set by the fetch; the flag is cleared at once so
        // this batch shows one dialog.
        if (listSpeedDatingDataUser != null && listSpeedDatingDataUser.size() > 0 && isShowSpeedDialog) {
            isShowSpeedDialog = false;
            SpeedDatingDialog speedDatingDialog = SpeedDatingDialog.newInstance(listSpeedDatingDataUser, closeFlag);
            speedDatingDialog.setOneKeyClickListener(new SpeedDatingDialog.OneKeyClickListener() {
                @Override
                public void oneKeyClick(SpeedDatingConfig obj) {
                    if (obj != null) {
                        //是否执行后台轮询
                        if (speedRunFlag == 1) {

                            // The server value is in minutes: 3 becomes 180000 ms. The product
                            // fits in an int only up to 35791 minutes. A value of 0 or less uses
                            // SPEED_RUN_TIME instead.
                            if (speedRunTime > 0) {
                                AppLogger.infoTag("Test", "返回速配轮询开启，" + speedRunTime + "分钟后执行轮询");
                                speedDatingDataTimer.postDelayed(showspeedDatingDialogRun, speedRunTime * 60 * 1000);
                            } else {
                                AppLogger.infoTag("Test", "返回速配轮询开启，1分钟后执行轮询");
                                speedDatingDataTimer.postDelayed(showspeedDatingDialogRun, SPEED_RUN_TIME);
                            }
                        } else {
                            // With any flag other than 1, nothing is scheduled and polling ends.
                            AppLogger.infoTag("Test", "返回速配轮询关闭，关闭轮询");
                        }

                    }
                }
            });
            speedDatingDialog.showDialog(getSupportFragmentManager(),this);
        }
    }

    private void getSpeedDatingData() {
        RequestManager.getInstance().request(SpeedDatingDataResponse.class, new ResponseCallback() {
            @Override
            public void onResponeStart(String id) {

            }

            @Override
            public void onLoading(String id, long count, long current) {

            }

            @Override
            public void onSuccess(String id, Object object) {
                // Only a matching response with a non-empty user list sets the flag and shows the
                // dialog. Empty lists and failures post nothing, so polling stops there.
                if ("/speedDating/getSpeedDatingData".equals(id)
                        && object instanceof SpeedDatingDataResponse) {
                    SpeedDatingDataResponse speedDatingDataResponse = (SpeedDatingDataResponse) object;

                    int speedRunFlag = speedDatingDataResponse.getSpeedRunFlag();
                    int speedRunTime = speedDatingDataResponse.getSpeedRunTime();

                    List<User> listSpeedDatingDataUser = speedDatingDataResponse.getSpeedUsers();
                    AppLogger.infoTag("Test", "1111");
                    if (listSpeedDatingDataUser != null && listSpeedDatingDataUser.size() > 0) {

                        isShowSpeedDialog = true;
                        int closeFlag = speedDatingDataResponse.getCloseFlag();
                        showSpeedDatingDialog(listSpeedDatingDataUser, closeFlag, speedRunFlag, speedRunTime);

                    }
                }
            }

            @Override
            public void onFailure(String id, Throwable error, int errorNo, String strMsg) {

            }
        });
    }
}
