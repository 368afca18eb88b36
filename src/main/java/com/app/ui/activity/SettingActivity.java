/*
 * Shows the settings list and routes each tapped row to its screen, web page or dialog; the row
 * codes come from the men's or women's array, chosen by the current user's gender. onCreate wires
 * the action bar, a close broadcast and the event bus. It then calls init to build the list and
 * listener to attach the click handlers, and starts two requests: a version check and the
 * auto-renew lookup. Their answers arrive through the ResponseCallback methods and may redraw the
 * list or let refreshMenu rebuild the men's array. Both arrays are state that later events replace
 * or edit, and each change sets a new adapter.
 */
package com.app.ui.activity;

import com.app.R;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.YYApplication;
import com.app.api.RequestManager;
import com.app.event.EventMatchmakerService;
import com.app.event.FinishActivityEvent;
import com.app.model.AboutCfg;
import com.app.model.User;
import com.app.model.request.UploadGeTuiIdRequest;
import com.app.model.response.AlipayUnbindSignResponse;
import com.app.model.response.CheckVersionResponse;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.UploadGeTuiIdResponse;
import com.app.service.DownloadService;
import com.app.ui.YYBaseActivity;
import com.app.ui.adapter.SettingAdapter;
import com.app.util.prefs.AppSettings;
import de.greenrobot.event.EventBus;
import com.app.util.ToastUtil;
import com.app.widget.dialog.CommonDiaLog;
import com.qihoo360.replugin.RePlugin;
import com.wbtech.ums.UmsAgent;
import com.yy.dialog.DialogParams;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.util.DeviceUtil;
import com.yy.util.http.ResponseCallback;
import com.yy.util.text.StringUtils;
import com.yy.widget.LoadingDialog;
import com.yy.widget.NotificationDialog;

import java.util.ArrayList;

/**
 * setting activity
 */
public class SettingActivity extends YYBaseActivity implements ResponseCallback {

    /**
     * Row codes stored in the byte arrays given to SettingAdapter. The click handler compares each
     * clicked item's string with String.valueOf of a code, so the values must stay distinct; for
     * example, the about row matches "3". SETTING_EMPTY fills a slot whose row condition was false
     * when the array was built.
     */
    public static final byte SETTING_EMPTY = -1;
    public static final byte SETTING_USER_INFO = 0;
    public static final byte SETTING_AVOID_INTERFERENCE = 5;
    public static final byte SETTING_ABOUT = 3;
    /**
     * SETTING_AUTO_RENEW appears only in the men's array that refreshMenu builds, so no row
     * carries it until the auto-renew request succeeds.
     */
    public static final byte SETTING_AUTO_RENEW = 6;
    public static final byte SETTING_CHECK_UPDATE = 4;
    /**
     * No branch in the click handler matches the divider codes, so a tap on one that reaches the
     * handler logs only the generic listItemClick event.
     */
    public static final byte SETTING_DIVIDER_2 = 20;
    public static final byte SETTING_DIVIDER_3 = 21;
    public static final byte SETTING_LOGOFF = 9;
    /**
     * 隐私设置
     */
    public static final byte SETTING_PRIVACY = 16;

    /**
     * 安全中心
     */
    public static final byte SETTING_SAFETY = 17;

    /**
     * 帮助答疑
     */
    public static final byte SETTING_HELP_FEEDBACK = 18;

    /**
     * 在线客服
     */
    public static final byte SETTING_FEEDBACK = 23;

    /**
     * 红娘服务
     */
    public static final byte SETTING_MATCHMAKER = 7;

    /**
     * 男用户设置
     */
    private byte[] SETTING_MAN_ITEM = {
            SETTING_USER_INFO, SETTING_DIVIDER_2,
            YYApplication.getInstance().getPrivacySettingSwitch() == 1 ? SETTING_PRIVACY : SETTING_EMPTY,
            YYApplication.getInstance().getLogoffSwitch() == 1 ? SETTING_LOGOFF : SETTING_EMPTY,
            SETTING_SAFETY,
            SETTING_HELP_FEEDBACK, SETTING_FEEDBACK, SETTING_DIVIDER_3, SETTING_CHECK_UPDATE, SETTING_ABOUT};

