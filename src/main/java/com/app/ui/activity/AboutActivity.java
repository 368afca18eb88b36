/*
 * Builds the About screen: it shows the app version, a customer-service number that opens the
 * dialer, and links to the agreement, privacy and business-licence pages, which appear only when
 * the server config allows. Each link opens a web page; a URL stored in AppSettings replaces the
 * built-in default. Three quick taps on the action bar's right button open a user-id search
 * dialog, whose result opens that user's profile screen. A diagnostic dialog lists build, channel
 * and server details.
 */
package com.app.ui.activity;

import com.app.R;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.YYApplication;
import com.app.model.OtherCfg;
import com.app.model.UserBase;
import com.app.model.response.GetConfigInfoResponse;
import com.app.ui.YYBaseActivity;
import com.app.util.ToastUtil;
import com.app.util.prefs.AppSettings;
import com.app.widget.dialog.ChangeInfomationDialog;
import com.qihoo360.replugin.RePlugin;
import com.wbtech.ums.UmsAgent;
import com.yy.dialog.DialogParams;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.util.text.StringUtils;
import com.yy.widget.NotificationDialog;

import java.util.ArrayList;

public class AboutActivity extends YYBaseActivity {

    /**
     * Counts right-button taps in the current one-second window. The delayed reset or a successful
     * third tap sets it back to 0.
     */
    private int onClickCount = 0;
    /**
     * Cleared when the diagnostic dialog is closed, whether by cancel or by its button.
     */
    private boolean isShowConfig = false;
    private boolean isShowWe = false;
    /**
     * Set when the tap count passes 2, and cleared again right after the search dialog opens or
     * when the window expires.
     */
    private boolean isShowSearchUser = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_layout);
        ActionBarFragment actionBar = (ActionBarFragment) getSupportFragmentManager().findFragmentById(R.id.action_bar_fragment);
        actionBar.setLeftButton(R.drawable.btn_back_selector, new ActionBarFragment.OnBackClickListener() {

            @Override
            public void onClick(View v) {
                // Logs the back tap as the "btnBack" event before closing the screen.
                UmsAgent.onEvent(mContext,"btnBack");
                finish();
            }
        });
        actionBar.setTitle(R.string.setting_about);
        // 一秒内连续点击三次打开用户搜索
        actionBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first tap of a window schedules the reset, so the second a user has is
                // timed from that tap. For example, taps at 0 ms, 300 ms and 600 ms give counts 1,
                // 2 and 3, and the dialog opens. Taps at 0 ms, 300 ms and 1200 ms do not: the
                // reset at 1000 ms drops the count to 0, so the third tap starts a new window at
                // 1.
                if (onClickCount == 0) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isShowSearchUser = false;
                            onClickCount = 0;
                        }
                    }, 1000);
                }
                onClickCount++;
                // A third tap makes the count 3, the first value above 2.
                if (onClickCount > 2) {
                    isShowSearchUser = true;
                }
                if (isShowSearchUser) {
                    showSearchUserDialog();
                    // Resetting here means a fourth tap starts over at 1 instead of reopening the
                    // dialog at once.
                    onClickCount = 0;
                    isShowSearchUser = false;
                }
            }
        });
        TextView version = (TextView) findViewById(R.id.about_version);
        version.setText("版本号 v" + YYApplication.getInstance().getVersionName());

        final TextView numberTextView = (TextView) findViewById(R.id.about_phone_number);
        GetConfigInfoResponse configInfo = YYApplication.getInstance().getConfigInfo();
        if (configInfo != null) {
            OtherCfg otherCfg = configInfo.getOtherCfg();
            if (otherCfg != null) {
                String servicePhoneNumber = otherCfg.getServicePhoneNumber();
                // If the config has no number, or the config is null, the text view keeps whatever
                // text the layout gives it.
                if (!StringUtils.isEmpty(servicePhoneNumber)) {
                    numberTextView.setText(servicePhoneNumber);
                }
            }
        }
        numberTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // ACTION_DIAL only fills in the dialer and places no call. The number is read from
                // the view at tap time, so the layout's fallback text is dialled when the config
                // supplied none.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + numberTextView.getText().toString()));
                startActivity(intent);
            }
        });


        LinearLayout ll_info = (LinearLayout) findViewById(R.id.ll_info);
        TextView mProtocolContent = (TextView) findViewById(R.id.id_protocol_content);
        TextView mProtocolAptitude = (TextView) findViewById(R.id.id_protocol_aptitude);

        // Visibility is decided only when both the config and its OtherCfg exist. Otherwise the
        // two link views keep the visibility set in the layout.
        if (configInfo != null) {
            OtherCfg otherCfg = configInfo.getOtherCfg();
            if (otherCfg != null) {
                // The value 1 shows both links; any other value hides them.
                if (otherCfg.getIsShowAgreement() == 1) {
                    mProtocolContent.setVisibility(View.VISIBLE);
                    // Without LinkMovementMethod the ClickableSpans below would draw but never
                    // receive taps.
                    mProtocolContent.setMovementMethod(LinkMovementMethod.getInstance());
                    setProtocol(mProtocolContent);

                    mProtocolAptitude.setVisibility(View.VISIBLE);
                    mProtocolAptitude.setMovementMethod(LinkMovementMethod.getInstance());
                    setProtocolAptitude(mProtocolAptitude);
                } else {
                    mProtocolContent.setVisibility(View.GONE);
                    mProtocolAptitude.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Turns the view's whole text into one underlined link that opens the business-licence page.
     */
    private void setProtocolAptitude(TextView privacyTextView) {
        SpannableString spannableProtocol = new SpannableString("营业资质");
        spannableProtocol.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startAptitudePage();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        }, 0, spannableProtocol.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyTextView.setText(spannableProtocol);
    }


    @Override
    protected boolean canShowHeadMenu() {
        // The head menu is hidden only when the stored head-menu type is 1. Every other value,
        // including unset defaults, shows it.
        if (AppSettings.getInstance().getHeadMenuType() == 1) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Shows an HTML notification dialog listing channel, release date, version fields, colour
     * edition, max click, package, logging flag, version type, server URL and the video plugin
     * version.
     */
    private void showConfigDialog() {
        String versionName = "";
        int versionCode = 0;
        try {
            PackageInfo pInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            versionName = pInfo.versionName;
            versionCode = pInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        int videoPluginVersion = RePlugin.getPluginVersion("videoPlugin");
        DialogParams dialogParams = new DialogParams();
        dialogParams.setTitle(getString(R.string.app_new_name));
        // The fields are separated by "<br>" and not newlines because the dialog renders this
        // message as HTML (STYLE_HTML).
        dialogParams.setMessage("渠道号：" + YYApplication.getInstance().getChannelId() + "<br>发布日期：" + YYApplication.getInstance().getReleaseDate() +
                "<br>版本号：" + YYApplication.getInstance().getVersionNumber() + "<br>versionName：" + versionName + " versionCode： " + versionCode + "<br>红蓝版：" + (ToastUtil.getColorEdition() == 1 ? "蓝版" : "红版") +
                "<br>max_click：" + YYApplication.getInstance().getMaxClick() + "<br>包名：" + getPackageName() + "<br>是否开启日志：" +
                YYApplication.getInstance().isLogEnabled() + "<br>版本类型：" + YYApplication.getInstance().getVersionType() + "<br>服务器地址：" + YYApplication.getInstance().getServerUrl() +
                "<br>PluginVersion：" + videoPluginVersion);
        dialogParams.setStyle(DialogParams.STYLE_HTML);
        ArrayList<String> buttons = new ArrayList<String>();
        buttons.add(getString(R.string.str_ok));
        dialogParams.setButtons(buttons);
        showNotificationDialog(dialogParams, new NotificationDialog.NotificationListener() {

            @Override
            public void onCancel(NotificationDialog dialog) {
                isShowConfig = false;
            }

            @Override
            public void OnClick(NotificationDialog dialog, DialogParams dialogParams, View v, int which) {
                isShowConfig = false;
                dialog.dismiss();
            }
        });

    }


    /**
     * Opens the input dialog in "search_user_flag" mode and turns the entered id into a profile
     * screen for that user.
     */
    private void showSearchUserDialog() {
        ChangeInfomationDialog dialog = ChangeInfomationDialog.newInstance("search_user_flag");
        dialog.show(getSupportFragmentManager(), "dialog");
        dialog.setOnCompleteListener(new ChangeInfomationDialog.OnInfoCompleteListener() {
            @Override
            public void onComplete(String type, Object param) {
                // A null result does nothing. A non-null result is cast to String; an empty one
                // only brings up a toast asking for an id.
                if (null != param) {
                    String userId = (String) param;
                    if (!StringUtils.isEmpty(userId)) {


                        Intent intent = new Intent(AboutActivity.this.mContext, OppositeSpaceActivity.class);
                        // The UserBase carries only the id; the profile screen receives it under
                        // the "user" extra.
                        UserBase user = new UserBase();
                        user.setId(userId);
                        intent.putExtra("user", user);
                        AboutActivity.this.startActivity(intent);


                    } else {
                        ToastUtil.showToast("请输入用户id");
                    }
                }
            }
        });
    }


    /**
     * 超链接
     */
    private void setProtocol(TextView privacyTextView) {
        // Places two links in one label. The text 注册协议与隐私政策 has 9 characters: indices 0–3 (注册协议)
        // open the agreement page and indices 5–8 (隐私政策) open the privacy page. The joining
        // character 与 at index 4 is not a link. Changing the string means changing these offsets
        // too.
        SpannableString spannableProtocol = new SpannableString("注册协议与隐私政策");
        spannableProtocol.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startTreadyPage();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        }, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableProtocol.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startPrivacyPage();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        }, 5, spannableProtocol.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyTextView.setText(spannableProtocol);
    }

    /**
     * 协议
     */
    private void startTreadyPage() {
        // The default agreement URL ends with the app's channel id as its protocol parameter. A
        // non-empty "registerAgreementUrl" setting replaces it completely.
        String protocolUrl = "http://hd.appsite.example/html/protocol/index.html?protocol=" + YYApplication
                .getInstance().getChannelId();
        String registerAgreementUrl = AppSettings.getInstance().getString("registerAgreementUrl");
        protocolUrl = StringUtils.isEmpty(registerAgreementUrl) ? protocolUrl : registerAgreementUrl;
        showWebViewActivity(protocolUrl, "使用协议");
    }

    /**
     * 隐私政策
     */
    private void startPrivacyPage() {
        // A non-empty "privacyAgreementUrl" setting takes priority over the built-in privacy page.
        String privacyAgreementUrl = AppSettings.getInstance().getString("privacyAgreementUrl");
        String privacyH5 = "http://hd.appsite.example/html/help_center_cc/help_back/8-18.html";
        String privacyLink = StringUtils.isEmpty(privacyAgreementUrl) ? privacyH5 : privacyAgreementUrl;
        showWebViewActivity(privacyLink, "使用协议");
    }

    /**
     * 营业资质
     */
    private void startAptitudePage() {
        // A non-empty "businessAptitudeUrl" setting takes priority over the built-in licence page.
        String businessAptitude = AppSettings.getInstance().getString("businessAptitudeUrl");
        String businessAptitudeH5 = "http://hd.partnersite.example/html/help_center/help_back/help_legal/index.html?protocol=app";
        String businessAptitudetUrl = StringUtils.isEmpty(businessAptitude) ? businessAptitudeH5 : businessAptitude;
        showWebViewActivity(businessAptitudetUrl, "营业资质");
    }
}
