/*
 * Screen opened from the matchmaker row of the settings list. Three buttons open the condition
 * editor, the introduction editor and an info dialog, and a fourth starts the unsubscribe. The
 * unsubscribe request goes out only for a user whose identity is verified; others get a dialog
 * that leads to identity verification. A successful answer clears the user's matchmaker flag,
 * posts EventMatchmakerService(false) so the settings list drops the row, and closes this screen.
 */
package com.app.ui.activity;

import com.app.R;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.app.YYApplication;
import com.app.api.RequestManager;
import com.app.event.EventMatchmakerService;
import com.app.model.MatchmakerCfg;
import com.app.model.User;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.UnsubscribeServiceResponse;
import com.app.ui.YYBaseActivity;
import com.app.util.prefs.AppSettings;
import de.greenrobot.event.EventBus;
import com.app.util.ToastUtil;
import com.app.widget.dialog.CommonDiaLog;
import com.wbtech.ums.UmsAgent;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.util.http.ResponseCallback;
import com.yy.widget.LoadingDialog;

/**
 * The unsubscribe request answers through the ResponseCallback methods at the end.
 */
public class SettingLoverWomanActivity extends YYBaseActivity implements ResponseCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setIsInitViewShowMenu(false);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.setting_lover_woman_layout);

        ActionBarFragment barFragment = (ActionBarFragment)
                getSupportFragmentManager().findFragmentById((R.id.action_bar_fragment));
        barFragment.setLeftButton(R.drawable.btn_back_selector,
                new ActionBarFragment.OnBackClickListener() {

                    @Override
                    public void onClick(View view) {
                        UmsAgent.onEvent(mContext, "btnBack");
                        // Back only finishes; no cached state is cleared here.
                        finish();
                    }
                }
        );
        barFragment.setTitle(R.string.setting_lover_women);


        Button unsubscibe = (Button) findViewById(R.id.setting_lover_woman_unsubscribe_button);
        unsubscibe.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                final User user = YYApplication.getInstance().getCurrentUser();
                if (null != user) {
                    UmsAgent.onEvent(mContext, "unsubscribeRedNServiceBtnClick");
                    // Only getIsVerifyIdentity equal to 1 sends the request; any other value shows
                    // the verification dialog instead.
                    if (user.getIsVerifyIdentity() == 1) {
                        RequestManager.getInstance().request(UnsubscribeServiceResponse.class, SettingLoverWomanActivity.this);
                    } else {
                        // Dialog type 1 gets five strings, the third one empty.
                        String[] dialogContent = {
                                getResources().getString(R.string.setting_lover_woman_unsubscribe_dialog_title),
                                getResources().getString(R.string.setting_lover_woman_quit_reminder),
                                "",
                                getResources().getString(R.string.setting_lover_woman_unsubscribe_dialog_yes),
                                getResources().getString(R.string.setting_lover_woman_unsubscribe_dialog_no)
                        };
                        CommonDiaLog.newInstance(1,
                                dialogContent, new CommonDiaLog.OnDialogClickListener() {

                                    @Override
                                    public void onClickOk() {
                                        Intent intent;
                                        // OK picks IdentityAuthActivity only when the mobile and
                                        // thumbnail URL are non-empty and infoLevel is at least
                                        // 80. For example, infoLevel 79 or a missing image leads
                                        // to IdtentityAuthBeforeActivity instead.
                                        if (user != null && user.getMobile() != null && !user.getMobile().equals("") && user.getImage() != null && user.getImage().getThumbnailUrl() != null && !"".equals(user.getImage().getThumbnailUrl()) && user.getInfoLevel() >= 80) {
                                            intent = new Intent(
                                                    getApplicationContext(),
                                                    com.app.ui.activity.IdentityAuthActivity.class);
                                            startActivity(intent);
                                        } else {
                                            intent = new Intent(
                                                    getApplicationContext(),
                                                    com.app.ui.activity.IdtentityAuthBeforeActivity.class);
                                            startActivity(intent);
                                        }
                                    }

                                    @Override
                                    public void onClickCancal() {

                                    }

                                }
                        ).show(getSupportFragmentManager(), "dialog");
                    }
                }
            }
        });

        Button item1 = (Button) findViewById(R.id.setting_lover_woman_item_1);
        item1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                UmsAgent.onEvent(mContext, "modificationRedNServiceConditionBtnClick");
                Intent intent = new Intent(
                        getApplicationContext(),
                        SettingLoverWomanConditionActivity.class);
                startActivity(intent);
            }
        });

        Button item2 = (Button) findViewById(R.id.setting_lover_woman_item_2);
        item2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                UmsAgent.onEvent(mContext, "modificationRedNSelfHelpBtnClick");
                Intent intent = new Intent(
                        getApplicationContext(),
                        SettingLoverWomanIntroductionActivity.class);
                startActivity(intent);
            }
        });

        Button item3 = (Button) findViewById(R.id.setting_lover_woman_item_3);
        item3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Text comes from the cached matchmaker config. It falls back to a string resource
                // when the config, its matchmaker part or the service result is null or empty.
                GetConfigInfoResponse response = YYApplication.getInstance().getConfigInfo();
                MatchmakerCfg cfg = response == null ? null : response.getMatchmakerCfg();
                String info = null;
                if (cfg == null || cfg.getServiceResult() == null || "".equals(cfg.getServiceResult())) {
                    info = getResources().getString(R.string.setting_lover_woman_modify_look_hongniang_service);
                } else {
                    info = cfg.getServiceResult();
                }
                String[] dialogContent = {
                        getResources().getString(R.string.setting_lover_woman_item_3),
                        info
                };
                // The info dialog type only displays text. Both callbacks are left empty.
                CommonDiaLog.newInstance(CommonDiaLog.TYPE_INFO,
                        dialogContent, new CommonDiaLog.OnDialogClickListener() {

                            @Override
                            public void onClickOk() {


                            }

                            @Override
                            public void onClickCancal() {

                            }

                        }
                ).show(getSupportFragmentManager(), "");
            }
        });
    }

    @Override
    public void onResponeStart(String apiName) {
        // Shows a loading dialog for the unsubscribe call; pressing back on it cancels that
        // request.
        if ("/setting/unsubscribeService".equals(apiName)) {
            showLoadingDialog("请稍后");
        }

        LoadingDialog loadingDialog = getLoadingDialog();
        if (loadingDialog != null) {
            loadingDialog.setCancelListener(new LoadingDialog.LoadingCancelListener() {

                @Override
                public void onBackCancel(DialogInterface arg0) {
                    if ("/setting/unsubscribeService".equals(apiName)) {
                        RequestManager.getInstance().cancelRequest(SettingLoverWomanActivity.this, apiName);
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
        dismissLoadingDialog();
        if (obj instanceof UnsubscribeServiceResponse) {
            UnsubscribeServiceResponse response = (UnsubscribeServiceResponse) obj;
            // The server message is shown whether or not the call succeeded; only isSucceed equal
            // to 1 continues.
            ToastUtil.showToast(response.getMsg());
            if (response.getIsSucceed() == 1) {
                User user = YYApplication.getInstance().getCurrentUser();
                if (user != null) {
                    // Clearing the flag on the cached user means a SettingActivity built later
                    // leaves the matchmaker row out, since its women's array checks this flag.
                    user.setIsMatchmakerUser(0);
                }
                // SettingActivity's handler turns this event into a list without the matchmaker
                // row.
                EventBus.getDefault().post(new EventMatchmakerService(false));
                finish();
            }
        }
    }

    @Override
    public void onFailure(String apiName, Throwable error, int errorNo,
                          String strMsg) {
        dismissLoadingDialog();
        // Any failure closes the loading dialog and shows the server message; the screen stays
        // open.
        ToastUtil.showToast(strMsg);
    }

    @Override
    protected boolean canShowHeadMenu() {
        AppSettings settings = AppSettings.getInstance();
        // Same rule as the settings screen: the head menu is hidden only when the UI test switch
        // is 1.
        return (settings.getUiTestSwitch() != 1);
    }
}
