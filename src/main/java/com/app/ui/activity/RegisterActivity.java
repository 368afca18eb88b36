/*
 * Collects the user's gender, age and consent to the agreements, then sends a registration request
 * and acts on the reply. onCreate subscribes to location updates, asks for runtime permissions,
 * builds the views and listens for a close broadcast. Once permissions are granted a location fix
 * may start, and update() stores it in the application, where userRegister later reads it along
 * with a stored device id. RequestManager reports back through onResponeStart, onSuccess and
 * onFailure. A success saves session, settings and account data and opens HomeActivity, while
 * failure code -77 opens phone verification instead. The new_version_2018 resource flag picks
 * between two layouts: one with a login button and web view container, the other with an age
 * picker and register button.
 */
package com.app.ui.activity;

import com.app.R;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.app.YYApplication;
import com.app.account.AccountDao;
import com.app.model.AccountInfo;
import com.app.model.LocationInfo;
import com.app.model.RegRedPacketCfg;
import com.app.model.RegRedPacketInfo;
import com.app.model.User;
import com.app.model.request.RegisterRequest;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.RegisterResponse;
import com.app.api.RequestManager;
import com.app.ui.YYBaseActivity;
import com.app.util.ToastUtil;
import com.app.util.prefs.AppSettings;
import com.app.widget.pickerView.NewUiPickerView;
import com.baidu.location.BDLocation;
import com.sp.session.SessionPreferences;
import com.statistics.RegisterStatistics;
import com.wbtech.ums.UmsAgent;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yy.BaseApplication;
import com.yy.LocalSession;
import com.yy.media.LocationListener;
import com.yy.util.AppLogger;
import com.yy.util.http.ResponseCallback;
import com.yy.util.text.StringUtils;
import com.yy.util.time.TimeFormatter;
import com.yy.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener for the gender rows and register button, as the location listener
 * fed by the application, and as the response callback for every request it sends.
 */
public class RegisterActivity extends YYBaseActivity implements View.OnClickListener, LocationListener, ResponseCallback {

    /**
     * Gender codes sent in the register request and passed to phone verification: 0 for men, 1 for
     * women.
     */
    private final static int GENDER_MEN = 0;
    private final static int GENDER_WOMEN = 1;
    /**
     * Request code used to open the app's permission settings page, so onActivityResult can
     * recognise the return and ask for the permissions again.
     */
    private static final int REQUEST_CODE_SETTING = 1;// 请求码

    /**
     * Set from the register response and reused by onFailure, which passes it to setData; it stays
     * null if registration never succeeded, in which case setData shows a failure toast.
     */
    private User user = null;

    private int gender;
    private int age;
    private TextView txtTitle;
    private TextView womanHint;
    private TextView manHint;

