/*
 * Carries gift and payment figures: the gift count held, the quantity chosen for a purchase and
 * its starting unit price, and flags for WeChat pay and no-password payment, each read and written
 * by a plain getter and setter. CheckUserRelationshipResponse holds the same six fields under the
 * same names.
 */
package com.app.model.response;

public class GetGiftCountResponse {

	private int giftCount;//男士礼物数量
	private int buyGiftCount;//购买礼物时选择的礼物数量
	/**
	 * Only the unit price is stored. Nothing here computes a total, so any buyGiftCount times
	 * buyGiftPrice product is left to callers.
	 */
	private int buyGiftPrice;//购买起始数量对应的单价

	private int isShowWxPay;//是否显示微信充值方式，0-否；1-是

	private int isDefaultNoPwd; // 是否默认设置免密支付，0-否；1-默认就是开启免密支付
	private int isCheckedNoPwd; // 是否开启免密支付，0-否；1-已经开启免密支付

	public int getGiftCount() {
		return giftCount;
	}

	public void setGiftCount(int giftCount) {
		this.giftCount = giftCount;
	}

	public int getBuyGiftCount() {
		return buyGiftCount;
	}

	public void setBuyGiftCount(int buyGiftCount) {
		this.buyGiftCount = buyGiftCount;
	}

	public int getBuyGiftPrice() {
		return buyGiftPrice;
	}

	public void setBuyGiftPrice(int buyGiftPrice) {
		this.buyGiftPrice = buyGiftPrice;
	}

	public int getIsShowWxPay() {
		return isShowWxPay;
	}

	public void setIsShowWxPay(int isShowWxPay) {
		this.isShowWxPay = isShowWxPay;
	}

	public int getIsDefaultNoPwd() {
		return isDefaultNoPwd;
	}

	public void setIsDefaultNoPwd(int isDefaultNoPwd) {
		this.isDefaultNoPwd = isDefaultNoPwd;
	}

	public int getIsCheckedNoPwd() {
		return isCheckedNoPwd;
	}

	public void setIsCheckedNoPwd(int isCheckedNoPwd) {
		this.isCheckedNoPwd = isCheckedNoPwd;
	}
}
