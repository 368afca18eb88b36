/*
 * Carries the result of a relationship check between two users. It holds the online state, which
 * of the voice, video and privilege buttons to show, interception and reply-charging types,
 * gift-purchase figures, no-password payment flags, sign-in and wish-wall data, and nested
 * service, popup and message-card objects. It does no work of its own: every field has a matching
 * getter and setter with no checks, so each value's range belongs to the code that fills or reads
 * it. Int fields left unset read as 0, except writeCardCount, which starts at -1.
 */
package com.app.model.response;

import com.app.model.MsgCard;
import com.app.model.ServiceCfg;

  public class CheckUserRelationshipResponse {

	/**
	 * A ServiceCfg, the same type GetConfigInfoResponse carries; it is null until setServiceCfg
	 * runs.
	 */
	private ServiceCfg serviceCfg;
	private int isOnline;// 0/1/2
	private int videoOnLine;
	private int showVoice;//是否显示语音按钮 1-显示 0不显示
	private int showVideo;//是否显示视频按钮 1-显示 0不显示
	private int showPrivilege;//是否显示特权按钮 1-显示 0不显示

	/**
	 * The explicit 0 equals the int default, so a response whose button type was never set still
	 * reads as type 0.
	 */
	private int userInfoBtnType = 0;// 查看个人资料对应按钮 /0/1/2
	private int interceptType; // 普通个人页面拦截 通道1 0/1 ...
	private int showWxQq; // 通道1 教育女孩戳对方(0需要领取1免费领取)

	private String content;
	private String btnText;
	private String payUrl;
	private int replyType;// 扣费类型4/5  qaInterceptType
	private int isShowQa; // 是否可以查看QA弹框  isShowQA ...
	private int isShowGiftDialog; // 是否显示礼物弹框
	/**
	 * The fields from giftCount to isCheckedNoPwd have the same names and documented meanings as
	 * those in GetGiftCountResponse. Neither class refers to the other, so code that moves values
	 * between them must copy each field itself.
	 */
	private int giftCount;//男士礼物数量
	private int isShowBuyGift; // 是否显示购买弹框
	private int buyGiftCount;//购买礼物时选择的礼物数量
	private int buyGiftPrice;//购买起始数量对应的单价
	private int isShowWxPay;//是否显示微信充值方式，0-否；1-是

	private int isDefaultNoPwd; // 是否默认设置免密支付，0-否；1-默认就是开启免密支付
	private int isCheckedNoPwd; // 是否开启免密支付，0-否；1-已经开启免密支付
	private int isVerifyPhone;// 是否显示验证手机接口，0-不显示弹窗，手机已经验证，1-显示，需要验证
	private int isInputtingTime;//1-显示正在输入   0-关闭

	/**
	 * Starts at -1 rather than 0. A getter call before any setter therefore returns -1, which lets
	 * a caller tell "not supplied" apart from a real count of zero.
	 */
	private int writeCardCount = -1;// 帮写的彩签数
	private int isMerchantGill;
	private int hasSign;//当日是否已经签到，0-否，1-是
	private String wishWallCardStr;//许愿墙贺卡字符串
	
	/**
	 * Null unless set, so readers of getYiDunPop must allow for null.
	 */
	private YiDunPopResponse yiDunPop; // 易盾弹框信息

	private MsgCard msgCardView;
	public int getIsCheckedNoPwd() {
		return isCheckedNoPwd;
	}
	public void setIsCheckedNoPwd(int isCheckedNoPwd) {
		this.isCheckedNoPwd = isCheckedNoPwd;
	}
	public int getShowWxQq() {
		return showWxQq;
	}
	public void setShowWxQq(int showWxQq) {
		this.showWxQq = showWxQq;
	}
	public int getInterceptType() {
		return interceptType;
	}
	public void setInterceptType(int interceptType) {
		this.interceptType = interceptType;
	}
	public int getIsShowQa() {
		return isShowQa;
	}
	public void setIsShowQa(int isShowQa) {
		this.isShowQa = isShowQa;
	}
	
	public int getReplyType() {
		return replyType;
	}
	public void setReplyType(int replyType) {
		this.replyType = replyType;
	}
	public String getPayUrl() {
		return payUrl;
	}
	public void setPayUrl(String payUrl) {
		this.payUrl = payUrl;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getBtnText() {
		return btnText;
	}
	public void setBtnText(String btnText) {
		this.btnText = btnText;
	}
	public int getUserInfoBtnType() {
		return userInfoBtnType;
	}
	public void setUserInfoBtnType(int userInfoBtnType) {
		this.userInfoBtnType = userInfoBtnType;
	}
	public int getWriteCardCount() {
		return writeCardCount;
	}
	public void setWriteCardCount(int writeCardCount) {
		this.writeCardCount = writeCardCount;
	}
	public ServiceCfg getServiceCfg() {
		return serviceCfg;
	}

	public void setServiceCfg(ServiceCfg serviceCfg) {
		this.serviceCfg = serviceCfg;
	}

	public int getIsOnline() {
		return isOnline;
	}

	public void setIsOnline(int isOnline) {
		this.isOnline = isOnline;
	}

	public int getVideoOnLine() {
		return videoOnLine;
	}

	public void setVideoOnLine(int videoOnLine) {
		this.videoOnLine = videoOnLine;
	}

	public int getShowVideo() {
		return showVideo;
	}
	public void setShowVideo(int showVideo) {
		this.showVideo = showVideo;
	}

	public int getShowVoice() {
		return showVoice;
	}
	public void setShowVoice(int showVoice) {
		this.showVoice = showVoice;
	}

	public int getShowPrivilege() {
		return showPrivilege;
	}

	public void setShowPrivilege(int showPrivilege) {
		this.showPrivilege = showPrivilege;
	}

	public int getIsMerchantGill() {
		return isMerchantGill;
	}

	public void setIsMerchantGill(int isMerchantGill) {
		this.isMerchantGill = isMerchantGill;
	}

	public int getIsInputtingTime() {
		return isInputtingTime;
	}

	public void setIsInputtingTime(int isInputtingTime) {
		this.isInputtingTime = isInputtingTime;
	}
	public int getIsShowGiftDialog() {
		return isShowGiftDialog;
	}
	public void setIsShowGiftDialog(int isShowGiftDialog) {
		this.isShowGiftDialog = isShowGiftDialog;
	}
	public int getGiftCount() {
		return giftCount;
	}
	public void setGiftCount(int giftCount) {
		this.giftCount = giftCount;
	}
	public int getIsShowBuyGift() {
		return isShowBuyGift;
	}
	public void setIsShowBuyGift(int isShowBuyGift) {
		this.isShowBuyGift = isShowBuyGift;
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
	public int getIsVerifyPhone() {
		return isVerifyPhone;
	}
	public void setIsVerifyPhone(int isVerifyPhone) {
		this.isVerifyPhone = isVerifyPhone;
	}

	public MsgCard getMsgCardView() {
		return msgCardView;
	}

	public void setMsgCardView(MsgCard msgCardView) {
		this.msgCardView = msgCardView;
	}

	/**
	 * 获取当日是否已经签到，0-否，1-是
	 */
	public int getHasSign() {
		return hasSign;
	}

	/**
	 * 设置当日是否已经签到，0-否，1-是
	 */
	public void setHasSign(int hasSign) {
		this.hasSign = hasSign;
	}

	/**
	 * 获取贺卡字符串
     */
	public String getWishWallCardStr() {
		return wishWallCardStr;
	}

	/**
	 * 设置贺卡字符串
     */
	public void setWishWallCardStr(String wishWallCardStr) {
		this.wishWallCardStr = wishWallCardStr;
	}

	/**
	 * Returns the stored object reference itself, so changes made through it are seen by anyone
	 * else holding this response.
	 */
	public YiDunPopResponse getYiDunPop()
	{
		return yiDunPop;
	}

	public void setYiDunPop(YiDunPopResponse yiDunPop)
	{
		this.yiDunPop = yiDunPop;
	}

	/**
	 * Reads a field that is declared after its accessors; Java allows this, and the value is null
	 * until setInputContent runs.
	 */
	public String getInputContent() {
		return inputContent;
	}

	public void setInputContent(String inputContent) {
		this.inputContent = inputContent;
	}

	private String inputContent;
}
