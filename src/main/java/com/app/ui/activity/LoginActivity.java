/*
 * Runs the sign-in screen. It fills the account and password fields from stored accounts and lets
 * the user pick or delete one from an animated drop-down list. It checks the fields, sends a login
 * request, and on success stores the session and account before opening the home screen. Request
 * progress and results return through the response callbacks, told apart by API path, which show
 * and dismiss a loading dialog. On creation it asks for runtime permissions; once they are granted
 * and no province is cached, it starts a location lookup whose result arrives in update.
 */
package com.app.ui.activity;

import com.app.R;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.YYApplication;
import com.app.account.AccountDao;
import com.app.api.RequestManager;
import com.app.config.DebugConfig;
import com.app.model.AccountInfo;
import com.app.model.LocationInfo;
import com.app.model.User;
import com.app.model.request.LoginRequest;
import com.app.model.response.GetPwdResponse;
import com.app.model.response.LoginResponse;
import com.app.ui.YYBaseActivity;
import com.app.util.prefs.AppSettings;
import com.app.util.ToastUtil;
import com.baidu.location.BDLocation;
import com.wbtech.ums.UmsAgent;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yy.dialog.DialogParams;
import com.yy.media.LocationListener;
import com.yy.util.AppLogger;
import com.yy.util.time.TimeFormatter;
import com.yy.util.http.ResponseCallback;
import com.yy.util.text.InputFilterUtils;
import com.yy.util.text.StringUtils;
import com.yy.widget.LoadingDialog;
import com.yy.widget.NotificationDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for most buttons, the location listener registered with the
 * application, and the callback for the login request. Request start, success and failure for that
 * request therefore all come back into this class.
 */
public class LoginActivity extends YYBaseActivity implements OnClickListener, LocationListener, ResponseCallback {
    private Button loginBtn;
    private TextView registBtn;
    private TextView retrievePasswordBtn; //找回密码
    private EditText accountEdText;
    private EditText passwordEdText;
    private ImageButton pwdClear;
    private ImageButton downArrow;
    private RelativeLayout rv_login;
    /**
     * Starts true and is read only in onSuccess, where it decides whether the password returned by
     * the server is saved with the account.
     */
    private boolean isRememberPassword = true;
    private ScrollView accountListScrollview;
    /**
     * True while the drop-down is open or opening. It is set before the accounts load and cleared
     * when the close animation starts, so every handler that checks it treats a list that is still
     * fading out as already closed.
     */
    private boolean isShowAccountList = false;
    /**
     * Set when the stored accounts contain at least one entry. A touch on the account field opens
     * the list only while this is true, and it drops back to false when the last account is
     * deleted.
     */
    private boolean isHasAccountList = false;
    /**
     * Read from a boolean resource. It picks the layout with a show-password check box over the
     * older one with a clear button and register link, so pwdClear and registBtn stay null in the
     * new layout.
     */
    private boolean isNewVersion;
    private CheckBox showPassword;
    /**
     * Lets the settings dialog appear after the first denial even if no permission is permanently
     * denied. Later denials show it only when some permission is permanently denied.
     */
    private boolean isShowPermissionDes = true;
    /**
     * Requested on every creation, and again each time the user comes back from the settings page.
     */
    private String[] permissions = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    /**
     * Passed to the settings page so that onActivityResult can recognise the return from it.
     */
    private static final int REQUEST_CODE_SETTING = 1;

    /**
     * Clicks on the root layout counted within the one-second window opened by the first click.
     * These clicks are only counted when the debug config is on.
     */
    private int onClickCount = 0;
    private boolean isShowConfig = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onRestoreInstanceState(savedInstanceState);
        setContentView(R.layout.login_layout);
        // Registered before permissions are requested, because a grant can start a location lookup
        // at once and its fix must reach update. onDestroy removes the listener again.
        YYApplication.getInstance().addLocationListener(this);

        requestPermission(permissions);
        initView();

