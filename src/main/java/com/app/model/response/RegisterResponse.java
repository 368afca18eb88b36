/*
 * Holds what the server sends back to a client after registration: the session id and token, the
 * new User, name and user lists, red packet info, templates, and int switches for pages, dialogs
 * and features. Each member is a plain field with a getter that returns it as stored and a setter
 * that replaces it, and nothing is checked or derived. Several fields are declared between
 * accessor methods; in Java a field's place in the class body does not change behaviour. Many
 * members match LoginResponse, but the two classes share no type, so adding a field to one leaves
 * the other unchanged.
 */
package com.app.model.response;

import com.app.model.RegRedPacketInfo;
import com.app.model.User;
import com.app.model.UserBase;
import com.sp.model.ThirdAdConfig;

import java.util.ArrayList;
import java.util.List;

public class RegisterResponse {
	private String sessionId;
	private String token;
	private User user;
	/**
	 * Like the list fields below, this is typed as ArrayList, so its setter takes only an
	 * ArrayList.
	 */
	private ArrayList<String> listName;
	//召回页用户标签列表
	private ArrayList<String> recallTags;
	/**
	 * Values other than the two listed are still stored unchanged, and an unset flag reads 0.
	 */
	private int isAppDirectFlag;//是否打开应用直接进入首页(0:注册、登陆  1:直接进入首页)
	private boolean isShowSendDialog;//是否显示的首页的确认发消息dialog
	/**
	 * listUser and listRegUser are independent lists; setting one leaves the other untouched, and
	 * either may be null when not set.
	 */
	private ArrayList<UserBase> listUser;
	private ArrayList<UserBase> listRegUser;
	private String recommendUrl;
	private String introduceTemplate;//我的个人介绍片段
	private int isShowTweetMsg;//是否显示动态消息toptip
	private int friendMsgUnreadNum;
	private int isShowVideoDating;
	private int isInterceptSteps2;//是否需要拦截注册步骤2
	private int isShowOneYuanDialog;//是否需要展示一元会议弹窗
	private List<String> searchLabelList;//同城交友搜索标签
	private String regSucTitle;//注册成功提示语
	private int isUploadPhotoUserInfoFlag;//用户是否需要上传头像
	private int isShowSayHelloButlerDialog;//是否需要打开完善资料默认开启主动问候管家弹窗

	/**
	 * Returns a field that is declared further down, which Java allows for fields.
	 */
	public int getIsShowMatchInfoFlag() {
		return isShowMatchInfoFlag;
	}

	public void setIsShowMatchInfoFlag(int isShowMatchInfoFlag) {
		this.isShowMatchInfoFlag = isShowMatchInfoFlag;
	}

	/**
	 * When the setter is never called this reads 0, the value the comment gives for off.
	 */
	private int isShowMatchInfoFlag;//模拟匹配中间页开关（0关闭）

	private int isShowRedPacket;//氧气版本广场是否显示红包入口

	public int getIsShowRedPacket() {
		return isShowRedPacket;
	}

	public void setIsShowRedPacket(int isShowRedPacket) {
		this.isShowRedPacket = isShowRedPacket;
	}

	/**
	 * The explicit 0 is the same as the int default, so an unset switch reads 0 either way.
	 */
	private int isQaSwitch = 0;//问答聊天开关
	private int isRecommendGuide;

	public int getIsRecommendGuide() {
		return isRecommendGuide;
	}

	public void setIsRecommendGuide(int isRecommendGuide) {
		this.isRecommendGuide = isRecommendGuide;
	}

	/**
	 * Returns the held list itself, so edits made through the result change this response.
	 */
	public List<String> getSearchLabelList() {
		return searchLabelList;
	}

	public void setSearchLabelList(List<String> searchLabelList) {
		this.searchLabelList = searchLabelList;
	}

	public String getRegSucTitle() {
		return regSucTitle;
	}

	public void setRegSucTitle(String regSucTitle) {
		this.regSucTitle = regSucTitle;
	}

	public int getIsUploadPhotoUserInfoFlag() {
		return isUploadPhotoUserInfoFlag;
	}

	public void setIsUploadPhotoUserInfoFlag(int isUploadPhotoUserInfoFlag) {
		this.isUploadPhotoUserInfoFlag = isUploadPhotoUserInfoFlag;
	}

	public ArrayList<UserBase> getListRegUser() {
		return listRegUser;
	}

	public void setListRegUser(ArrayList<UserBase> listRegUser) {
		this.listRegUser = listRegUser;
	}

	public int getIsShowSayHelloButlerDialog() {
		return isShowSayHelloButlerDialog;
	}
	
	public void setIsShowSayHelloButlerDialog(int isShowSayHelloButlerDialog) {
		this.isShowSayHelloButlerDialog = isShowSayHelloButlerDialog;
	}

	private ThirdAdConfig thirdAdConfig;
	
	public ThirdAdConfig getThirdAdConfig() {
		return thirdAdConfig;
	}

	public void setThirdAdConfig(ThirdAdConfig thirdAdConfig) {
		this.thirdAdConfig = thirdAdConfig;
	}
	
