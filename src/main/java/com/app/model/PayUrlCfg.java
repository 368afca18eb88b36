/*
 * A serializable holder of the addresses the app opens for purchases and related pages, such as
 * VIP, monthly plans, top-ups, insurance, customer service and the password-free pay signing flow.
 * Every member is a plain getter and setter over one String field that stays null until set. No
 * getter here completes relative paths against a base URL, so each value is returned exactly as it
 * was stored.
 */
package com.app.model;

import java.io.Serializable;

/**
 * It is Serializable and every field is a String, so the whole set can be stored and restored as
 * one object.
 */
public class PayUrlCfg implements Serializable {
	/**
	 * A fixed stream id. Changing it makes previously serialized PayUrlCfg objects fail to load.
	 * Adding fields keeps old data readable, with the new fields left null.
	 */
	private static final long serialVersionUID = 3659402009306826483L;

	private String buyVipUrl;//购买vip
	
	private String buyMonthlyUrl;//购买包月
	
	private String simpleInfoUrl;//简要说明
	
	private String buyInsuranceUrl;//去保险
	
	private String buyBeanUrl;//去充值
	
	private String oneYuanBuyUrl;//1元购买
	
	private String showContactBuyUrl;//获取联系方式购买
	
	private String buyMsgHelp;//消息帮助购买
	
	private String buyWelfare;//福利购买
	
	private String serviceApplyModeUrl;//客服中心地址
	
	private String goNoPasswordPayUrl;//跳支付宝免密支付
	
	/**
	 * The field name itself starts with "get", so its accessors are getGetPaySigningPopUrl and
	 * setGetPaySigningPopUrl. Code that maps by bean property name sees the property as
	 * getPaySigningPopUrl.
	 */
	private String getPaySigningPopUrl;//获取弹窗，针对支付宝签约用户
	
	private String userStateUrl;//用户状态地址
	
	private String buyServiceUrl;//购买服务按钮点击跳转

	private String salesPromotionUrl;//销售立即购买按钮跳转地址

	public String getSalesPromotionUrl() {
		return salesPromotionUrl;
	}

	public void setSalesPromotionUrl(String salesPromotionUrl) {
		this.salesPromotionUrl = salesPromotionUrl;
	}

	public String getUserStateUrl() {
		return userStateUrl;
	}

	public void setUserStateUrl(String userStateUrl) {
		this.userStateUrl = userStateUrl;
	}

	public String getBuyServiceUrl() {
		return buyServiceUrl;
	}

	public void setBuyServiceUrl(String buyServiceUrl) {
		this.buyServiceUrl = buyServiceUrl;
	}

	public String getBuyBeanUrl() {
		return buyBeanUrl;
	}

	public void setBuyBeanUrl(String buyBeanUrl) {
		this.buyBeanUrl = buyBeanUrl;
	}

	public String getBuyVipUrl() {
		return buyVipUrl;
	}

	public void setBuyVipUrl(String buyVipUrl) {
		this.buyVipUrl = buyVipUrl;
	}

	public String getBuyMonthlyUrl() {
		return buyMonthlyUrl;
	}

	public void setBuyMonthlyUrl(String buyMonthlyUrl) {
		this.buyMonthlyUrl = buyMonthlyUrl;
	}

	public String getSimpleInfoUrl() {
		return simpleInfoUrl;
	}

	public void setSimpleInfoUrl(String simpleInfoUrl) {
		this.simpleInfoUrl = simpleInfoUrl;
	}

	public String getBuyInsuranceUrl() {
		return buyInsuranceUrl;
	}

	public void setBuyInsuranceUrl(String buyInsuranceUrl) {
		this.buyInsuranceUrl = buyInsuranceUrl;
	}

	public String getOneYuanBuyUrl() {
		return oneYuanBuyUrl;
	}

	public void setOneYuanBuyUrl(String oneYuanBuyUrl) {
		this.oneYuanBuyUrl = oneYuanBuyUrl;
	}

	public String getShowContactBuyUrl() {
		return showContactBuyUrl;
	}

	public void setShowContactBuyUrl(String showContactBuyUrl) {
		this.showContactBuyUrl = showContactBuyUrl;
	}

	public String getBuyMsgHelp() {
		return buyMsgHelp;
	}

	public void setBuyMsgHelp(String buyMsgHelp) {
		this.buyMsgHelp = buyMsgHelp;
	}

	public String getBuyWelfare() {
		return buyWelfare;
	}

	public void setBuyWelfare(String buyWelfare) {
		this.buyWelfare = buyWelfare;
	}

	public String getServiceApplyModeUrl() {
		return serviceApplyModeUrl;
	}

	public void setServiceApplyModeUrl(String serviceApplyModeUrl) {
		this.serviceApplyModeUrl = serviceApplyModeUrl;
	}

	public String getGoNoPasswordPayUrl() {
		return goNoPasswordPayUrl;
	}

	public void setGoNoPasswordPayUrl(String goNoPasswordPayUrl) {
		this.goNoPasswordPayUrl = goNoPasswordPayUrl;
	}

	public String getGetPaySigningPopUrl() {
		return getPaySigningPopUrl;
	}

	public void setGetPaySigningPopUrl(String getPaySigningPopUrl) {
		this.getPaySigningPopUrl = getPaySigningPopUrl;
	}
}