    private TextView mTitleHintTxt;
    /**
     * Read once in onCreate; it decides which controls initView binds and whether btnOk exists at
     * all.
     */
    private boolean isNewVersion;
    private TextView btnOk;
    private TextView registBottomTready;
    private RadioButton btnMen;
    private RadioButton btnWoMen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replays the saved state by hand before any view is inflated.
        onRestoreInstanceState(savedInstanceState);
        // Must be read before initView, which branches on it.
        isNewVersion = getResources().getBoolean(R.bool.new_version_2018);
        setContentView(R.layout.register_layout);
        // Registers before asking for permissions, so a fix started from the granted callback
        // reaches update().
        YYApplication.getInstance().addLocationListener(this);
        // Asks for the five permissions in the permissions field. In the granted case this may
        // start a location fix.
        requestPermission(permissions);
        initView();
        // Registered last; onDestroy unregisters it inside a try block, so a failed unregister
        // does not crash teardown.
        registCloseActivityReceiver();
    }

    private void registCloseActivityReceiver() {
        IntentFilter filter = new IntentFilter("com.renmevo.CLOSE_ACTIVITY");
        // From Android 14 on, an app targeting it must say whether the receiver is exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The not-exported flag keeps the receiver to broadcasts sent inside the app, such as
            // the one from startHomeActivity.
            registerReceiver(closeActivityReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(closeActivityReceiver, filter);
        }
    }

    /**
     * Called only from onFailure when registration returns -77. It hands the request's id extra,
     * the picked age and the gender to PhoneVerificationDialogActivity, which continues from
     * there.
     */
    private void verification(int age) {
        if (gender == GENDER_WOMEN) {
            UmsAgent.onEvent(mContext, "womenEntranceBtnClick");
        } else {
            UmsAgent.onEvent(mContext, "menEntranceBtnClick");
        }
        Intent i = new Intent(mContext, PhoneVerificationDialogActivity.class);
        i.putExtra("id", getIntent().getStringExtra("id"));
        i.putExtra("userage", age);
        i.putExtra("userGender", gender);
        startActivity(i);
    }

    private void initView() {
        // In the old layout the login button leaves for LoginActivity and finishes this screen,
        // and webViewLayout is bound so regSuccessLoadWhiteList has a container. In the new layout
        // webViewLayout stays null.
        if (!isNewVersion) {
            TextView btnLogin = (TextView) findViewById(R.id.btn_login);

            btnLogin.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    UmsAgent.onEvent(mContext, "loginBtnClick");
                    Intent i = new Intent(mContext, LoginActivity.class);
                    startActivity(i);
                    finish();
                }

            });
            webViewLayout = (FrameLayout) findViewById(R.id.webView_reg);
        } else {
            // btnOk must be bound here before the performClick at the end of initView, because
            // onClick enables it in the new layout.
            initNewVersionView();
            initPickerView();
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Registration is blocked until the agreement box is ticked; checked is kept
                    // in sync by the checkbox listener below.
                    if (checked) {
                        userRegister(pickedAge);
                    } else {
                        ToastUtil.showToast("请先同意相关协议!");
                    }
                }
            });
        }

        /*********************************设置服务条款**********************/
        TextView idProtocolContent = (TextView) findViewById(R.id.id_protocol_content);
        CheckBox idProtocolBt = (CheckBox) findViewById(R.id.id_protocol_bt);
        // A stored value of 1 means ticked, and a missing key also counts as 1, so the box starts
        // ticked unless the setting says otherwise.
        int isCheckAgreement = AppSettings.getInstance().getInt("isCheckAgreement", 1);
        idProtocolBt.setChecked(isCheckAgreement == 1);
        // Seeds checked from the box itself, because the change listener only fires on later
        // changes.
        checked = idProtocolBt.isChecked();
        idProtocolBt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checked = isChecked;
            }
        });


        // Without LinkMovementMethod the ClickableSpans set by setProtocol would draw but not
        // respond to taps.
        idProtocolContent.setMovementMethod(LinkMovementMethod.getInstance());
        setProtocol(idProtocolContent);

        txtTitle = (TextView) findViewById(R.id.id_regs_title);
        txtTitle.setText("- " + getString(R.string.app_new_name) + " -");

        mTitleHintTxt = (TextView) findViewById(R.id.id_regs_man_woman);
        mTitleHintTxt.setText(Html.fromHtml("已有 <font color='#FF3D70'><big>166388</big></font> 对男女在此相遇"));

        /*************************选择性别***********************/
        findViewById(R.id.id_regs_man).setOnClickListener(this);
        findViewById(R.id.id_regs_woman).setOnClickListener(this);

        btnMen = (RadioButton) findViewById(R.id.btn_men);
        btnWoMen = (RadioButton) findViewById(R.id.btn_women);


        (findViewById(R.id.id_btn_login)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(mContext, LoginActivity.class);
                startActivity(i);
                finish();
            }
        });

        womanHint = (TextView) findViewById(R.id.id_btn_women_hint);
        manHint = (TextView) findViewById(R.id.id_btn_men_hint);

        // Simulates a tap on the men row so gender starts as GENDER_MEN, the radio buttons and
        // hints match, and btnOk is enabled in the new layout. It must come after womanHint and
        // manHint are bound, because onClick uses them.
        findViewById(R.id.id_regs_man).performClick();
    }

    private void initNewVersionView() {
        btnOk = (TextView) findViewById(R.id.btn_register);
    }

    /**
     * Shows ages 18 to 65 as picker indices 0 to 47, so index = age - 18. pickedAge follows the
     * picker through the change listener and is what the register button sends.
     */
    private void initPickerView() {
        NewUiPickerView picker_1 = (NewUiPickerView) findViewById(R.id.number_picker_1);
        picker_1.setMaxValue(getAgeData().length - 1);
        picker_1.setMinValue(0);
        picker_1.setDisplayedValues(getAgeData());
        picker_1.setFocusable(true);
        picker_1.setFocusableInTouchMode(true);
        picker_1.setEditTextInput(false);
        picker_1.setNormalTextSizeAndColor(14.0F, Color.parseColor("#A4A4A4"));
        picker_1.setSelectedTextSizeAndColor(21.0F, Color.parseColor("#FF3D70"));
        (findViewById(R.id.btn_register)).setOnClickListener(this);
        picker_1.setOnValueChangedListener(new NewUiPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NewUiPickerView picker, int oldVal, int newVal) {
                // Converts the index back to an age, e.g. index 6 gives 24.
                pickedAge = newVal + 18;
            }
        });
        if (!StringUtils.isEmpty(defaultAgeText)) {
            try {
                // Takes the first two characters of the default text as the age: "24岁" gives 24,
                // which moves the picker to index 6. If the text is shorter or not numeric, the
                // exception is caught and pickedAge stays at 18.
                pickedAge = Integer.valueOf(defaultAgeText.substring(0, 2));
                picker_1.setValue(pickedAge - 18);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Builds 48 labels counting up from 18, so the last label is "65". Its length also sets the
     * picker's maximum index.
     */
    private String[] getAgeData() {
        String[] ageData = new String[48];
        int start = 18;
        for (int i = 0; i < ageData.length; i++) {
            ageData[i] = start + "";
            start++;
        }
        return ageData;
    }

    private FrameLayout webViewLayout;

    /**
     * Runs after every successful register reply. It zeroes the "showCount" setting and the
     * last-time value.
     */
    private void resetInfo() {
        AppSettings.getInstance().putInt("showCount", 0);
        if (AppSettings.getInstance().getRegCount() == 0) {
            AppSettings.getInstance().putInt(AppSettings.getInstance().getRegCountKey(), 0);
        }
        AppSettings.getInstance().setLastTime(0L);
    }

    private String[] permissions = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE

    };
    private boolean checked = false;
    private String defaultAgeText = "24岁";
    private int pickedAge = 18;

    /**
     * The device id comes from the "<package>_dna" preferences and is an empty string if it was
     * never stored. The location is whatever update() last saved in the application and may be
     * null if no fix has arrived yet. The reply comes back through this activity's
     * ResponseCallback methods.
     */
    private void userRegister(int age) {
        // 获取设备ID
        SharedPreferences preferences = getSharedPreferences(getPackageName() + "_dna", Context.MODE_PRIVATE);
        String deviceId = preferences.getString("device_id", "");

        // 获取定位信息
        LocationInfo locationInfo = YYApplication.getInstance().getLocationInfo();
        RegisterRequest request = new RegisterRequest(age, gender, getIntent().getStringExtra("id"),
                locationInfo, deviceId);
        RequestManager.getInstance().sendRequest(request, RegisterResponse.class, this);
    }

    private void setBottomTreadyEvent() {
        String message = getString(R.string.regist_bottom_text_1);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(message);
        stringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.login_action_area_regist_btn_text_color)),
                10, message.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        registBottomTready.setText(stringBuilder);
        registBottomTready.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTreadyPage();
            }
        });
    }

    /**
     * Finishes this screen when the close action is broadcast, including the broadcast sent by
     * startHomeActivity itself.
     */
    private final BroadcastReceiver closeActivityReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.renmevo.CLOSE_ACTIVITY".equals(intent.getAction())) {
                finish();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            unregisterReceiver(closeActivityReceiver);
        } catch (Exception ignored) {
        }
        // Removes the listener in case update() never got a non-null fix, which is the only other
        // place it is removed.
        YYApplication.getInstance().removeLocationListener(this);
    }

    @Override
    public void onResponeStart(String apiName) {
        // Register and QQ-login requests both show the same loading text. The back-cancel listener
        // below cancels the request only for register.
        if ("/user/register".equals(apiName)) {
            showLoadingDialog("正在注册");
        } else if ("/user/qqLogin".equals(apiName)) {
            showLoadingDialog("正在注册");
        }
        LoadingDialog loadingDialog = getLoadingDialog();
        if (loadingDialog != null) {
            loadingDialog.setCancelListener(new LoadingDialog.LoadingCancelListener() {
                @Override
                public void onBackCancel(DialogInterface dialog) {
                    if ("/user/register".equals(apiName)) {
                        RequestManager.getInstance().cancelRequest(RegisterActivity.this, apiName);
                    }
                }
            });
        }
    }

    @Override
    public void onLoading(String apiName, long count, long current) {

    }

    @Override
    public void onSuccess(String apiName, Object response) {
        // Every step runs only for the register API. Session id, current user and the server flags
        // are stored on the application and in settings before setData opens the next screen, so
        // those screens can read them.
        if ("/user/register".equals(apiName)) {
            if (response instanceof RegisterResponse) {
                RegisterResponse registerResponse = (RegisterResponse) response;
                user = registerResponse.getUser();
                YYApplication.getInstance().setCurrentUser(user);
                YYApplication.getInstance().setSessionId(registerResponse.getSessionId());

                SessionPreferences.getInstance().setShowSendDialog(registerResponse.isShowSendDialog());
                if (registerResponse != null) {
                    // Clears any red-packet info left over from earlier, so only this reply's
                    // packet, if present, is kept.
                    RegRedPacketCfg.getInstance().setRegRedPacketInfo(null);
                    RegRedPacketInfo regRedPacket = registerResponse.getRegRedPacket();
                    if (regRedPacket != null) {
                        RegRedPacketCfg.getInstance().setRegRedPacketInfo(regRedPacket);
                    }
                }

                // Stored here and read back by startHomeActivity, which decides whether to add the
                // match-info screen.
                AppSettings.getInstance().putInt("isShowMatchInfoFlag", registerResponse.getIsShowMatchInfoFlag());

                if (registerResponse.getThirdAdConfig() != null) {
                    YYApplication.getInstance().setThirdAdConfig(registerResponse.getThirdAdConfig());
                }
                YYApplication.getInstance().setAppDirectFlag(registerResponse.getIsAppDirectFlag());

                /*赋值第三方广告配置数据*/
                if (registerResponse.getThirdAdConfig() != null) {
                    YYApplication.getInstance().setThirdAdConfig(registerResponse.getThirdAdConfig());
                }

                AppSettings.getInstance().setShowLbs(registerResponse.getIsShowLBS());

                /*保存登录时间、保存会员id*/
                if (user != null) {
                    AppSettings.getInstance().setLoginTime(user.getAccount(), TimeFormatter.format("yyyy-MM-dd HH:mm:ss"));
                    String memberid = getIntent().getStringExtra("id");
                    try {
                        // The request's id extra is parsed and 1000000 is taken off it before
                        // saving, e.g. "1000123" is stored as "123". A missing or non-numeric id
                        // throws and is caught, so no member id is saved.
                        String memberIdsubtracted = String.valueOf(Integer.parseInt(memberid) - 1000000);
                        AppSettings.getInstance().setMemberId(user.getAccount(), memberIdsubtracted);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    RegisterStatistics.onRegister(mContext);
                }

                YYApplication.getInstance().setRegistered(true);
                YYApplication.getInstance().setShowSayHelloButlerDialog(registerResponse.getIsShowSayHelloButlerDialog());
                YYApplication.getInstance().setUploadPhotoFlag(registerResponse.getIsUploadPhotoUserInfoFlag());

                // 会员注册问答
                if (registerResponse.getIsQaSwitch() == 1) {
                    RequestManager.getInstance().request(GetConfigInfoResponse.class);
                    setData(true, user);
                } else {
                    YYApplication.getInstance().setUserList(registerResponse.getListUser());
                    setData(true, user);
                }
                regSuccessLoadWhiteList();
            }
            resetInfo();
        }
    }

    /**
     * 注册成功后-加载白名单
     */
    private void regSuccessLoadWhiteList() {
        final WebView webView = new WebView(mContext);
        if (webView == null || webViewLayout == null) {
            return;
        }
        webViewLayout.addView(webView);
        webView.setWebViewClient(new WebViewClient() {

            public void onPageFinished(WebView view, String url) {
                AppLogger.infoTag("webView", "onPageFinished");
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                AppLogger.infoTag("webView", "onPageStarted");
            }
        });
        if (isLoadWhiteList()) {
            AppLogger.infoTag("Test", "加载白名单");
            loadUrl(webView, assemblyUrl("/sppay/whiteMobileService.jsp", true));
            webView.reload();
        }
    }

    /**
     * Sends the current session id as a "sessionId" request header when one exists. urlFormat is
     * told whether the URL already starts with the application's base URL.
     */
    private void loadUrl(WebView webView, String get_vip_url) {
        if (webView != null) {
            Map<String, String> map = new HashMap<String, String>();
            String sessionId = LocalSession.getInstance().getSessionId();
            if (!StringUtils.isEmpty(sessionId)) {
                map.put("sessionId", sessionId);
            }
            webView.loadUrl(urlFormat(get_vip_url.startsWith(BaseApplication.getInstance().getBaseUrl()), get_vip_url), map);
        }
    }

    public void saveUserRedPocketCfg(String key, int value) {
        SharedPreferences preferences = getSharedPreferences("redpocket_cfg", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    private void getRegisterQA() {
    }

    /**
     * Shows a failure toast and stops if user is null. Otherwise it clears the intercept setting,
     * saves the account, runs isCheckVersion and opens home. startHomeActivity finishes this
     * activity, so it has to come last.
     */
    private void setData(boolean isAsk4Info, User user) {
        if (user == null) {
            ToastUtil.showToast("注册失败");
            dismissLoadingDialog();
            return;
        }
        interceptInfo();
        saveUserInfo(user);
        isCheckVersion();
        startHomeActivity(isAsk4Info);
    }

    private void interceptInfo() {
        AppSettings.getInstance().setInterceptInfo(false);
    }

    /**
     * Both intents carry the request's id extra. When the stored isShowMatchInfoFlag is 1,
     * startActivities places PerfectionMatchInfoActivity on top of HomeActivity, and the flag is
     * reset to 0 so the screen appears only once. The close broadcast then finishes other screens
     * listening for it.
     */
    private void startHomeActivity(boolean isAsk4Info) {
        Intent intent1 = new Intent(mContext, HomeActivity.class);
        intent1.putExtra("id", getIntent().getStringExtra("id"));
        if (isAsk4Info) {
            intent1.putExtra("from", "ask4info");
        }

        dismissLoadingDialog();
        if (AppSettings.getInstance().getInt("isShowMatchInfoFlag", 0) == 1) {
            Intent intent2 = new Intent(YYApplication.getInstance(), PerfectionMatchInfoActivity.class);
            AppSettings.getInstance().putInt("isShowMatchInfoFlag", 0);
            startActivities(new Intent[]{intent1, intent2});
        } else {
            startActivities(new Intent[]{intent1});
        }
        sendBroadcast(new Intent("com.renmevo.CLOSE_ACTIVITY"));
        finish();
    }

    /**
     * The account is written through AccountDao only when it is not empty, so a user without an
     * account name leaves no saved login.
     */
    private void saveUserInfo(User user) {
        if (user != null) {
            // 保存登录信息
            AccountInfo info = new AccountInfo();
            info.setPassword(user.getPassword());
            info.setAccount(user.getAccount());
            if (!StringUtils.isEmpty(info.getAccount())) {
                info.setMemberId(user.getId());
                info.setTime(TimeFormatter.format("yyyy-MM-dd HH:mm:ss"));
                AccountDao.getInstance(mContext).saveAccount(info);
            }
        }
    }

    @Override
    public void onFailure(String apiName, Throwable exception, int responseCode, String response) {
        // Register code -77 does not count as a plain failure: it sends the user to phone
        // verification with the picked age.
        if ("/user/register".equals(apiName) && -77 == responseCode) {
            dismissLoadingDialog();
            verification(pickedAge);
        } else {
            // A non-empty server message is shown as is. Without one, only the register API gets a
            // generic failure toast.
            if (!StringUtils.isEmpty(response)) {
                ToastUtil.showToast(response);
            } else if ("/user/register".equals(apiName)) {
                response = "注册失败，请重新注册！" + (AppLogger.debugMode ? "：" + response : "");
                ToastUtil.showToast(response);
            }
            // The QA and recommendation failures still go on through setData with whatever user is
            // stored, so a registered user reaches the home screen anyway.
            if ("/recommend/getRegisterQA".equals(apiName)) {
                setData(true, user);
            } else if ("/search/getYuanfen".equals(apiName)) {
                setData(false, user);
            } else if ("/user/register".equals(apiName)) {
                dismissLoadingDialog();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each row sets the gender code, keeps the two radio buttons mutually exclusive, and
        // highlights the matching hint. Only the men row logs an event here.
        if (v.getId() == R.id.id_regs_man) {/*****男性*****/
            UmsAgent.onEvent(mContext, "menEntranceBtnClick");
            gender = GENDER_MEN;
            btnMen.setChecked(true);
            btnWoMen.setChecked(false);
            womanHint.setSelected(false);
            manHint.setSelected(true);
            if(isNewVersion){
                btnOk.setEnabled(true);
            }
        } else if (v.getId() == R.id.id_regs_woman) {/*****女性*****/
            gender = GENDER_WOMEN;
            btnMen.setChecked(false);
            btnWoMen.setChecked(true);

            womanHint.setSelected(true);
            manHint.setSelected(false);
            if(isNewVersion ){
                btnOk.setEnabled(true);
            }
        }
        if(!isNewVersion){
            showAgeSelectDialog();
        }
    }

    private void showAgeSelectDialog() {
    }

    /**
     * Stops location on every callback. A non-null fix is stored on the application as
     * LocationInfo and the listener is removed, so only the first useful fix is kept.
     */
    @Override
    public void update(BDLocation location) {
        if (AppLogger.debugMode) {
            AppLogger.infoTag("授权", "定位回调，关闭定位");
        }
        stopLocation();
        if (location != null) {
            LocationInfo locationInfo = new LocationInfo(location.getAddrStr(), location.getProvince(),
                    location.getCity(), location.getCityCode(), location.getDistrict(), location.getStreet(),
                    location.getStreetNumber(), location.getLatitude(), location.getLongitude(), location.getRadius(),
                    location.getOperators(), location.getLocType(), location.getNetworkLocationType());
            YYApplication application = YYApplication.getInstance();
            application.setLocationInfo(locationInfo);
            application.removeLocationListener(this);
            if (AppLogger.debugMode) {
                AppLogger.infoTag("授权", "定位类型：" + location.getLocType());
                AppLogger.infoTag("授权", "定位信息：" + location.getProvince());
                AppLogger.infoTag("授权", "定位信息：" + location.getAddrStr());
            }
        }
    }

    private boolean isShowPermissionDes = true;

    /**
     * targetSdkVersion is the app's declared target, not the device's version. The settings dialog
     * is only offered when the target is at least Android O.
     */
    private void requestPermission(String... permission) {
        final int sdkVersion = getApplicationInfo().targetSdkVersion;
        if (AppLogger.debugMode) {
            AppLogger.warn("授权sdkVersion＝" + sdkVersion);
        }
        AndPermission.with(this)
                .runtime()
                .permission(permission)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        if (AppLogger.debugMode && permissions != null) {
                            AppLogger.warnTag("授权成功＝", TextUtils.join("\n", permissions));
                        }
                        YYApplication.getInstance().initDeviceInfo();
                        UmsAgent.a(mContext);
                        LocationInfo location = YYApplication.getInstance().getLocationInfo();
                        if (AppLogger.debugMode && location != null) {
                            AppLogger.warn("授权定位11111111＝");
                        }
                        // A new fix starts only when no location is stored or its province is
                        // empty. A location that was already resolved is reused.
                        if (location == null || StringUtils.isEmpty(location.getProvince())) {
                            if (AppLogger.debugMode) {
                                AppLogger.warn("授权定位＝");
                            }
                            startLocation();
                        }
                    }
                }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                if (AppLogger.debugMode && permissions != null) {
                    AppLogger.errorTag("授权失败＝", TextUtils.join("\n", permissions));
                }
                if (sdkVersion >= Build.VERSION_CODES.O) {
                    // isShowPermissionDes lets the dialog appear on the first denial. After that
                    // it appears only when a permission is marked as always denied. The finishing
                    // and destroyed check avoids showing a dialog on a dead window.
                    if (isShowPermissionDes || AndPermission.hasAlwaysDeniedPermission(RegisterActivity.this, permissions)) {
                        isShowPermissionDes = false;
                        if (!isFinishing() && !isDestroyed()){
                            showSettingDialog(RegisterActivity.this, permissions);
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * 回到应用的设置权限界面
     *
     * @param permissions 权限列表
     */
    public void showSettingDialog(Context context, List<String> permissions) {
        // Only phone state, coarse location and write storage map to a readable name. Other denied
        // permissions add no line to the list joined into the message.
        List<String> permissionNames = new ArrayList<>();
        for (String permission : permissions) {
            String message = null;
            switch (permission) {
                case Manifest.permission.READ_PHONE_STATE:
                    message = YYApplication.getInstance().getString(R.string.str_read_phone_state);
                    permissionNames.add(message);
                    break;
                case Manifest.permission.ACCESS_COARSE_LOCATION:
                    message = YYApplication.getInstance().getString(R.string.str_access_coarse_location);
                    permissionNames.add(message);
                    break;
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    message = YYApplication.getInstance().getString(R.string.str_write_external_storage);
                    permissionNames.add(message);
                    break;
            }
        }

        String message = YYApplication.getInstance().getString(R.string.message_permission_always_failed,
                TextUtils.join("\n", permissionNames));
        // Not cancelable, so the user must press settings or cancel. The settings button opens the
        // permission page with REQUEST_CODE_SETTING.
        AlertDialog.Builder dialog = new AlertDialog.Builder(context, R.style.AppCompatAlertDialog);
        dialog.setCancelable(false)
                .setTitle(R.string.dialog_yy_hint)
                .setMessage(message)
                .setPositiveButton(R.string.str_setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setPermission();
                    }
                })
                .setNegativeButton(R.string.str_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 用户拒绝打开权限
                    }
                }).show();
    }

    private void setPermission() {
        AndPermission.with(this).runtime().setting().start(REQUEST_CODE_SETTING);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // After returning from the settings page, the same permissions are requested again,
            // which retries the location start if they are now granted.
            case REQUEST_CODE_SETTING:
                requestPermission(permissions);
                if (AppLogger.debugMode) {
                    AppLogger.warn("用户从授权设置页面返回");
                }
                break;
        }
    }


    /**
     * 设置注册协议，添加监听事件；
     */
    private void setProtocol(TextView textView) {
        // Span offsets are character indices in this fixed text: 9 to 13 covers 注册协议 and opens the
        // agreement, and 16 to length - 1 (20) covers 隐私政策 and opens the privacy page. Editing the
        // text means recomputing both ranges.
        SpannableString spannableString = new SpannableString("勾选即代表您同意《注册协议》与《隐私政策》");
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startTreadyPage();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        }, 9, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startPrivacyPage();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        }, 16, spannableString.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableString);
    }

    /**
     * A cached "registerAgreementUrl" setting replaces the built default, which has the channel id
     * appended.
     */
    private void startTreadyPage() {
        String registerAgreementUrl = "http://hd.app.example/html/protocol/index.html?protocol=" + YYApplication.getInstance().getChannelId();
        String registerAgreementUrlCache = AppSettings.getInstance().getString("registerAgreementUrl");
        if (!StringUtils.isEmpty(registerAgreementUrlCache)) {
            registerAgreementUrl = registerAgreementUrlCache;
        }
        showWebViewActivity(registerAgreementUrl, "使用协议");
    }

    /**
     * Falls back to the built-in page when the "privacyAgreementUrl" setting is empty or missing.
     */
    private void startPrivacyPage() {
        String privacyAgreementUrl = AppSettings.getInstance().getString("privacyAgreementUrl");
        if (StringUtils.isEmpty(privacyAgreementUrl)) {
            privacyAgreementUrl = "http://hd.app.example/html/help_center_cc/help_back/8-18.html";
        }
        showWebViewActivity(privacyAgreementUrl, "隐私政策");
    }
}
