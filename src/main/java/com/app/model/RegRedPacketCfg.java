/*
 * Holds one process-wide RegRedPacketInfo in a single instance created on the first getInstance
 * call. Callers read and replace the info through that instance, and each getInstance call also
 * points the static context at the application object.
 */
package com.app.model;

import android.content.Context;

import com.app.YYApplication;

/**
 * 注册红包
 */

public class RegRedPacketCfg {
    private static RegRedPacketCfg instance;
    private static Context mContext;
    private RegRedPacketInfo regRedPacketInfo;

    public static RegRedPacketCfg getInstance() {
        if (instance == null) {
            instance = new RegRedPacketCfg();
        }
        mContext = YYApplication.getInstance();
        return instance;
    }

    public RegRedPacketInfo getRegRedPacketInfo() {
        return regRedPacketInfo;
    }

    public void setRegRedPacketInfo(RegRedPacketInfo info) {
        this.regRedPacketInfo = info;
    }


}