	public int getIsAppDirectFlag() {
		return isAppDirectFlag;
	}
	
	public void setIsAppDirectFlag(int isAppDirectFlag) {
		this.isAppDirectFlag = isAppDirectFlag;
	}
	
	/**
	 * Under JavaBeans boolean naming, this getter and setShowSendDialog describe a property called
	 * showSendDialog, not one named after the field, and the boolean reads false when unset.
	 */
	public boolean isShowSendDialog() {
		return isShowSendDialog;
	}

	public void setShowSendDialog(boolean isShowSendDialog) {
		this.isShowSendDialog = isShowSendDialog;
	}

	/**
	 * The flag is held as a String, so checks compare text such as "1", and an unset value reads
	 * null rather than "0".
	 */
	private String adShowIndex; // 1：显示第三方广告，0：不显示
	public String getAdShowIndex() {
		return adShowIndex;
	}

	public void setAdShowIndex(String adShowIndex) {
		this.adShowIndex = adShowIndex;
	}

	/**
	 * Also a String, so a code placed here is compared as text, and an unset value is null.
	 */
	private String manufacturer;//1:百度，2：oppo
	public String getManufacturer() {
		return manufacturer;
	}

	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}

	/**
	 * The time is kept as an unparsed String in whatever format the caller supplied.
	 */
	private String regTime;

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

	public int getIsQaSwitch() {
		return isQaSwitch;
	}

	public void setIsQaSwitch(int isQaSwitch) {
		this.isQaSwitch = isQaSwitch;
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

	public ArrayList<String> getRecallTags() {
		return recallTags;
	}

	public void setRecallTags(ArrayList<String> recallTags) {
		this.recallTags = recallTags;
	}

	public String getIntroduceTemplate() {
		return introduceTemplate;
	}

	public void setIntroduceTemplate(String introduceTemplate) {
		this.introduceTemplate = introduceTemplate;
	}

	public int getIsInterceptSteps2() {
		return isInterceptSteps2;
	}

	public void setIsInterceptSteps2(int isInterceptSteps2) {
		this.isInterceptSteps2 = isInterceptSteps2;
	}

	public int getIsShowOneYuanDialog() {
		return isShowOneYuanDialog;
	}

	public void setIsShowOneYuanDialog(int isShowOneYuanDialog) {
		this.isShowOneYuanDialog = isShowOneYuanDialog;
	}

	public ArrayList<String> getListName() {
		return listName;
	}

	public void setListName(ArrayList<String> listName) {
		this.listName = listName;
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

	public int getFriendMsgUnreadNum() {
		return friendMsgUnreadNum;
	}

	public void setFriendMsgUnreadNum(int friendMsgUnreadNum) {
		this.friendMsgUnreadNum = friendMsgUnreadNum;
	}

	/**
	 * This switch is a String, unlike the int switches, so it reads null when unset and any check
	 * must compare it as text.
	 */
	private String isShowLBS;

	public String getIsShowLBS() {
		return isShowLBS;
	}

	public void setIsShowLBS(String isShowLBS) {
		this.isShowLBS = isShowLBS;
	}

	public int getIsShowVideoDating() {
		return isShowVideoDating;
	}

	public void setIsShowVideoDating(int isShowVideoDating) {
		this.isShowVideoDating = isShowVideoDating;
	}
	/**
	 * Held by reference and null until set; the getter returns the same instance that was passed
	 * to the setter.
	 */
	private RegRedPacketInfo regRedPacket;
	/**
	 * The explicit 0 is the same as the int default.
	 */
	private int isNewVideoPay = 0;//是否使用按次收费1：使用

	public RegRedPacketInfo getRegRedPacket() {
		return regRedPacket;
	}

	public void setRegRedPacket(RegRedPacketInfo regRedPacket) {
		this.regRedPacket = regRedPacket;
	}

	public int getIsNewVideoPay() {
		return isNewVideoPay;
	}

	public void setIsNewVideoPay(int isNewVideoPay) {
		this.isNewVideoPay = isNewVideoPay;
	}

	/**
	 * An unset flag reads 0, which is neither of the two codes the comment lists.
	 */
	private int bottleFlag;//是否展示瓶子(1.展示滴滴2.展示蜂鸟)
	private int bottleVersionFlag;//是否展示滴滴新版本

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

	private int groupMainFlag;//是否有群聊任务

	public int getGroupMainFlag() {
		return groupMainFlag;
	}

	public void setGroupMainFlag(int groupMainFlag) {
		this.groupMainFlag = groupMainFlag;
	}

	/**
	 * This field and girlMultiGroupFlag are set separately, and nothing here keeps them in step.
	 */
	private int multiGroupFlag;//是否开通多人视频通话
	private int girlMultiGroupFlag;//女性开关的多人视频通话
	/**
	 * Both states read 0 when unset, a value that none of the listed codes use.
	 */
	private int permissionState;//禁用状态(1不是难用，2注册禁用，3登录禁用)
	private int logoffState;//注销状态（1未注册，2我申请注销，3多次登录失败禁用）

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
