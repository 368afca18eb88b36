/*
 * Lets the user bind a phone number in two server steps: the code button sends a
 * GetVerifyCodeRequest for the typed number, and the submit button sends a VerifyPhoneRequest with
 * the number, the typed code and the cmd flag. Every request reports back to this activity through
 * ResponseCallback, which shows a loading dialog when a request starts, then routes success by
 * response type and failure by API name. A verified number is written onto the current user and
 * posted on EventBus as an EventPhoneAuth, and the screen finishes with RESULT_OK. Some verify
 * failures open a dialog that either clears the form or sends a FindBindNumRequest for the same
 * number.
 */
package com.app.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.event.EventPhoneAuth;
import com.app.api.RequestManager;
import com.app.model.OtherCfg;
import com.app.model.PhoneVerificationCfg;
import com.app.model.User;
import com.app.model.request.FindBindNumRequest;
import com.app.model.request.GetVerifyCodeRequest;
import com.app.model.request.VerifyPhoneRequest;
import com.app.model.response.FindBindNumResponse;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.GetVerifyCodeResponse;
import com.app.model.response.VerifyPhoneResponse;
import com.app.ui.YYBaseActivity;
import de.greenrobot.event.EventBus;
import com.app.util.ToastUtil;
import com.app.widget.dialog.CommonDiaLog;
import com.wbtech.ums.UmsAgent;
import com.yy.util.http.ResponseCallback;
import com.yy.util.text.StringUtils;
import com.yy.widget.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class PhoneVerificationDialogActivity extends YYBaseActivity
        implements View.OnClickListener, ResponseCallback {


    private EditText phoneNumberEdittext;
    private EditText securityIdEdittext;
    private Button securityButton;

    private TextView authedInformation;

    private TextView phone_auth_text1;
    private TextView phone_auth_text2;

    /**
     * Sent with every VerifyPhoneRequest; it goes back to 0 after each verify response, success or
     * failure, and is set to 1 only when a FindBindNumRequest succeeds.
     */
    private int cmd = 0;

    /**
     * Created lazily by countDown on the main thread; onDestroy drops all of its pending
     * callbacks.
     */
    private Handler mHandler = null;

    private int DEFAULT_COUNT_DOWN = 30;
    /**
     * Seconds left before the code button is enabled again; the countdown runnable decrements it
     * and restores it to DEFAULT_COUNT_DOWN when it reaches 0.
     */
    private int mCountDown = DEFAULT_COUNT_DOWN;

    /**
     * Read once in onCreate from PhoneVerificationCfg; the value 1 makes onTouchEvent consume
     * touch-down and onKeyDown consume the back key.
     */
    private int isCanCloseDialog = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setIsInitViewShowMenu(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_verification_dialog_layout);

        User user = YYApplication.getInstance().getCurrentUser();

        isCanCloseDialog = PhoneVerificationCfg.getInstance().getIsCanCloseDialog();

        authedInformation = findViewById(R.id.authed_information);

        phoneNumberEdittext = (EditText) findViewById(R.id.phone_number_edittext);

        securityIdEdittext = (EditText) findViewById(R.id.security_id_edittext);

        securityButton = (Button) findViewById(R.id.security_button);

        phone_auth_text1 = (TextView) findViewById(R.id.phone_auth_text1);

        phone_auth_text2 = (TextView) findViewById(R.id.phone_auth_text2);

        // The help line keeps its layout text unless the app config holds a non-empty service
        // number; a null config, a null OtherCfg or an empty number each leave it unchanged.
        GetConfigInfoResponse configInfoResp = YYApplication.getInstance().getConfigInfo();
        if(configInfoResp != null) {
            OtherCfg otherCfg = configInfoResp.getOtherCfg();
            if(otherCfg != null) {
                String phoneNumber = otherCfg.getServicePhoneNumber();
                if(!StringUtils.isEmpty(phoneNumber)) {
                    phone_auth_text2.setText("如有问题请电话咨询：" + phoneNumber);
                }
            }
        }


        // The layout showing an already bound number is made visible only when a current user
        // exists and has a non-empty mobile.
        if (user != null
                && !StringUtils.isEmpty(user.getMobile())) {
            authedInformation.setText(getResources().getString(R.string.setting_identity_phone_number) + ":\t" + user.getMobile());
            findViewById(R.id.authed_information_layout).setVisibility(View.VISIBLE);
        }


        securityButton.setOnClickListener(this);

        Button submitButton = (Button) findViewById(R.id.submit_button);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only an empty code is rejected here; the phone field is not checked again, so
                // the verify goes out for whatever the field holds at submit time.
                if ("".equals(securityIdEdittext.getText().toString())) {
                    ToastUtil.showResToast(R.string.setting_identity_input_security_code);
                } else {
                    UmsAgent.onEvent(mContext, "sureSaveClick");

                    // The result comes back to this activity's onSuccess or onFailure.
                    RequestManager.getInstance().sendRequest(new VerifyPhoneRequest(
                        phoneNumberEdittext.getText().toString(), securityIdEdittext
                                .getText().toString(), cmd),
                            VerifyPhoneResponse.class,
                            PhoneVerificationDialogActivity.this);


                }

            }
        });
    }

    @Override
    public void onResponeStart(final String apiName) {
        // The same three setting API names are used throughout the callbacks; any other API name
        // gets no loading dialog from this method.
        if("/setting/getVerifyCode".equals(apiName)) {
            showLoadingDialog("请稍后");
        } else if("/setting/verifyPhone".equals(apiName)) {
            showLoadingDialog("请稍后");
        } else if("/setting/findBindNum".equals(apiName)) {
            showLoadingDialog("请稍后");
        }

        // The loading dialog now showing gets a back-cancel listener that cancels the request
        // named by apiName, but only for those same three APIs.
        LoadingDialog loadingDialog = getLoadingDialog();

        if(loadingDialog != null) {
            loadingDialog.setCancelListener(new LoadingDialog.LoadingCancelListener() {
                @Override
                public void onBackCancel(DialogInterface dialog) {
                    if("/setting/getVerifyCode".equals(apiName)) {
                        RequestManager.getInstance().cancelRequest(PhoneVerificationDialogActivity.this, apiName);
                    } else if("/setting/verifyPhone".equals(apiName)) {
                        RequestManager.getInstance().cancelRequest(PhoneVerificationDialogActivity.this, apiName);
                    } else if("/setting/findBindNum".equals(apiName)) {
                        RequestManager.getInstance().cancelRequest(PhoneVerificationDialogActivity.this, apiName);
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
        // The loading dialog is closed before branching, whatever the response type.
        dismissLoadingDialog();
        if (response instanceof GetVerifyCodeResponse) {
            final GetVerifyCodeResponse resp = (GetVerifyCodeResponse) response;

            if (resp != null) {
                // The countdown starts only when the server reports success and also sends a
                // non-empty message; a success without a message leaves the code button enabled.
                if(resp.getIsSucceed() == 1) {
                    if(!StringUtils.isEmpty(resp.getMsg())) {
                        ToastUtil.showToast(resp.getMsg());
                        countDown();
                    }
                }
            }
        } else if(response instanceof VerifyPhoneResponse) {
            VerifyPhoneResponse resp = (VerifyPhoneResponse) response;

            ToastUtil.showToast(resp.getMsg());
            cmd = 0;

            // On success the number stored on the user and sent in the event and report is read
            // from the phone field at response time, or is empty if the field is null.
            if(resp.getIsSucceed() == 1) {
                User user = YYApplication.getInstance().getCurrentUser();
                String mobile = "";
                if(phoneNumberEdittext != null) {
                    mobile = phoneNumberEdittext.getText().toString();
                }

                if(user != null) {
                    user.setMobile(mobile);
                    user.setIsVerifyMobile(1);
                }

                Map<String, String> map = new HashMap<>();
                map.put("phone", mobile);
                ToastUtil.report(2, map);

                EventBus.getDefault().post(new EventPhoneAuth(mobile));
                setResult(Activity.RESULT_OK);
                finish();
            }

        } else if(response instanceof FindBindNumResponse) {
            FindBindNumResponse resp = (FindBindNumResponse) response;

            // This response closes the screen with RESULT_OK whether or not it succeeded; only cmd
            // depends on the result.
            if(resp.getIsSucceed() == 1) {
                cmd = 1;
            }

            ToastUtil.showToast(resp.getMsg());

            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void onFailure(String apiName, Throwable error, int code, String msg) {
        dismissLoadingDialog();
        // Verify failures are told apart by code: -17, -6 and -16 open the dialog from
        // showPhoneAuthDialog, -18 and -15 show fixed toasts, and any other code shows the server
        // message, or a generic text when that message is empty.
        if("/setting/verifyPhone".equals(apiName)) {
            if(code == -17) {
                showPhoneAuthDialog();
            } else if(code == -6) {
                showPhoneAuthDialog();
            } else if(code == -16) {
                showPhoneAuthDialog();
            } else if(code == -18) {
                ToastUtil.showToast("号码不是数字");
            } else if(code == -15) {
                ToastUtil.showToast("验证码有误");
            } else {
                if(!StringUtils.isEmpty(msg)) {
                    ToastUtil.showToast(msg);
                } else {
                    ToastUtil.showToast("加载失败");
                }
            }
            cmd = 0;
        } else {
            // Failures of the code request and the FindBindNum request show msg as given, even
            // when it is empty.
            ToastUtil.showToast(msg);
        }
    }

    /**
     * Shows a two-choice CommonDiaLog tagged "dialog"; the string array holds the title, the body,
     * an empty entry and the two button labels, all but the empty entry taken from resources.
     */
    private void showPhoneAuthDialog() {

        FragmentManager fm = getSupportFragmentManager();

        CommonDiaLog dialog = CommonDiaLog.newInstance(2,
                new String[]{getResources().getString(R.string.str_renmevo_dialog_title),
                        getResources().getString(R.string.setting_identity_phone_auth_dialog_text),
                        "",
                        getResources().getString(R.string.setting_identity_phone_relogin),
                        getResources().getString(R.string.setting_identity_phone_unbind)

                }, new CommonDiaLog.OnDialogClickListener() {
                    @Override
                    public void onClickOk() {

                        // This choice clears both fields so the user starts over with a new
                        // number.
                        phoneNumberEdittext.setText("");
                        securityIdEdittext.setText("");

                    }

                    @Override
                    public void onClickCancal() {

                        // This choice keeps the number, clears only the code and sends the number
                        // to the server; the answer arrives in onSuccess as a FindBindNumResponse,
                        // which closes the screen.
                        securityIdEdittext.setText("");

                        RequestManager.getInstance().sendRequest(new FindBindNumRequest(phoneNumberEdittext.getText().toString()),
                                FindBindNumResponse.class, PhoneVerificationDialogActivity.this);
                    }
                });
        dialog.show(fm, "dialog");
    }


    // Touches are swallowed while the dialog may not be closed
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN && isCanCloseDialog == 1) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    // The back key is swallowed while the dialog may not be closed
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK && isCanCloseDialog == 1) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.security_button) {
            UmsAgent.onEvent(mContext, "getShortMessageAuthenticationClick");

            // Input shorter than 11 characters is rejected locally; longer input and non-digit
            // characters pass here and are left to the server, whose -18 failure code has its own
            // toast.
            String inputCountStr = phoneNumberEdittext.getText().toString();
            if ("".equals(inputCountStr)) {
                ToastUtil.showResToast(R.string.setting_identity_please_input_number);
            } else if (inputCountStr.length() < 11) {
                ToastUtil.showResToast(R.string.setting_identity_input_count_error);
            } else {
                RequestManager.getInstance().sendRequest(new GetVerifyCodeRequest(inputCountStr),
                        GetVerifyCodeResponse.class, PhoneVerificationDialogActivity.this);
            }
        }
    }

    /**
     * Disables the code button and ticks once a second: starting from 30 it shows 30, then 29
     * after one second, down through 09 to 01 with a leading zero below 10, and on the tick where
     * the count reaches 0 it re-enables the button, restores its label and resets the count to 30.
     * Nothing happens if securityButton is null.
     */
    private void countDown() {
        if(securityButton != null) {
            securityButton.setEnabled(false);
            securityButton.setText(mCountDown + "秒后可重发");

            if(mHandler == null) {
                mHandler = new Handler();
            }

            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mCountDown--;
                    if(mCountDown > 0) {
                        securityButton.setText(mCountDown < 10 ? "0" + mCountDown + "秒后可重发" : mCountDown + "秒后可重发");
                        mHandler.postDelayed(this, 1000);
                    } else {
                        securityButton.setEnabled(true);
                        mCountDown = DEFAULT_COUNT_DOWN;
                        securityButton.setText(R.string.setting_identity_auth_phone_free_security);
                        mHandler.removeCallbacks(this);
                    }
                }
            }, 1000);
        }
    }

    @Override
    protected void onDestroy() {
        // A running countdown stops with the screen.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
