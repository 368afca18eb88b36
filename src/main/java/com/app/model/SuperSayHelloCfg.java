/*
 * Holds the SuperSayHelloInfo and a free-pay flag in one lazily created instance, and acts as its
 * own callback for the request that fills that flag. loadIsFreePay hands this object to
 * RequestManager. onSuccess then writes the flag only when the reported url is /pay/isNoPassword
 * and the result is an IsNoPasswordResponse.
 */
package com.app.model;

import android.content.Context;

import com.app.YYApplication;
import com.app.api.RequestManager;
import com.app.model.response.IsNoPasswordResponse;
import com.yy.util.http.ResponseCallback;

public class SuperSayHelloCfg implements ResponseCallback {
    private static SuperSayHelloCfg instance;
    private static Context mContext;
    private SuperSayHelloInfo superSayHelloInfo;
    private boolean isFreePay;

    public static SuperSayHelloCfg getInstance() {
        if (instance == null)
            instance = new SuperSayHelloCfg();
        mContext = YYApplication.getInstance();
        return instance;
    }

    public SuperSayHelloCfg() {

    }

    public SuperSayHelloInfo getSuperSayHelloInfo() {
        return superSayHelloInfo;
    }

    public void setSuperSayHelloInfo(SuperSayHelloInfo superSayHelloInfo) {
        this.superSayHelloInfo = superSayHelloInfo;
    }

    public boolean isFreePay() {
        return isFreePay;
    }

    public void setIsFreePay(boolean isFreePay) {
        this.isFreePay = isFreePay;
    }

    /**
     * Only starts a request: isFreePay changes later,
     * in onSuccess. Until then, isFreePay() reports the previous value, or false if nothing was
     * ever set.
     */
    public void loadIsFreePay() {
        RequestManager.getInstance().request(IsNoPasswordResponse.class, this);
    }

    @Override
    public void onResponeStart(String url) {

    }

    @Override
    public void onLoading(String url, long totalSize, long currSize) {

    }

    @Override
    public void onSuccess(String url, Object t) {
        // Results that arrive with any other url are ignored, so only this endpoint's response can
        // change isFreePay.
        if ("/pay/isNoPassword".equals(url)) {
            if (t instanceof IsNoPasswordResponse) {
                IsNoPasswordResponse response = (IsNoPasswordResponse) t;
                if (response != null) {
                    setIsFreePay(response.isStatus());
                }
            }
        }
    }

    /**
     * A failed request changes nothing, so isFreePay keeps whatever value it had before
     * loadIsFreePay was called.
     */
    @Override
    public void onFailure(String url, Throwable error, int code, String msg) {

    }
}