        // Paired with the unregister call in onDestroy, so the receiver lives exactly as long as
        // this activity.
        registCloseActivityReceiver();
    }

    private void registCloseActivityReceiver() {
        // The same action string is checked in the receiver and sent by initYuanFenData and
        // onFailure. A screen that sends it also closes itself through this receiver.
        IntentFilter mFilter = new IntentFilter("com.renmevo.CLOSE_ACTIVITY");
        // From Android 14 on, an app targeting it must say whether the receiver is exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(closeActivityReceiver, mFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(closeActivityReceiver, mFilter);
        }
    }

    private void initView() {
        isNewVersion = getResources().getBoolean(R.bool.new_version_2018);
        if (isNewVersion) {
            showPassword = (CheckBox) findViewById(R.id.show_password);


            showPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (passwordEdText != null) {
                        if (b) {
                            passwordEdText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        } else {
                            passwordEdText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        }
                    }
                }
            });

        } else {
            // Only the older layout has the clear button and the register link, so these listeners
            // are attached there alone.
            pwdClear = (ImageButton) findViewById(R.id.edittext_password_delete);
            pwdClear.setOnClickListener(this);

            registBtn = (TextView) findViewById(R.id.login_regist_button);
            registBtn.setOnClickListener(this);


        }

        rv_login = (RelativeLayout) findViewById(R.id.rv_login);
        rv_login.setOnClickListener(this);

        loginBtn = (Button) findViewById(R.id.btn_login);
        loginBtn.setOnClickListener(this);


        downArrow = (ImageButton) findViewById(R.id.edittext_down_arrow);
        downArrow.setOnClickListener(this);

        accountEdText = (EditText) findViewById(R.id.input_account);
        // The account input goes through the shared filter only, with no length limit.
        accountEdText.setFilters(new InputFilter[]{new InputFilterUtils()});


        passwordEdText = (EditText) findViewById(R.id.input_password);
        // The password is capped at 20 characters before the shared filter runs.
        passwordEdText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20), new InputFilterUtils()});
        // Returning false leaves focus and cursor handling to the field, so tapping the password
        // both closes an open list and starts editing.
        passwordEdText.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isShowAccountList) {
                    closeAccountList();
                }
                return false;
            }
        });
        passwordEdText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear button only while the password has text. In the new layout there
                // is no such button, so nothing changes.
                int visibility = s.length() > 0 ? View.VISIBLE : View.GONE;
                if (!isNewVersion) {
                    pwdClear.setVisibility(visibility);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        accountListScrollview = (ScrollView) findViewById(R.id.account_list_scrollview);
        // Setting the account text from code also fires this watcher. A fill-in from the saved
        // list therefore closes an open list here, before the row's own close call.
        accountEdText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (isShowAccountList) {
                    closeAccountList();
                }
                if (s != null) {
                    // Emptying the account also clears the password, so a remembered password is
                    // never left without its account.
                    if (s.length() <= 0) {
                        passwordEdText.setText("");
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        accountEdText.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Opens the saved list only when accounts exist and it is not already showing.
                // Returning false still lets the field take focus.
                if (isHasAccountList) {
                    if (!isShowAccountList) {
                        initAccountInfo();
                    }
                }
                return false;
            }
        });
        // Fills the fields from the stored accounts as soon as the views are wired.
        initAccountData();

        //找回密码TextView
        retrievePasswordBtn = (TextView) findViewById(R.id.btn_retrieve_password);
        if (isNewVersion) {
            // Dims the link to half opacity on every event except the finger lifting, which
            // restores it. Returning false lets the click listener set in setRetrievePasswordView
            // still fire.
            retrievePasswordBtn.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        retrievePasswordBtn.setAlpha(1f);
                    } else {
                        retrievePasswordBtn.setAlpha(0.5f);
                    }
                    return false;
                }
            });
        }
        setRetrievePasswordView();

        //注册新用户布局
        findViewById(R.id.btn_to_register).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                startRegistLayout();
            }
        });

    }

    //设置找回密码
    private void setRetrievePasswordView() {
        String text1 = getString(R.string.login_retrieve_password_text_1);
        // The builder wraps the resource text unchanged; no spans are added before it is shown.
        SpannableStringBuilder spanStr = new SpannableStringBuilder(text1);

        retrievePasswordBtn.setText(spanStr);
        retrievePasswordBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UmsAgent.onEvent(mContext, "getPasswordBtnClick");
                Intent intent = new Intent(mContext, FindPasswordActivity.class);
                startActivity(intent);
            }
        });
    }

    //找回密码 end...

    /**
     * 加载快速登录数据
     */
    private void initAccountData() {
        AccountDao accountDao = AccountDao.getInstance(mContext);
        // The first stored entry fills both fields, with the cursor placed after the account text.
        // For example, with two saved accounts the first one's account and password appear and the
        // arrow shows; with none, the arrow and clear button hide. A null result changes nothing.
        accountDao.loadAccounts(new AccountDao.ResultCallback<List<AccountInfo>>() {
            @Override
            public void callBack(List<AccountInfo> result) {
                if (result != null) {
                    int listSize = result.size();
                    if (listSize > 0) {
                        AccountInfo info = result.get(0);
                        if (info != null) {
                            String account = info.getAccount();
                            accountEdText.setText(account);
                            passwordEdText.setText(info.getPassword());
                            if (!StringUtils.isEmpty(account)) {
                                try {
                                    // Any exception while placing the cursor is only printed, so
                                    // the fill-in still goes ahead.
                                    accountEdText.setSelection(account.length());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        isHasAccountList = true;
                        if (downArrow != null) {
                            downArrow.setVisibility(View.VISIBLE);
                        }
                        if (pwdClear != null) {
                            pwdClear.setVisibility(View.VISIBLE);
                        }
                    } else {
                        isHasAccountList = false;
                        if (downArrow != null) {
                            downArrow.setVisibility(View.GONE);
                        }
                        if (pwdClear != null) {
                            pwdClear.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. The root layout only reacts in debug config, where rapid clicks
        // open the test page.
        if (R.id.edittext_down_arrow == v.getId()) {
            UmsAgent.onEvent(mContext, "openOrCloseMoreAccountBtnClick");
            openOrCloseMoreAccount();
        } else if (R.id.btn_login == v.getId()) {
            //登录
            UmsAgent.onEvent(mContext, "loginBtnClick");
            // Resets the stored timestamp to zero before every login attempt, even when validation
            // then stops it.
            AppSettings.getInstance().setTimestamp(0L);
            verifyInfoAndLogin();
        } else if (R.id.edittext_password_delete == v.getId()) {
            //清空输入密码
            UmsAgent.onEvent(mContext, "clearInputPasswordBtnClick");
            clearInputPassword();
        } else if (R.id.rv_login == v.getId()) {
            if (DebugConfig.isDebug) {
                clickEnterTest();
            }
        }
    }


    // 一秒内连续点击三次进入测试页面
    private void clickEnterTest() {
        // The first click of a burst schedules a reset one second later. Trace: clicks one, two
        // and three raise the count to 3, which is over 2, so the test page opens and the count
        // returns to 0. The pending reset still fires later and sets the count to 0 again.
        if (onClickCount == 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isShowConfig = false;
                    onClickCount = 0;
                }
            }, 1000L);
        }
        onClickCount++;
        if (onClickCount > 2) {
            isShowConfig = true;
        }
        if (isShowConfig) {
            onClickCount = 0;
            isShowConfig = false;
            startActivity(new Intent(LoginActivity.this, TestPageActivity.class));
        }
    }

    /**
     * 清空输入密码
     */
    private void clearInputPassword() {
        passwordEdText.setText(null);
    }

    /**
     * 登录记载数据
     */
    private void verifyInfoAndLogin() {
        // Reads both fields as typed, with no trimming, so a lone space counts as input if the
        // utility treats it so.
        String account = accountEdText.getText().toString();
        String password = passwordEdText.getText().toString();

        // The account is checked first, so with both fields empty only the account prompt shows.
        if (StringUtils.isEmpty(account) || StringUtils.isEmpty(password)) {
            if (StringUtils.isEmpty(account)) {
                ToastUtil.showToast("请输入账号");
            } else {
                ToastUtil.showToast("请输入密码");
            }
            return;
        }
        // Clears the stored extra info before every login request that passes validation.
        AppSettings.getInstance().setExtraInfo("");
        login(account, password);
    }

    //登录  获取数据
    private void login(String account, String password) {
        // The type and id extras come from the intent that launched this screen, with type
        // defaulting to 0. The device id is read from a private preferences file named after the
        // package plus a suffix.
        int type = getIntent().getIntExtra("type", 0);
        SharedPreferences preferences = getSharedPreferences(getPackageName() + "_dna", Context.MODE_PRIVATE);
        String device_id = preferences.getString("device_id", "");
        // This activity is the callback, so the request's start, success and failure reach
        // onResponeStart, onSuccess and onFailure.
        RequestManager.getInstance().sendRequest(new LoginRequest(account, password, type, getIntent().getStringExtra("id"), device_id), LoginResponse.class, this);
    }


    /**
     * 打开或关闭最近登录账户列表
     */
    private void openOrCloseMoreAccount() {
        // Toggles by the shared flag. Opening rebuilds the rows from storage each time, so recent
        // deletions or saves are reflected.
        if (!isShowAccountList) {
            initAccountInfo();
        } else {
            closeAccountList();
        }
    }

    /**
     * 跳到注册页面
     */
    private void startRegistLayout() {
        Intent intent = new Intent(mContext, RegisterActivity.class);
        // Forwards the launch id extra so the registration screen receives the same value.
        intent.putExtra("id", getIntent().getStringExtra("id"));
        startActivity(intent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach the activity itself, not consumed by a child view, close the open
        // list. The event is then still passed on.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (isShowAccountList) {
                closeAccountList();
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * index only grows, so each row gets the id defaultItemId + index, unique across rebuilds. For
     * example, a first build with two accounts yields 20001 and 20002, and the next build 20003
     * and 20004.
     */
    private int index = 0;
    private int defaultItemId = 20000;

    /**
     * 显示最近登录账户列表
     */
    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    private void initAccountInfo() {
        // Marked shown before loading, so touches on the account field do not start a second
        // build. Old rows are removed first, so a rebuild never duplicates them.
        isShowAccountList = true;
        final LinearLayout accountListLayaout = (LinearLayout) findViewById(R.id.account_list_layout);
        accountListLayaout.removeAllViews();
        final AccountDao accountDao = AccountDao.getInstance(mContext);
        accountDao.loadAccounts(new AccountDao.ResultCallback<List<AccountInfo>>() {
            @Override
            @SuppressLint("NewApi")
            public void callBack(final List<AccountInfo> result) {
                if (result != null) {
                    LayoutInflater inflater = LayoutInflater.from(mContext);
                    for (AccountInfo accountInfo : result) {
                        // index advances even for a null entry, which gets no row.
                        index++;
                        if (accountInfo != null) {
                            RelativeLayout line = (RelativeLayout) inflater.inflate(R.layout.account_list_item, null);
                            line.setId(defaultItemId + index);
                            // The row carries its AccountInfo as a tag, so its click handler fills
                            // in the matching account and password and then closes the list.
                            line.setTag(accountInfo);
                            line.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Object obj = v.getTag();
                                    if (obj instanceof AccountInfo) {
                                        AccountInfo accountInfo = (AccountInfo) obj;
                                        if (accountEdText != null) {
                                            accountEdText.setText(accountInfo.getAccount());
                                        }
                                        if (passwordEdText != null) {
                                            passwordEdText.setText(accountInfo.getPassword());
                                        }
                                        closeAccountList();
                                    }
                                }
                            });
                            String account = accountInfo.getAccount();
                            TextView nameTextView = (TextView) line.findViewById(R.id.account_name);
                            nameTextView.setText(account);
                            ImageButton accountItemDelete = (ImageButton) line.findViewById(R.id.delete_account);
                            // The row id and the account are stored under resource-id keys on the
                            // delete button. The dialog later uses them to find the row view and
                            // the entry.
                            accountItemDelete.setTag(R.id.item_id, line.getId());
                            accountItemDelete.setTag(R.id.account_info, accountInfo);
                            accountItemDelete.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Passes the same result list to the dialog, so a deletion
                                    // shrinks the list that the emptiness check reads.
                                    showDeleteAccountDialog((Integer) v.getTag(R.id.item_id), (AccountInfo) v.getTag(R.id.account_info), result);
                                }
                            });
                            accountListLayaout.addView(line);
                        }
                    }
                    // Opens only after all rows are added. With a null result nothing opens,
                    // although the flag stays set.
                    openAccountList();
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the list when the screen loses focus, so it is not left open on return.
        if (isShowAccountList) {
            closeAccountList();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Back first closes an open list and consumes the key. Only a second press, or one with
        // the list closed, reaches the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && isShowAccountList) {
            closeAccountList();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }


    /**
     * Asks for confirmation before deleting a saved account. Tag 1 removes the entry from the
     * shared list, deletes it by member id and animates the row out; any other tag only dismisses
     * the dialog. A null account shows nothing.
     */
    private void showDeleteAccountDialog(final int itemId, final AccountInfo accountInfo, final List<AccountInfo> listAccount) {
        if (accountInfo != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // Looks up a fragment already shown under the shared dialog tag, the same tag used by
            // the other dialogs here.
            Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);
            final DialogParams params = new DialogParams();
            params.setTitle("删除账号");
            params.setMessage("确定删除此账号：" + accountInfo.getAccount());
            final NotificationDialog newFragment = NotificationDialog.newInstance(params);
            ArrayList<String> list = new ArrayList<String>();
            list.add("取消");
            list.add("确定");
            // The row is found by the id stored on its delete button while the list still holds
            // it, and the animation end reuses it.
            final RelativeLayout deleteItem = (RelativeLayout) findViewById(itemId);

            newFragment.setButtons(list, new NotificationDialog.NotificationListener() {

                @Override
                public void onCancel(NotificationDialog notificationDialog) {
                }

                @Override
                public void OnClick(NotificationDialog notificationDialog, DialogParams params, View view, int tag) {
                    switch (tag) {
                        case 1:
                            newFragment.dismiss();
                            final String account = accountInfo.getAccount();
                            // The entry leaves the in-memory list and storage before the
                            // animation, so a quick reopen does not show it again.
                            listAccount.remove(accountInfo);
                            AccountDao accountDao = AccountDao.getInstance(mContext);
                            accountDao.deleteAccount(accountInfo.getMemberId());

                            Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.account_delete_anim);
                            anim.setAnimationListener(new AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    // Once the animation ends, the row is hidden and the list
                                    // closed. If the deleted account is the one in the field, both
                                    // fields are cleared. An empty list hides the arrow and stops
                                    // touches on the account field from opening it.
                                    deleteItem.setVisibility(View.GONE);
                                    closeAccountList();
                                    if (accountEdText != null) {
                                        if (account.equals(accountEdText.getText().toString())) {
                                            accountEdText.setText("");
                                            if (passwordEdText != null) {
                                                passwordEdText.setText("");
                                            }
                                        }
                                    }
                                    if (listAccount.size() == 0) {
                                        isHasAccountList = false;
                                        downArrow.setVisibility(View.GONE);
                                    }
                                }
                            });
                            deleteItem.startAnimation(anim);
                            break;
                        default:
                            newFragment.dismiss();
                            break;
                    }
                }
            });
            newFragment.show(getSupportFragmentManager(), "dialog");
        }
    }

    /**
     * 打开最近登录列表
     */
    private void openAccountList() {
        if (accountListScrollview != null) {
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.open_account_list);
            accountListScrollview.setAnimation(anim);
            accountListScrollview.startAnimation(anim);
            // Made visible as soon as the open animation starts, so it plays on the shown list.
            accountListScrollview.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 关闭最近登录列表
     */
    private void closeAccountList() {
        if (accountListScrollview != null) {
            // The flag is cleared at once, but the view is hidden only when the close animation
            // ends. With a null scroll view the flag stays as it was.
            isShowAccountList = false;
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.close_account_list);
            anim.setAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    accountListScrollview.setVisibility(View.GONE);
                }
            });
            accountListScrollview.setAnimation(anim);
            accountListScrollview.startAnimation(anim);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    private final BroadcastReceiver closeActivityReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Finishes this screen when the close action arrives, including the broadcast it sends
            // itself after a login.
            if ("com.renmevo.CLOSE_ACTIVITY".equals(intent.getAction())) {
                finish();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate; after this no close broadcast reaches the screen.
        unregisterReceiver(closeActivityReceiver);
        if (downArrow != null) {
            // Releases the arrow's drawables and drops the field, so later code here must check it
            // for null.
            downArrow.setImageDrawable(null);
            downArrow.setBackgroundDrawable(null);
            downArrow = null;
        }
        // Also covers the case where update never received a fix and so never removed the
        // listener.
        YYApplication.getInstance().removeLocationListener(this);
    }

    //登录完成后操作缘分数据
    private void initYuanFenData() {
        // Opens the home screen with all extras of this screen's intent and re-sets the id. It
        // then broadcasts the close action so every listening screen, this one included, finishes.
        // Last, it dismisses the loading dialog that onSuccess left open for login.
        Intent intent = new Intent(mContext, HomeActivity.class);
        intent.putExtras(getIntent());
        intent.putExtra("id", getIntent().getStringExtra("id"));
        startActivity(intent);
        sendBroadcast(new Intent("com.renmevo.CLOSE_ACTIVITY"));
        dismissLoadingDialog();
        finish();
    }


    /**
     * 显示找回密码含义对话框
     */
    private void showGetPasswordDescDialog(final GetPwdResponse getPassword) {
        // Shows the description from the password response. Confirming opens a messaging app with
        // the number and body filled in; if starting it throws, a second dialog shows the text and
        // number to send by hand.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        final DialogParams params = new DialogParams();
        params.setTitle("发送短信");
        params.setMessage(getPassword.getDescription());
        final NotificationDialog newFragment = NotificationDialog.newInstance(params);
        ArrayList<String> list = new ArrayList<String>();
        list.add("取消");
        list.add("确定");
        newFragment.setButtons(list, new NotificationDialog.NotificationListener() {

            @Override
            public void onCancel(NotificationDialog notificationDialog) {

            }

            @Override
            public void OnClick(NotificationDialog notificationDialog, DialogParams params, View view, int tag) {
                switch (tag) {
                    case 1:
                        try {
                            Intent sms_intent = new Intent();
                            sms_intent.setAction(Intent.ACTION_SENDTO);
                            sms_intent.setData(Uri.parse("smsto:" + getPassword.getNumber()));
                            sms_intent.putExtra("sms_body", getPassword.getContent());
                            startActivity(sms_intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            sendMsgFailureDialog(getPassword);
                        }
                        break;
                    default:
                        break;
                }
                // Dismissed after either button. On failure, the dialog shown just before this
                // line is a different fragment and stays up.
                newFragment.dismiss();
            }
        });
        newFragment.show(getSupportFragmentManager(), "dialog");
    }

    /**
     * 发送短信失败的dialog
     */
    private void sendMsgFailureDialog(GetPwdResponse getPassword) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        final DialogParams params = new DialogParams();
        params.setTitle("提示");
        // Lists the message content and target number so the user can send them by hand.
        params.setMessage("请编辑短信内容(" + getPassword.getContent() + ") 到 (" + getPassword.getNumber() + ") 找回密码");
        final NotificationDialog newFragment = NotificationDialog.newInstance(params);
        ArrayList<String> list = new ArrayList<String>();
        list.add("确定");
        newFragment.setButtons(list, new NotificationDialog.NotificationListener() {

            @Override
            public void onCancel(NotificationDialog notificationDialog) {
                newFragment.dismiss();
            }

            @Override
            public void OnClick(NotificationDialog notificationDialog, DialogParams params, View view, int tag) {
                newFragment.dismiss();
            }
        });
        newFragment.show(getSupportFragmentManager(), "dialog");
    }

    @Override
    public void onResponeStart(final String apiName) {
        // The loading text depends on the API path. Other paths show no dialog here, but they can
        // still receive the cancel listener if a loading dialog already exists.
        if ("/user/login".equals(apiName)) {
            showLoadingDialog("正在登录...");
        } else if ("/user/getPwd".equals(apiName)) {
            showLoadingDialog("正在加载");
        }
        LoadingDialog loadingDialog = getLoadingDialog();
        if (loadingDialog != null) {
            // Backing out of the loading dialog cancels the request in flight, but only for the
            // login and password paths.
            loadingDialog.setCancelListener(new LoadingDialog.LoadingCancelListener() {
                @Override
                public void onBackCancel(DialogInterface dialog) {
                    if ("/user/login".equals(apiName) || "/user/getPwd".equals(apiName)) {
                        RequestManager.getInstance().cancelRequest(LoginActivity.this, apiName);
                    }
                }
            });
        }
    }

    @Override
    public void onLoading(String apiName, long current, long total) {
    }

    @Override
    public void onSuccess(String apiName, Object result) {
        if ("/user/login".equals(apiName)) {
            // A result of another type skips the login handling but still reaches the cancel step
            // at the end.
            if (result instanceof LoginResponse) {
                LoginResponse loginInfo = (LoginResponse) result;
                User loginUser = loginInfo.getUser();
                // The third-party ad config is stored only when the response carries one, so an
                // earlier value is never replaced by null.
                if (loginInfo.getThirdAdConfig() != null) {
                    YYApplication.getInstance().setThirdAdConfig(loginInfo.getThirdAdConfig());
                }
                if (loginUser != null) {
                    YYApplication.getInstance().setCurrentUser(loginUser);
                    YYApplication.getInstance().setSessionId(loginInfo.getSessionId());
                    YYApplication.getInstance().setShowSayHelloButlerDialog(loginInfo.getIsShowSayHelloButlerDialog());
                    // initYuanFenData finishes the screen, but the rest of this method still runs,
                    // so the account is saved after the home screen has been started.
                    initYuanFenData();
                    AccountInfo accountInfo = new AccountInfo();
                    if (isRememberPassword) {
                        accountInfo.setPassword(loginUser.getPassword());
                    }
                    accountInfo.setAccount(loginUser.getAccount());
                    // Only an account with a non-empty name is saved, along with its member id and
                    // the current time formatted as shown.
                    if (!StringUtils.isEmpty(accountInfo.getAccount())) {
                        accountInfo.setMemberId(loginUser.getId());
                        accountInfo.setTime(TimeFormatter.format("yyyy-MM-dd HH:mm:ss"));
                        AccountDao accountDao = AccountDao.getInstance(mContext);
                        accountDao.saveAccount(accountInfo);
                    }
                    isCheckVersion();
                } else {
                    // With no user in the response, the loading dialog is dismissed here and the
                    // method returns before the request is cancelled.
                    ToastUtil.showToast("没有获取到用户信息");
                    dismissLoadingDialog();
                    return;
                }
            }
        } else if ("/user/getPwd".equals(apiName)) {
            if (result instanceof GetPwdResponse) {
                GetPwdResponse getPassword = (GetPwdResponse) result;
                showGetPasswordDescDialog(getPassword);
            }
        }

        // Ends any remaining work for this API. The login dialog is left to initYuanFenData, and
        // dialogs for other paths are dismissed here.
        RequestManager.getInstance().cancelRequest(this, apiName);
        if (!"/user/login".equals(apiName)) {
            dismissLoadingDialog();
        }
    }

    @Override
    public void onFailure(String apiName, Throwable error, int errorNo, String strMsg) {
        // A message from the server takes priority; otherwise a fixed message is shown for the
        // login and password paths only.
        if (!StringUtils.isEmpty(strMsg)) {
            ToastUtil.showToast(strMsg);
        } else {
            if ("/user/login".equals(apiName)) {
                ToastUtil.showToast("登录失败，请重新登录");
            } else if ("/user/getPwd".equals(apiName)) {
                ToastUtil.showToast("找回密码失败");
            }
        }
        // A failure on this path still leads to the home screen, forwarding the extras and closing
        // listening screens as a successful login does.
        if ("/search/getYuanfen".equals(apiName)) {
            Intent intent = new Intent(mContext, HomeActivity.class);
            intent.putExtra("id", getIntent().getStringExtra("id"));
            intent.putExtras(getIntent());
            startActivity(intent);
            sendBroadcast(new Intent("com.renmevo.CLOSE_ACTIVITY"));
            finish();
        }
        // Runs for every path, after any home-screen start, so the dialog and request are always
        // cleaned up.
        RequestManager.getInstance().cancelRequest(this, apiName);
        dismissLoadingDialog();
    }

    @Override
    public void update(BDLocation location) {
        if (AppLogger.debugMode) {
            AppLogger.infoTag("授权", "定位回调，关闭定位");
        }
        // Location updates stop on the first callback. A null location stores nothing and leaves
        // the listener registered until onDestroy.
        stopLocation();
        if (location != null) {
            LocationInfo locationInfo = new LocationInfo(location.getAddrStr(),
                    location.getProvince(), location.getCity(),
                    location.getCityCode(), location.getDistrict(),
                    location.getStreet(), location.getStreetNumber(),
                    location.getLatitude(), location.getLongitude(),
                    location.getRadius(), location.getOperators(),
                    location.getLocType(), location.getNetworkLocationType());
            YYApplication application = YYApplication.getInstance();
            application.setLocationInfo(locationInfo);
            // After one stored fix the listener is removed, so later fixes reach only other
            // listeners.
            application.removeLocationListener(this);
            if (AppLogger.debugMode) {
                AppLogger.infoTag("授权", "定位类型：" + location.getLocType());
                AppLogger.infoTag("授权", "定位信息：" + location.getProvince());
                AppLogger.infoTag("授权", "定位信息：" + location.getAddrStr());
            }
        }
    }

    private void requestPermission(String... permissions) {
        // The target SDK is read once and used later by the denial handler.
        int sdkVersion = getApplicationInfo().targetSdkVersion;
        if (AppLogger.debugMode) {
            AppLogger.warn("授权sdkVersion＝" + sdkVersion);
        }
        AndPermission.with(this)
                .runtime()// 不设置Rationale。
                .permission(permissions)
                .onGranted(new Action<List<String>>() {

                    @Override
                    public void onAction(List<String> permissions) {
                        if (AppLogger.debugMode) {
                            if (permissions != null) {
                                AppLogger.warnTag("授权成功＝", TextUtils.join("\n", permissions));
                            }
                        }
                        // Device info and analytics setup run only after a grant, because they may
                        // need the phone-state permission.
                        YYApplication.getInstance().initDeviceInfo();
                        UmsAgent.a(mContext);
                        LocationInfo locationInfo = YYApplication.getInstance().getLocationInfo();
                        if (AppLogger.debugMode) {
                            if (locationInfo != null) {
                                AppLogger.warn("授权定位11111111＝");
                            }
                        }

                        // A new lookup starts only when no location is cached or the cached one
                        // lacks a province, and its result comes back through update.
                        if (locationInfo == null || StringUtils.isEmpty(locationInfo.getProvince())) {
                            if (AppLogger.debugMode) {
                                AppLogger.warn("授权定位＝");
                            }
                            startLocation();
                        }
                    }
                }).onDenied(new Action<List<String>>() {

            @Override
            public void onAction(List<String> permissions) {
                if (AppLogger.debugMode) {
                    if (permissions != null) {
                        AppLogger.errorTag("授权失败＝", TextUtils.join("\n", permissions));
                    }
                }
                // Denials are handled only when the app targets Android 8.0 or later; below that,
                // nothing is shown.
                if (sdkVersion >= Build.VERSION_CODES.O) {
                    //判断用户是否还是第一次打开APP
                    if (isShowPermissionDes || AndPermission.hasAlwaysDeniedPermission(LoginActivity.this, permissions)) {
                        isShowPermissionDes = false;
                        // Guarded because showing a dialog on a finishing or destroyed activity
                        // fails.
                        if (!isFinishing() && !isDestroyed()) {
                            showSettingDialog(LoginActivity.this, permissions);
                        }
                    }
                }

            }
        }).start();
    }

    public void showSettingDialog(final Context context, final List<String> permissions) {
        List<String> permissionNames = new ArrayList<>();
        // Only three of the requested permissions have display names. A denied permission without
        // a case, such as fine location or reading storage, adds no line to the message.
        for (String permission : permissions) {

            switch (permission) {
                case Manifest.permission.READ_PHONE_STATE:
                    permissionNames.add(YYApplication.getInstance().getString(R.string.str_read_phone_state));
                    break;

                case Manifest.permission.ACCESS_COARSE_LOCATION:
                    permissionNames.add(YYApplication.getInstance().getString(R.string.str_access_coarse_location));
                    break;
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    permissionNames.add(YYApplication.getInstance().getString(R.string.str_write_external_storage));
                    break;
            }
        }
        // The names are joined one per line into the resource message.
        String message = YYApplication.getInstance().getString(R.string.message_permission_always_failed, TextUtils.join("\n", permissionNames));
        // Not cancelable, so the user must pick settings or cancel. Cancel does nothing more, and
        // the denied permissions stay denied.
        new AlertDialog.Builder(context, R.style.AppCompatAlertDialog)
                .setCancelable(false)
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

                    }
                }).show();
    }

    private void setPermission() {
        // Opens the app's permission settings; the return is caught in onActivityResult by this
        // request code.
        AndPermission.with(this).runtime().setting().start(REQUEST_CODE_SETTING);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Coming back from settings runs the permission request again, which reports to the
            // grant or denial handler as before.
            case REQUEST_CODE_SETTING:
                requestPermission(permissions);
                if (AppLogger.debugMode) {
                    AppLogger.warn("用户从授权设置页面返回");
                }
            default:
                break;
        }
    }
}
