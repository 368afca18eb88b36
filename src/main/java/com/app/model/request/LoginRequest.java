/*
 * Gathers the fields of a login request, most of them filled at construction from app-wide state:
 * the stored uid, the version type, the per-account login count, the deeplink source and the
 * Alipay flag. Callers supply only the account, the password, the login type, an optional uid and
 * the device id.
 */
package com.app.model.request;

import android.text.TextUtils;

import com.app.YYApplication;
import com.app.util.prefs.AppSettings;
import com.app.util.LoginTimesUtil;
import com.app.util.ToastUtil;

public class LoginRequest {
    private String deeplinkFrom;
    private String account;
    private String password;
    private int loginType; //登录方式
    private int verType; //版本类型
    private String uid; //真实Uid=这个uid+1000000
    private int loginTimes; //每次登录数

    private String did; //设备ID
    /**
     * 是否支付宝 0否 1是
     */
    private int isAliPay;

    public LoginRequest(String account, String pwd, int loginType, String uid,
            String did) {
        this.account = account;
        this.password = pwd;
        this.loginType = loginType;
        // A non-empty uid has 1000000 subtracted, so "1000123" gives "123"; an empty one falls
        // back to the uid AppSettings keeps for the account. A non-numeric uid is caught and
        // leaves uid null.
        try {
            this.uid = TextUtils.isEmpty(uid) ? AppSettings.getInstance().getUid(account)
                    : String.valueOf(Integer.parseInt(uid) - 1000000);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        this.verType = ToastUtil.getVerType();
        // The count comes from LoginTimesUtil for this account; the constructor only reads it.
        loginTimes = LoginTimesUtil.getLoginTimes(account);

        this.did = did;
        deeplinkFrom = YYApplication.getInstance().getDeeplinkFrom();
        // Sent as 1 or 0 rather than as a boolean.
        isAliPay = ToastUtil.isAliPay()? 1 : 0;
    }

    public String getDeeplinkFrom() {
        return deeplinkFrom;
    }

    public void setDeeplinkFrom(String deeplinkFrom) {
        this.deeplinkFrom = deeplinkFrom;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public int getVerType() {
        return verType;
    }

    public void setVerType(int verType) {
        this.verType = verType;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getLoginTimes() {
        return loginTimes;
    }

    public void setLoginTimes(int loginTimes) {
        this.loginTimes = loginTimes;
    }
}
