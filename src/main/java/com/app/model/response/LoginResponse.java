/*
 * Holds what the server sends back to a client after login: the session id and token, the
 * logged-in User, a list of UserBase entries, text templates and links, unread counts, and many
 * int switches for dialogs, entries and features. Each member is a plain field with a getter that
 * returns it as stored and a setter that replaces it. No method checks, copies or derives a value,
 * so the code that fills the response decides every value, and the setters can be called in any
 * order. An unset int reads 0 and an unset reference reads null.
 */
package com.app.model.response;

import com.app.model.User;
import com.app.model.UserBase;
import com.sp.model.ThirdAdConfig;

import java.util.ArrayList;
import java.util.List;

public class LoginResponse {
	/**
	 * The session id and token are separate strings, and neither setter looks at the other, so a
	 * response can carry one without the other.
	 */
	private String sessionId;
	private String token;
	private User user;
	/**
	 * Typed as ArrayList rather than List, so setListUser accepts only an ArrayList; a caller
	 * holding another List implementation has to copy it into one first.
	 */
	private ArrayList<UserBase> listUser;
	/**
	 * These int switches, like the others below, are stored without any range check: any int is
	 * kept as given, and a switch that is never set reads 0.
	 */
	private int isShowService;
	private int isShowUploadImg;
	// 召回页用户标签列表
	private ArrayList<String> recallTags;
	//灵魂伴侣区-拒绝理由
	private ArrayList<String> leaveTemplates;
	//灵魂伴侣区-签到避坑话术
	private String checkInTemplate;
	private int isShowPraiseDialog;
	private int isShowOneYuanDialog;
	private int isShowTweetMsg;
	private String recommendUrl;
	/**
	 * The unread counts are stored exactly as given; nothing here keeps them non-negative or ties
	 * them to any message data.
	 */
	private int tweetMsgUnreadNum;
	private int friendMsgUnreadNum;
	private int isShowVideoDating;
	/**
	 * The explicit 0 is the same as the int default, so the field reads the same whether or not
	 * the initializer is there.
	 */
	private int isNewVideoPay = 0;//是否使用按次收费1：使用
	private int bottleFlag;//是否展示瓶子(1.展示滴滴2.展示蜂鸟)
	private int bottleVersionFlag;//是否展示滴滴新版本
	private int groupMainFlag;//是否有群聊任务
	private String makeFriendsBannerImgUrl;//同城交友入口的图片链接
	private String makeFriendsBannerUrl;//同城交友跳转链接
	private int girlType;//注册时的性别
	/**
	 * This field and girlMultiGroupFlag have separate setters, and nothing in this class keeps the
	 * two consistent with each other or with girlType.
	 */
	private int multiGroupFlag;//是否开通多人视频通话(男性默认开通)
	private int girlMultiGroupFlag;//女性开关的多人视频通话
	/**
	 * An unset state reads 0, which is none of the codes the comment lists, so 0 means the setter
	 * was never called or was passed 0.
	 */
	private int permissionState;//禁用状态(1不是难用，2注册禁用，3登录禁用)
	/**
	 * As with permissionState, the default 0 lies outside the listed codes.
	 */
	private int logoffState;//注销状态（1未注册，2我申请注销，3多次登录失败禁用）
	private int isNoPayPasswordUser;//是否不需要输入支付密码（IOS审核使用）（1不需要）

	private int isShowSayHelloButlerDialog;//是否需要打开完善资料默认开启主动问候管家弹窗

	private int isShowRedPacket;//氧气版本广场是否显示红包入口

	/**
	 * The time is kept as a plain String that this class neither parses nor formats, so its format
	 * is whatever the caller supplied.
	 */
	private String regTime;

	public int getIsShowRedPacket() {
		return isShowRedPacket;
	}

	public void setIsShowRedPacket(int isShowRedPacket) {
		this.isShowRedPacket = isShowRedPacket;
	}

	/**
	 * Declared as List, unlike the ArrayList fields above, so setSearchLabelList accepts any List
	 * implementation.
	 */
	private List<String> searchLabelList;

	/**
	 * Returns the list that is held, not a copy, so changes made through the result alter this
	 * response; the other collection getters work the same way.
	 */
	public List<String> getSearchLabelList() {
		return searchLabelList;
	}

	public void setSearchLabelList(List<String> searchLabelList) {
		this.searchLabelList = searchLabelList;
	}

	public int getIsNoPayPasswordUser() {
		return isNoPayPasswordUser;
	}

	public void setIsNoPayPasswordUser(int isNoPayPasswordUser) {
		this.isNoPayPasswordUser = isNoPayPasswordUser;
	}

	public int getIsShowSayHelloButlerDialog() {
		return isShowSayHelloButlerDialog;
	}
	
	public void setIsShowSayHelloButlerDialog(int isShowSayHelloButlerDialog) {
		this.isShowSayHelloButlerDialog = isShowSayHelloButlerDialog;
	}

	/**
	 * Held by reference: the getter returns the same instance that was passed to the setter.
	 */
	private ThirdAdConfig thirdAdConfig;
	
	public ThirdAdConfig getThirdAdConfig() {
		return thirdAdConfig;
	}

	public void setThirdAdConfig(ThirdAdConfig thirdAdConfig) {
		this.thirdAdConfig = thirdAdConfig;
	}
	
	/**
	 * The switch is held as a String, so checks must compare text such as "1", and an unset value
	 * reads null rather than "0".
	 */
	private String adShowIndex; // 1：显示第三方广告，0：不显示
	public String getAdShowIndex() {
		return adShowIndex;
	}

