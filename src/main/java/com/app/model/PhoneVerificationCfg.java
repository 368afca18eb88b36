/*
 * A process-wide holder of the phone-verification switches and guide text, created eagerly in a
 * static field and replaceable through setInstance. The int switches start at 0 and the guide text
 * starts as null until set. phoneAuthCount adds one to a counter in AppSettings whose key is the
 * stored phone number itself, so each number keeps its own count. It does nothing when no number
 * is stored.
 */
package com.app.model;

import com.app.util.prefs.AppSettings;
import com.yy.util.text.StringUtils;

import java.io.Serializable;

public class PhoneVerificationCfg implements Serializable {
	/**
	 * 手机号码认证 数据的bean对象
	 */

	private static PhoneVerificationCfg instance = new PhoneVerificationCfg();
	private int isCanCloseDialog = 0;
	private int phoneVerificationDialogFlag = 0;
	private int phoneVerificationForChatFlag = 0;
	private int isYuanFenShow = 0;
	private int isShowBlurPhoto = 0;
	private int isVerificationMobileBoot;
	private String verificationMobileBootContent;

	public int getIsYuanFenShow() {
		return isYuanFenShow;
	}

	public void setIsYuanFenShow(int isYuanFenShow) {
		this.isYuanFenShow = isYuanFenShow;
	}

	public int getIsShowBlurPhoto() {
		return isShowBlurPhoto;
	}

	public void setIsShowBlurPhoto(int isShowBlurPhoto) {
		this.isShowBlurPhoto = isShowBlurPhoto;
	}

	public int getIsVerificationMobileBoot() {
		return isVerificationMobileBoot;
	}

	public void setIsVerificationMobileBoot(int isVerificationMobileBoot) {
		this.isVerificationMobileBoot = isVerificationMobileBoot;
	}

	public String getVerificationMobileBootContent() {
		return verificationMobileBootContent;
	}

	public void setVerificationMobileBootContent(String verificationMobileBootContent) {
		this.verificationMobileBootContent = verificationMobileBootContent;
	}

	public static PhoneVerificationCfg getInstance() {
		return instance;
	}

	/**
	 * This replaces the shared object for every later getInstance caller. Passing null makes
	 * getInstance return null until another instance is set.
	 */
	public static void setInstance(PhoneVerificationCfg instance) {
		PhoneVerificationCfg.instance = instance;
	}

	public int getIsCanCloseDialog() {
		return isCanCloseDialog;
	}

	public void setIsCanCloseDialog(int isCanCloseDialog) {
		this.isCanCloseDialog = isCanCloseDialog;
	}

	public int getPhoneVerificationDialogFlag() {
		return phoneVerificationDialogFlag;
	}

	public void setPhoneVerificationDialogFlag(int phoneVerificationDialogFlag) {
		this.phoneVerificationDialogFlag = phoneVerificationDialogFlag;
	}

	public int getPhoneVerificationForChatFlag() {
		return phoneVerificationForChatFlag;
	}

	public void setPhoneVerificationForChatFlag(int phoneVerificationForChatFlag) {
		this.phoneVerificationForChatFlag = phoneVerificationForChatFlag;
	}

	/**
	 * It reads the count with a default of 0, adds one and writes it back. A number never counted
	 * before goes from 0 to 1, and one already at 2 goes to 3. The key is the raw phone number, so
	 * any other AppSettings entry stored under that same string is read and overwritten as this
	 * count.
	 */
	public void phoneAuthCount() {
		String mPhoneNumber = AppSettings.getInstance().getPhoneNumber();
		if (!StringUtils.isEmpty(mPhoneNumber)) {
			int phoneAuthCount = AppSettings.getInstance().getInt(mPhoneNumber, 0);
			phoneAuthCount = phoneAuthCount + 1;
			AppSettings.getInstance().putInt(mPhoneNumber, phoneAuthCount);
		}
	}
}
