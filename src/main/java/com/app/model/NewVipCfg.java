/*
 * Keeps one process-wide holder for the VIP info, flag and boolean, created on the first
 * getInstance call and shared afterwards; callers set and read the values.
 */
package com.app.model;

import android.content.Context;

import com.app.YYApplication;

public class NewVipCfg {

	private NewVipInfo newVipInfo;
	private int newVipFlag;
	private boolean isVip;
	
	private static NewVipCfg instance;
	private static Context mContext;

	/**
	 * Creates the instance lazily without locking; every call also reassigns mContext to the
	 * application object.
	 */
	public static NewVipCfg getInstance() {
		if (instance == null) {
			instance = new NewVipCfg();
		}
		mContext = YYApplication.getInstance();
		return instance;
	}

	public int getNewVipFlag() {
		return newVipFlag;
	}

	public void setNewVipFlag(int newVipFlag) {
		this.newVipFlag = newVipFlag;
	}

	public boolean isVip() {
		return isVip;
	}

	public void setIsVip(boolean isVip) {
		this.isVip = isVip;
	}

	public NewVipInfo getNewVipInfo() {
		return newVipInfo;
	}

	public void setNewVipInfo(NewVipInfo newVipInfo) {
		this.newVipInfo = newVipInfo;
	}

}