	public void setAdShowIndex(String adShowIndex) {
		this.adShowIndex = adShowIndex;
	}

	/**
	 * Also a String, so an unset value is null, and a code set here is compared as text rather
	 * than as a number.
	 */
	private String manufacturer;//1:百度，2：oppo
	public String getManufacturer() {
		return manufacturer;
	}

	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}

	public String getRegTime() {
		return regTime;
	}

	public void setRegTime(String regTime) {
		this.regTime = regTime;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public ArrayList<UserBase> getListUser() {
		return listUser;
	}

	public void setListUser(ArrayList<UserBase> listUser) {
		this.listUser = listUser;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public int getIsShowService() {
		return isShowService;
	}

	public void setIsShowService(int isShowService) {
		this.isShowService = isShowService;
	}

	public int getIsShowUploadImg() {
		return isShowUploadImg;
	}

	public void setIsShowUploadImg(int isShowUploadImg) {
		this.isShowUploadImg = isShowUploadImg;
	}

	public ArrayList<String> getRecallTags() {
		return recallTags;
	}

	public void setRecallTags(ArrayList<String> recallTags) {
		this.recallTags = recallTags;
	}

	public ArrayList<String> getLeaveTemplates() {
		return leaveTemplates;
	}

	public void setLeaveTemplates(ArrayList<String> leaveTemplates) {
		this.leaveTemplates = leaveTemplates;
	}

	public String getCheckInTemplate() {
		return checkInTemplate;
	}

	public void setCheckInTemplate(String checkInTemplate) {
		this.checkInTemplate = checkInTemplate;
	}

	public int getIsShowPraiseDialog() {
		return isShowPraiseDialog;
	}

	public void setIsShowPraiseDialog(int isShowPraiseDialog) {
		this.isShowPraiseDialog = isShowPraiseDialog;
	}

	public int getIsShowOneYuanDialog() {
		return isShowOneYuanDialog;
	}

	public void setIsShowOneYuanDialog(int isShowOneYuanDialog) {
		this.isShowOneYuanDialog = isShowOneYuanDialog;
	}

	public int getIsShowTweetMsg() {
		return isShowTweetMsg;
	}

	public void setIsShowTweetMsg(int isShowTweetMsg) {
		this.isShowTweetMsg = isShowTweetMsg;
	}

	public String getRecommendUrl() {
		return recommendUrl;
	}

	public void setRecommendUrl(String recommendUrl) {
		this.recommendUrl = recommendUrl;
	}

	public int getTweetMsgUnreadNum() {
		return tweetMsgUnreadNum;
	}

	public void setTweetMsgUnreadNum(int tweetMsgUnreadNum) {
		this.tweetMsgUnreadNum = tweetMsgUnreadNum;
	}

	public int getFriendMsgUnreadNum() {
		return friendMsgUnreadNum;
	}

	public void setFriendMsgUnreadNum(int friendMsgUnreadNum) {
		this.friendMsgUnreadNum = friendMsgUnreadNum;
	}

	public int getIsShowVideoDating() {
		return isShowVideoDating;
	}

	public void setIsShowVideoDating(int isShowVideoDating) {
		this.isShowVideoDating = isShowVideoDating;
	}

	public int getIsNewVideoPay() {
		return isNewVideoPay;
	}

	public void setIsNewVideoPay(int isNewVideoPay) {
		this.isNewVideoPay = isNewVideoPay;
	}

	public int getBottleFlag() {
		return bottleFlag;
	}

	public void setBottleFlag(int bottleFlag) {
		this.bottleFlag = bottleFlag;
	}

	public int getBottleVersionFlag() {
		return bottleVersionFlag;
	}

	public void setBottleVersionFlag(int bottleVersionFlag) {
		this.bottleVersionFlag = bottleVersionFlag;
	}

	public int getGroupMainFlag() {
		return groupMainFlag;
	}

	public void setGroupMainFlag(int groupMainFlag) {
		this.groupMainFlag = groupMainFlag;
	}

	public String getMakeFriendsBannerImgUrl() {
		return makeFriendsBannerImgUrl;
	}

	public void setMakeFriendsBannerImgUrl(String makeFriendsBannerImgUrl) {
		this.makeFriendsBannerImgUrl = makeFriendsBannerImgUrl;
	}

	public String getMakeFriendsBannerUrl() {
		return makeFriendsBannerUrl;
	}

	public void setMakeFriendsBannerUrl(String makeFriendsBannerUrl) {
		this.makeFriendsBannerUrl = makeFriendsBannerUrl;
	}

	public int getGirlType() {
		return girlType;
	}

	public void setGirlType(int girlType) {
		this.girlType = girlType;
	}

	public int getMultiGroupFlag() {
		return multiGroupFlag;
	}

	public void setMultiGroupFlag(int multiGroupFlag) {
		this.multiGroupFlag = multiGroupFlag;
	}

	public int getGirlMultiGroupFlag() {
		return girlMultiGroupFlag;
	}

	public void setGirlMultiGroupFlag(int girlMultiGroupFlag) {
		this.girlMultiGroupFlag = girlMultiGroupFlag;
	}

	public int getPermissionState() {
		return permissionState;
	}

	public void setPermissionState(int permissionState) {
		this.permissionState = permissionState;
	}

	public int getLogoffState() {
		return logoffState;
	}

	public void setLogoffState(int logoffState) {
		this.logoffState = logoffState;
	}
}
