/*
 * A lazily created single instance holding the pay-dialog data and five GeneralInfo slots, shared
 * by every caller that goes through getInstance. Callers fill it with the setters and read it back
 * with the getters. Nothing here persists or copies the values, so a later set replaces what every
 * earlier reader will see.
 */
package com.app.model;

import android.content.Context;

import com.app.YYApplication;

/**
 * 支付弹窗配置，所有类共享一个实例
 */
public class PayDialogCfg {

	private static PayDialogCfg instance;
	private static Context mContext;

	/**
	 * Creates the instance on the first call and returns the same one afterwards. mContext is
	 * reassigned from YYApplication on every call, not only the first.
	 */
	public static PayDialogCfg getInstance() {
		if (instance == null) {
			instance = new PayDialogCfg();
		}
		mContext = YYApplication.getInstance();
		return instance;
	}
	
	private PayDialogInfo payDialogInfo;
	
	private GeneralInfo generalInfo1;
	
	private GeneralInfo generalInfo2;
	
	private GeneralInfo generalInfo3;
	
	private GeneralInfo generalInfo4;
	
	private GeneralInfo generalInfo5;

	public PayDialogInfo getPayDialogInfo() {
		return payDialogInfo;
	}

	public void setPayDialogInfo(PayDialogInfo payDialogInfo) {
		this.payDialogInfo = payDialogInfo;
	}

	public GeneralInfo getGeneralInfo1() {
		return generalInfo1;
	}

	public void setGeneralInfo1(GeneralInfo generalInfo1) {
		this.generalInfo1 = generalInfo1;
	}

	public GeneralInfo getGeneralInfo2() {
		return generalInfo2;
	}

	public void setGeneralInfo2(GeneralInfo generalInfo2) {
		this.generalInfo2 = generalInfo2;
	}

	public GeneralInfo getGeneralInfo3() {
		return generalInfo3;
	}

	public void setGeneralInfo3(GeneralInfo generalInfo3) {
		this.generalInfo3 = generalInfo3;
	}

	public GeneralInfo getGeneralInfo4() {
		return generalInfo4;
	}

	public void setGeneralInfo4(GeneralInfo generalInfo4) {
		this.generalInfo4 = generalInfo4;
	}

	public GeneralInfo getGeneralInfo5() {
		return generalInfo5;
	}

	public void setGeneralInfo5(GeneralInfo generalInfo5) {
		this.generalInfo5 = generalInfo5;
	}
}
