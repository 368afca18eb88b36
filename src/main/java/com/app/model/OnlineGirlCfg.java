/*
 * Keeps one process-wide holder for an OnlineGirlInfo, created on the first getInstance call, and
 * derives a yes/no flag from it.
 */
package com.app.model;

import android.content.Context;

import com.app.YYApplication;

/**
 * 在线女郎配置
 */
public class OnlineGirlCfg {
	private OnlineGirlInfo onlineGirlInfo;
	
	private static OnlineGirlCfg instance;
	private static Context mContext;

	public static OnlineGirlCfg getInstance() {
		if (instance == null) {
			instance = new OnlineGirlCfg();
		}
		mContext = YYApplication.getInstance();
		return instance;
	}

	public OnlineGirlInfo getOnlineGirlInfo() {
		return onlineGirlInfo;
	}

	public void setOnlineGirlInfo(OnlineGirlInfo onlineGirlInfo) {
		this.onlineGirlInfo = onlineGirlInfo;
	}

	/**
	 * Returns true when no info has been set or its total flag is 0; any other total flag gives
	 * false.
	 */
	public static boolean isOnLineGirlFlag() {
		OnlineGirlInfo onlineGirlInfo = OnlineGirlCfg.getInstance().getOnlineGirlInfo();
		return onlineGirlInfo == null || onlineGirlInfo.getTotalFlag() == 0;
	}

}
