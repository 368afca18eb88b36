/*
 * Holds one SignInfo for the whole process in an instance created on the first getInstance call.
 * Each call also resets the static context to the application object.
 */
package com.app.model;

import android.content.Context;

import com.app.YYApplication;

/**
 * 签到
 *
 */

public class SignCfg
{
    private static SignCfg instance;

    private static Context mContext;
    private SignInfo signInfo;

    public static SignCfg getInstance()
    {
        if (instance == null)
            instance = new SignCfg();
        mContext = YYApplication.getInstance();
        return instance;
    }

    public SignCfg()
    {

    }

    public SignInfo getSignInfo()
    {
        return signInfo;
    }

    public void setSignInfo(SignInfo signInfo)
    {
        this.signInfo = signInfo;
    }
    
}