    /**
     * 女用户设置
     */
    private final byte[] SETTING_WOMAN_ITEM = {
            SETTING_USER_INFO, SETTING_AVOID_INTERFERENCE,
            YYApplication.getInstance().getCurrentUser() != null
                    && YYApplication.getInstance().getCurrentUser().getIsMatchmakerUser() == 1 ? SETTING_MATCHMAKER : SETTING_EMPTY,
            SETTING_DIVIDER_2,
            SETTING_PRIVACY, SETTING_SAFETY, SETTING_HELP_FEEDBACK, SETTING_FEEDBACK, SETTING_DIVIDER_3,
            SETTING_CHECK_UPDATE, SETTING_ABOUT};

    /**
     * Lives in the second list footer, which init inflates; listener gives it the logout
     * confirmation, so init must run first or the listener call meets a null view.
     */
    private View changeUserButton;

    private ListView settingListView;

    private SettingAdapter adapter;

    /**
     * Title taps in the current burst; the one-second timer armed by the first tap sets it back to
     * zero, and so does opening the build info dialog.
     */
    private int onClickCount = 0;

    /**
     * Set once the tap count passes 5; it is cleared right after showConfigDialog is called, by
     * the timer, and by both dialog callbacks.
     */
    private boolean isShowConfig = false;

    /**
     * Filled from the alipayUnbindSign response and null until it arrives; the auto-renew row
     * opens alipayUrl only when it is non-empty.
     */
    private String alipayTitle;
    private String alipayUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setIsInitViewShowMenu(false);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.setting_layout);
        // Unregistered in onDestroy; the two onEventMainThread methods below receive
        // FinishActivityEvent and EventMatchmakerService on the main thread.
        EventBus.getDefault().register(this);
        ActionBarFragment barFragment = (ActionBarFragment)
                getSupportFragmentManager().findFragmentById(R.id.action_bar_fragment);
        barFragment.setLeftButton(R.drawable.btn_back_selector, new ActionBarFragment.OnBackClickListener() {

                    @Override
                    public void onClick(View view) {
                        UmsAgent.onEvent(mContext, "btnBack");
                        // Goes through onBackPressed rather than finish, so the version response
                        // cached in YYApplication is cleared as well.
                        onBackPressed();
                    }
                }
        );
        barFragment.setTitle(R.string.str_setting);
        // tapping the title more than 5 times within a second opens the build info dialog
        barFragment.setOnTitleClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Only the first tap of a burst arms the timer, and after 1000 ms it zeroes the
                // count whatever happened, so six taps must land inside that second. Example: taps
                // at 0, 150, 300, 450, 600 and 750 ms bring the count to 6, which is above 5, and
                // the dialog opens on the sixth.
                if (onClickCount == 0) {
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            isShowConfig = false;
                            onClickCount = 0;
                        }
                    }, 1000);
                }
                onClickCount = onClickCount + 1;
                if (onClickCount > 5) {
                    isShowConfig = true;
                }
                if (isShowConfig) {
                    showConfigDialog();
                    // Reset at once so the next burst starts from zero; that burst's first tap
                    // arms a fresh timer, while one from the earlier burst may still be pending.
                    onClickCount = 0;
                    isShowConfig = false;
                }
            }
        });

        // Lets the app's own senders of this broadcast close the screen. The action string must
        // match the one tested in onReceive.
        IntentFilter filter = new IntentFilter("com.renmevo.CLOSE_ACTIVITY");

        // From Android 14 on, an app targeting it must say whether the receiver is exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The three-argument overload with a receiver flag is available from API 33 on, which
            // is what the TIRAMISU check tests; older devices take the two-argument form.
            registerReceiver(closeActivityReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(closeActivityReceiver, filter);
        }

        // init must come before listener, which sets listeners on settingListView and
        // changeUserButton that init creates. With no current user, init sets no adapter and
        // adapter stays null.
        init();
        listener();
        // The result lands in onSuccess, which caches it in YYApplication, where the check-update
        // row later looks for it.
        RequestManager.getInstance().request(CheckVersionResponse.class, this);
        // This answer carries the auto-renew title and URL; refreshMenu runs only when both are
        // non-empty.
        RequestManager.getInstance().request(AlipayUnbindSignResponse.class, this);

    }

    private void init() {
        settingListView = (ListView) this.findViewById(R.id.setting_listview);
        // Both footers are added before setAdapter, which older ListView versions require. The
        // first is a divider, the second holds the change-user button.
        settingListView.addFooterView(View.inflate(getApplicationContext(),
                R.layout.setting_list_item_divider, null));
        View footerView = LayoutInflater.from(this).inflate(R.layout.setting_layout_footerview, settingListView, false);
        changeUserButton = footerView.findViewById(R.id.setting_change_user_button);
        settingListView.addFooterView(footerView);
        User user = YYApplication.getInstance().getCurrentUser();
        if (user != null) {
            // Gender 0 selects the men's array, and any other value selects the women's array.
            adapter = new SettingAdapter(getApplicationContext(), user
                    .getGender() == 0 ? SETTING_MAN_ITEM
                    : SETTING_WOMAN_ITEM);
            settingListView.setAdapter(adapter);
        }
    }

    private void listener() {
        settingListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // ListView wraps the adapter once footers exist, and items at footer
                        // positions are null, so the null check skips footer taps. Other items are
                        // cast to String and compared with the row codes.
                        Object item = parent.getAdapter().getItem(position);
                        if (item != null) {
                            String content = (String) item;
                            // Collects the event name sent to UmsAgent at the end; branches that
                            // set none fall back to listItemClick.
                            String tag = "";
                            if (String.valueOf(SETTING_USER_INFO).equals(content)) {
                                tag = "settingUserInfoClick";
                                Intent intent = new Intent(
                                        getApplicationContext(),
                                        com.app.ui.activity.SettingUserInfoActivity.class);
                                startActivity(intent);
                            } else if (String.valueOf(SETTING_ABOUT)
                                    .equals(content)) {
                                tag = "settingAboutClick";
                                Intent intent = new Intent(
                                        getApplicationContext(),
                                        AboutActivity.class);
                                startActivity(intent);
                            } else if (String.valueOf(SETTING_CHECK_UPDATE)
                                    .equals(content)) {
                                tag = "settingCheckUpdateClick";
                                YYApplication application = YYApplication.getInstance();
                                final CheckVersionResponse response = application
                                        .getCheckVersionResponse();
                                // The dialog needs both a cached response and the hasNewVersion
                                // flag, which onSuccess sets only when isUpdate is 1; otherwise
                                // the tap only logs its event.
                                if (null != response) {
                                    if (application
                                            .hasNewVersion() && (null != application.getCheckVersionResponse())) {
                                        String[] dialogContent = {getResources()
                                                .getString(R.string.str_renmevo_dialog_title),
                                                response.getUpdateInfo()};
                                        CommonDiaLog
                                                .newInstance(2,
                                                        dialogContent, new CommonDiaLog.OnDialogClickListener() {

                                                    @Override
                                                    public void onClickOk() {
                                                        String url = response
                                                                .getUrl();
                                                        // OK with an empty URL does nothing; otherwise
                                                        // DownloadService gets the trimmed URL as its "url"
                                                        // extra.
                                                        if (!StringUtils.isEmpty(url)) {
                                                            Intent intent = new Intent(SettingActivity.this, DownloadService.class);
                                                            intent.putExtra("url", url.trim());
                                                            startService(intent);
                                                        }
                                                    }

                                                    @Override
                                                    public void onClickCancal() {

                                                    }
                                                }
                                                ).show(getSupportFragmentManager(), "dialog");
                                    }
                                }
                            } else if (String.valueOf(SETTING_AVOID_INTERFERENCE).equals(content)) {
                                tag = "settingAvoidInterferenceClick";
                                Intent intent = new Intent(
                                        getApplicationContext(),
                                        com.app.ui.activity.DisdisturbHelperActivity.class);
                                startActivity(intent);
                            } else if (String.valueOf(SETTING_PRIVACY).equals(content)) {
                                startActivity(new Intent(YYApplication.getInstance(), com.app.ui.activity
                                        .PrivacySetting.class));
                            } else if (String.valueOf(SETTING_SAFETY).equals(content)) {
                                // The privacy, safety, help and feedback branches leave tag empty,
                                // so listItemClick is logged too, after any event they log
                                // themselves.
                                UmsAgent.onEvent(mContext, "securityCenterClick");
                                // The page URL comes from the cached config; if the config or its
                                // aboutCfg is null, the tap only logs.
                                GetConfigInfoResponse response = YYApplication.getInstance().getConfigInfo();
                                if (response != null) {
                                    AboutCfg aboutCfg = response.getAboutCfg();
                                    if (aboutCfg != null) {
                                        showWebViewActivity(aboutCfg.getSecurityCenter(), "安全中心");
                                    }
                                }
                            } else if (String.valueOf(SETTING_HELP_FEEDBACK).equals(content)) {
                                UmsAgent.onEvent(mContext, "helpAnswerClick");
                                GetConfigInfoResponse response = YYApplication.getInstance().getConfigInfo();
                                if (response != null) {
                                    AboutCfg aboutCfg = response.getAboutCfg();
                                    if (aboutCfg != null) {
                                        showWebViewActivity(aboutCfg.getHelpAnswer(), "帮助答疑");
                                    }
                                }
                            } else if (String.valueOf(SETTING_FEEDBACK).equals(content)) {
                                // Logs the same helpAnswerClick event as the help row, then opens
                                // the online service URL from YYApplication.
                                UmsAgent.onEvent(mContext, "helpAnswerClick");
                                showWebViewActivity(YYApplication.getInstance().getOnlineServiceUrl(), "在线客服");
                            } else if (String.valueOf(SETTING_AUTO_RENEW).equals(content)) {
                                // Title and URL come from onSuccess; while the URL is empty the
                                // tap only logs.
                                if (!StringUtils.isEmpty(alipayUrl)) {
                                    showWebViewActivity(alipayUrl, alipayTitle);
                                }
                            } else if (String.valueOf(SETTING_LOGOFF).equals(content)) {
                                LogoffActivity.openActivity(SettingActivity.this);
                            } else if (String.valueOf(SETTING_MATCHMAKER).equals(content)) {
                                // Unsubscribing on that screen posts
                                // EventMatchmakerService(false), which removes this row through
                                // the handler below.
                                startActivity(new Intent(getApplicationContext(), SettingLoverWomanActivity.class));
                            }

                            if (StringUtils.isEmpty(tag)) {
                                tag = "listItemClick";
                            }

                            UmsAgent.onEvent(mContext, tag);
                        }
                    }
                });
        changeUserButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Dialog type 5 gets five strings. OK logs the event, sends an upload request with
                // an empty id and calls restartLogin at once without waiting for the answer, which
                // still comes back to onSuccess or onFailure here.
                CommonDiaLog.newInstance(5, new String[]{
                        getString(R.string.str_logout_describe),
                        getString(R.string.str_notification_message),
                        getString(R.string.str_notification_desc),
                        getString(R.string.str_ok),
                        getString(R.string.str_cancel)
                }
                        , new CommonDiaLog.OnDialogClickListener() {
                            @Override
                            public void onClickOk() {
                                UmsAgent.onEvent(mContext, "changeUserBtnClick");
                                RequestManager.getInstance().sendRequest(new UploadGeTuiIdRequest(""),
                                        UploadGeTuiIdResponse.class, SettingActivity.this);
                                restartLogin();
                            }

                            @Override
                            public void onClickCancal() {

                            }

                        }).show(getSupportFragmentManager(), "dialog");

            }

        });
    }

    /**
     * Any FinishActivityEvent on the bus closes this screen through onBackPressed, which clears
     * the cached version response too.
     */
    public void onEventMainThread(FinishActivityEvent event) {
        onBackPressed();
    }

    /** The matchmaker service was unsubscribed: its row leaves the women's list. */
    public void onEventMainThread(EventMatchmakerService event) {
        // Only a closed event acts. Each slot holding SETTING_MATCHMAKER becomes SETTING_EMPTY and
        // a new adapter over the women's array is set. The array reference is final but its
        // contents change, so the row stays gone for this instance.
        for (int i = 0; i < SETTING_WOMAN_ITEM.length; i++) {
            if (!event.isOpen() && SETTING_WOMAN_ITEM[i] == SETTING_MATCHMAKER) {
                SETTING_WOMAN_ITEM[i] = SETTING_EMPTY;
                adapter = new SettingAdapter(getApplicationContext(), SETTING_WOMAN_ITEM);
                settingListView.setAdapter(adapter);
            }
        }
    }

    /**
     * Registered in onCreate for the same action it checks here; a match closes the screen the
     * same way as the back button.
     */
    private final BroadcastReceiver closeActivityReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.renmevo.CLOSE_ACTIVITY".equals(intent.getAction())) {
                SettingActivity.this.onBackPressed();
            }
        }
    };

    @Override
    public void onBackPressed() {
        // A later visit therefore shows the update dialog only after its own version check
        // succeeds, even though the hasNewVersion flag is not reset here.
        YYApplication.getInstance().setCheckVersionResponse(null);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; the catch keeps onDestroy from failing after the event bus is unregistered.
        try {
            unregisterReceiver(closeActivityReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponeStart(String apiName) {
        // Only cancelQQ opens a loading dialog here. For other calls, the cancel listener attaches
        // to whatever loading dialog the base class holds, if any, and pressing back cancels only
        // the checkVersion request.
        if ("/setting/cancelQQ".equals(apiName)) {
            showLoadingDialog("正在取消...");
        }
        LoadingDialog loadingDialog = getLoadingDialog();
        if (loadingDialog != null) {
            loadingDialog.setCancelListener(new LoadingDialog.LoadingCancelListener() {

                @Override
                public void onBackCancel(DialogInterface arg0) {
                    if ("/setting/checkVersion".equals(apiName)) {
                        RequestManager.getInstance().cancelRequest(SettingActivity.this, apiName);
                    }
                }
            });
        }
    }

    @Override
    public void onLoading(String apiName, long total, long cur) {

    }

    @Override
    public void onSuccess(String apiName, Object obj) {
        // The version result counts only when isUpdate is 1: it is cached, the new-version flag is
        // set and the list is redrawn if an adapter exists. Any other value leaves an earlier
        // cache in place.
        dismissLoadingDialog();
        if (obj instanceof CheckVersionResponse) {
            CheckVersionResponse response = (CheckVersionResponse) obj;
            if (null != response && (response.getIsUpdate() == 1)) {
                YYApplication application = YYApplication.getInstance();
                application.setCheckVersionResponse(response);
                if (response.getIsUpdate() == 1) {
                    application.setHasNewVersion(true);
                    if (null != adapter) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        } else if ("/setting/alipayUnbindSign".equals(apiName)) {
            if (obj instanceof AlipayUnbindSignResponse) {
                AlipayUnbindSignResponse response = (AlipayUnbindSignResponse) obj;
                alipayTitle = response.getTitle();
                alipayUrl = response.getUrl();
                if (!StringUtils.isEmpty(alipayTitle) && !StringUtils.isEmpty(alipayUrl)) {
                    refreshMenu(alipayTitle);
                }
            }
        }
    }

    @Override
    public void onFailure(String apiName, Throwable error, int errorNo,
                          String strMsg) {
        // Shows the server message for any failed request, including the empty-id upload sent on
        // logout.
        dismissLoadingDialog();
        ToastUtil.showToast(strMsg);
    }

    /**
     * The head menu is hidden only when the UI test switch is 1.
     */
    @Override
    protected boolean canShowHeadMenu() {
        AppSettings settings = AppSettings.getInstance();
        return (settings.getUiTestSwitch() != 1);
    }

    /**
     * Builds an HTML message whose lines are joined with <br> and shows it in a one-button dialog.
     * A failed package lookup leaves versionName empty and versionCode 0 instead of stopping the
     * dialog.
     */
    private void showConfigDialog() {

        PackageManager manager;
        int versionCode = 0;
        String versionName = "";

        try {
            manager = mContext.getPackageManager();
            PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 0);
            versionName = info.versionName;
            versionCode = info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Version of the video plugin as reported by RePlugin.
        int videoPluginVersion = RePlugin.getPluginVersion("videoPlugin");

        DialogParams dialog = new DialogParams();
        dialog.setTitle(getString(R.string.app_new_name));
        StringBuilder info = new StringBuilder();
        // The last entry is true when the app's targetSdkVersion is Build.VERSION_CODES.O, that is
        // 26, or higher.
        info.append("渠道号：")
                .append(YYApplication.getInstance().getChannelId())
                .append("<br>发布日期：")
                .append(YYApplication.getInstance().getReleaseDate())
                .append("<br>版本号：")
                .append(YYApplication.getInstance().getVersionNumber())
                .append("<br>versionName：")
                .append(versionName)
                .append(" versionCode： ")
                .append(versionCode)
                .append("<br>红蓝版：")
                .append(ToastUtil.getColorEdition() == 1 ? "蓝版" : "红版")
                .append("<br>max_click：")
                .append(YYApplication.getInstance().getMaxClick())
                .append("<br>包名：")
                .append(getPackageName())
                .append("<br>是否开启日志：")
                .append(YYApplication.getInstance().isLogEnabled())
                .append("<br>版本类型：")
                .append(YYApplication.getInstance().getVersionType())
                .append("<br>服务器地址：")
                .append(YYApplication.getInstance().getServerUrl())
                .append("<br>PluginVersion：")
                .append(videoPluginVersion).append("<br>")
                .append("channel_code：")
                .append(DeviceUtil.getConfigValue("channel_code"))
                .append("<br>是否为8.0：")
                .append(YYApplication.getInstance().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.O);

        dialog.setMessage(info.toString());
        dialog.setStyle(DialogParams.STYLE_HTML);
        ArrayList<String> buttons = new ArrayList<String>();
        buttons.add(getString(R.string.str_ok));
        dialog.setButtons(buttons);
        showNotificationDialog(dialog, new NotificationDialog.NotificationListener() {
            @Override
            public void OnClick(NotificationDialog notificationDialog, DialogParams dialogParams,
                                View view, int position) {
                // Both callbacks clear isShowConfig, which the title listener has already reset
                // after calling this method.
                isShowConfig = false;
                notificationDialog.dismiss();
            }

            @Override
            public void onCancel(NotificationDialog dialogParams) {
                isShowConfig = false;
            }
        });
    }

    /**
     * Only men get the auto-renew row; for a woman or with no current user the list stays
     * unchanged. The switches are read again now, so their current values decide the privacy and
     * logoff slots.
     */
    private void refreshMenu(String alipayTitle) {
        User user = YYApplication.getInstance().getCurrentUser();
        if (user != null) {
            if (user.getGender() == 0) {
                // The new list adds SETTING_AUTO_RENEW between help and feedback. The privacy and
                // logoff entries follow their switches as in the first list.
                SETTING_MAN_ITEM = new byte[]{
                        SETTING_USER_INFO, SETTING_DIVIDER_2,
                        YYApplication.getInstance().getPrivacySettingSwitch() == 1 ? SETTING_PRIVACY : SETTING_EMPTY,
                        YYApplication.getInstance().getLogoffSwitch() == 1 ? SETTING_LOGOFF : SETTING_EMPTY,
                        SETTING_SAFETY,
                        SETTING_HELP_FEEDBACK, SETTING_AUTO_RENEW, SETTING_FEEDBACK, SETTING_DIVIDER_3,
                        SETTING_CHECK_UPDATE, SETTING_ABOUT};
                // The three-argument adapter also receives the title; because setAdapter replaces
                // the old adapter, any earlier matchmaker edits to the list do not carry over.
                adapter = new SettingAdapter(getApplicationContext(), SETTING_MAN_ITEM, alipayTitle);
                settingListView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
