/*
 * A serializable bean of feature switches, links and texts that the rest of the app reads to
 * decide what to show, such as verification prompts, message-list heart markers, auto-renew,
 * coupons and sign-in entries. Almost every member is a plain getter and setter over one field:
 * int switches stay at 0 and strings stay null until they are set. Three boolean helpers reduce
 * the message-list flags to true only for the value 1. The red-packet protocol getter and the
 * matching-success getter turn a relative path into a full URL using the application's base URL,
 * with the static AppConfig value as a fallback, and store the joined result back in the field.
 */
package com.app.model;

import com.app.YYApplication;
import com.app.config.AppConfig;
import com.yy.util.text.StringUtils;

import java.io.Serializable;

/**
 * It implements Serializable so a whole configuration can be written and read back as one object.
 * Every field is an int or a String, and Java serialization handles both directly.
 */
public class OtherCfg implements Serializable {

	/**
	 * 是否显示上网语音提示
	 */
	private int isShowOnLineVoice;

	/**
	 * 是否显示自动续费
	 */
	private int isShowAutoRenew;
	/**
	 * 自动续费的协议地址
	 */
	private String autoRenewUrl;
	/**
	 * 自动续费
	 */
	private String autoRenewName;
	/**
	 * 在线弹窗标识
	 */
	private int onlineDialogFlag;
	/**
	 * 是否需要上传头像资料
	 */
	private int isUploadPhotoUserInfoFlag;
	/**
	 * 是否需要拍摄视频
	 */
	private int uploadVideoFlag;
	/**
	 * 私聊中是否显示模糊图片信息
	 */
	private int isShowBlurPhoto;

	/**
	 * 是否显示网站协议
	 */
	private int isShowAgreement;
	// 设置页是否显示隐私设置（1显示）
	private int privacySettingSwitch;
	// 设置页是否显示注销账号（1显示）
	private int logoffSwitch;
	/**
     * 签到抽奖显示入口
     */
    private int isLotEntrance;
    
	/**
     * 签到开关
     */
    private int isLotSign;
	  /**
     * 话费兑换
     */
    private int isLotTelephoneBill;
	 /**
     * 空间打卡
     */
    private int isSpaceSign;
    /**
     * 空间显示客服 
     */
    private int showServiceIconInSpacePage;
    
    /**
     * 客服链接服务
     */
    private String kfServieUrl;

	/**
	 * Like the other int switches here, this field stays 0 if it is never set. Its getter passes
	 * the raw int through, so callers must compare the value themselves.
	 */
	private int isShowMemberCenter;// 是否显示会员中心

	private int isShowOnlineStatus;// 是否显示在线状态

	/**
	 * It is kept as a String rather than an int, so callers compare it as text. It is null until
	 * set.
	 */
	private String exitShowType;// 退出弹窗展示类型

	private String yuanfenShowType;// 缘分中心展示类型

	private int isShowVipWelfare;// 是否显示用户获得vip福利信息

	private int isShowFirstVipWelfare;// 是否显示用户第一次购买vip后获得的特权弹窗

	private String servicePhoneNumber;// 服务中心电话号码

	private String yuanfenAliPayUrl;// 缘分充值支付宝充值url

	private String exitAliPayUrl;// 退出充值支付宝url

	private int groupMainFlag;// 是否展示新版群轮播界面

	/**
	 * This may hold either a relative path or a full address. The setter stores whatever it is
	 * given, and only the getter resolves the relative case.
	 */
	private String redPacketProtocolUrl;// H5红包协议地址

	/**
	 * It is handled like redPacketProtocolUrl: the setter stores it raw, and the getter resolves
	 * it against the base URL.
	 */
	private String matchingSucceedUrl;// 配对成功跳转H5地址

	private int isCanCloseDialog;//手机认证弹窗是否能关闭

	private int phoneVerificationDialogFlag;// 是否首次登陆弹窗提示手机认证

	private int phoneVerificationForChatFlag;//配对 私聊界面 顶部手机认证提示模版

	private int isVerificationMobileBoot;//是否显示手机认证引导

	private String verificationMobileBootContent;//手机认证引导文案

	/**
	 * It can be read raw through its getter or as a boolean through isMsgListHeartAndDescEnable,
	 * which treats only 1 as on.
	 */
	private int msgListHeartAndDescFlag;//消息列表心跳和描述标识，1表示显示

	private int msgListHeartFlag;//消息列表心跳标识，1表示显示

	private int msgListHeartbeatDescFlag;//心跳描述标识，1表示显示

	private int msgListHeartTopFlag;//消息列表顶部标识

	private int redPocketSwitch;//红包开关

	private String verifyQQUrl;//QQ认证页面地址

	private String recommendUrl;//推荐页面地址

	private int couponState;//是否显示优惠券开关

	private String couponUrl;//优惠券页面地址

	private String lbsFlag;//定位标识


	public int getOnlineDialogFlag() {
		return onlineDialogFlag;
	}

	public int getIsShowOnLineVoice() {
		return isShowOnLineVoice;
	}

	public void setIsShowOnLineVoice(int isShowOnLineVoice) {
		this.isShowOnLineVoice = isShowOnLineVoice;
	}

	public String getAutoRenewUrl() {
		return autoRenewUrl;
	}

	public void setAutoRenewUrl(String autoRenewUrl) {
		this.autoRenewUrl = autoRenewUrl;
	}

	public int getIsShowAutoRenew() {
		return isShowAutoRenew;
	}

	public void setIsShowAutoRenew(int isShowAutoRenew) {
		this.isShowAutoRenew = isShowAutoRenew;
	}

	public String getAutoRenewName() {
		return autoRenewName;
	}

	public void setAutoRenewName(String autoRenewName) {
		this.autoRenewName = autoRenewName;
	}

	/**
	 * Neither this switch nor logoffSwitch has a setter in this class. Here they keep the int
	 * default of 0 unless Java deserialization restores the field, so callers only ever read them.
	 */
	public int getPrivacySettingSwitch() {
		return privacySettingSwitch;
	}

	public int getLogoffSwitch() {
		return logoffSwitch;
	}

	public int getIsShowAgreement() {
		return isShowAgreement;
	}

	public void setIsShowAgreement(int isShowAgreement) {
		this.isShowAgreement = isShowAgreement;
	}

	public int getShowServiceIconInSpacePage() {
        return showServiceIconInSpacePage;
    }

    public void setShowServiceIconInSpacePage(int showServiceIconInSpacePage) {
        this.showServiceIconInSpacePage = showServiceIconInSpacePage;
    }

    public void setOnlineDialogFlag(int onlineDialogFlag) {
		this.onlineDialogFlag = onlineDialogFlag;
	}

	public int getIsUploadPhotoUserInfoFlag() {
		return isUploadPhotoUserInfoFlag;
	}

	public void setIsUploadPhotoUserInfoFlag(int isUploadPhotoUserInfoFlag) {
		this.isUploadPhotoUserInfoFlag = isUploadPhotoUserInfoFlag;
	}

	public int getUploadVideoFlag() {
		return uploadVideoFlag;
	}

	public void setUploadVideoFlag(int uploadVideoFlag) {
		this.uploadVideoFlag = uploadVideoFlag;
	}

	public int getIsShowBlurPhoto() {
		return isShowBlurPhoto;
	}

	public void setIsShowBlurPhoto(int isShowBlurPhoto) {
		this.isShowBlurPhoto = isShowBlurPhoto;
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

	public int getMsgListHeartAndDescFlag() {
		return msgListHeartAndDescFlag;
	}

	public void setMsgListHeartAndDescFlag(int msgListHeartAndDescFlag) {
		this.msgListHeartAndDescFlag = msgListHeartAndDescFlag;
	}

	public int getMsgListHeartTopFlag() {
		return msgListHeartTopFlag;
	}

	public void setMsgListHeartTopFlag(int msgListHeartTopFlag) {
		this.msgListHeartTopFlag = msgListHeartTopFlag;
	}

	public int getRedPocketSwitch() {
		return redPocketSwitch;
	}

	public void setRedPocketSwitch(int redPocketSwitch) {
		this.redPocketSwitch = redPocketSwitch;
	}

	public String getVerifyQQUrl() {
		return verifyQQUrl;
	}

	public void setVerifyQQUrl(String verifyQQUrl) {
		this.verifyQQUrl = verifyQQUrl;
	}

	public String getRecommendUrl() {
		return recommendUrl;
	}

	public void setRecommendUrl(String recommendUrl) {
		this.recommendUrl = recommendUrl;
	}

	public int getCouponState() {
		return couponState;
	}

	public void setCouponState(int couponState) {
		this.couponState = couponState;
	}

	public String getCouponUrl() {
		return couponUrl;
	}

	public void setCouponUrl(String couponUrl) {
		this.couponUrl = couponUrl;
	}

	public int getMsgListHeartFlag() {
		return msgListHeartFlag;
	}

	public void setMsgListHeartFlag(int msgListHeartFlag) {
		this.msgListHeartFlag = msgListHeartFlag;
	}

	/**
	 * This returns true only for exactly 1. A value of 0, 2 or a negative number all read as off.
	 */
	public boolean isMsgListHeartEnable() {
		return msgListHeartFlag == 1;
	}

	public int getMsgListHeartbeatDescFlag() {
		return msgListHeartbeatDescFlag;
	}

	public void setMsgListHeartbeatDescFlag(int msgListHeartbeatDescFlag) {
		this.msgListHeartbeatDescFlag = msgListHeartbeatDescFlag;
	}

	/**
	 * It uses the same rule as isMsgListHeartEnable: only 1 counts as on.
	 */
	public boolean isMsgListHeartbeatDescEnable() {
		return msgListHeartbeatDescFlag == 1;
	}


	/**
	 * Only 1 counts as on here too. An unset field (0) gives false.
	 */
	public boolean isMsgListHeartAndDescEnable() {
		return msgListHeartAndDescFlag == 1;
	}

	public String getLbsFlag() {
		return lbsFlag;
	}

	public void setLbsFlag(String lbsFlag) {
		this.lbsFlag = lbsFlag;
	}

	/**
	 * A fixed id, so adding fields does not change the stream identity that Java would otherwise
	 * compute from the class shape. Changing this number makes previously serialized OtherCfg
	 * objects fail to load.
	 */
	private static final long serialVersionUID = -8090822078369273728L;

	/**
	 * Exposes the fixed serialization id. It is static because the id belongs to the class, not to
	 * one configuration.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	/**
	 * Three of these four fields are ints, which default to 0, and videoPluginUrl defaults to
	 * null. Each is reached only through its plain getter and setter below.
	 */
	private int isShowVideoPal;
	private int isLeakingFacee;
	private String videoPluginUrl;
	private int videoPluginVer;

	public int getIsShowVideoPal() {
		return isShowVideoPal;
	}

	public void setIsShowVideoPal(int isShowVideoPal) {
		this.isShowVideoPal = isShowVideoPal;
	}

	public int getIsLeakingFacee() {
		return isLeakingFacee;
	}

	public void setIsLeakingFacee(int isLeakingFacee) {
		this.isLeakingFacee = isLeakingFacee;
	}

	public String getVideoPluginUrl() {
		return videoPluginUrl;
	}

	public void setVideoPluginUrl(String videoPluginUrl) {
		this.videoPluginUrl = videoPluginUrl;
	}

	public int getVideoPluginVer() {
		return videoPluginVer;
	}

	public void setVideoPluginVer(int videoPluginVer) {
		this.videoPluginVer = videoPluginVer;
	}

	public int getIsShowMemberCenter() {
		return isShowMemberCenter;
	}

	public void setIsShowMemberCenter(int isShowMemberCenter) {
		this.isShowMemberCenter = isShowMemberCenter;
	}

	public int getIsShowOnlineStatus() {
		return isShowOnlineStatus;
	}

	public void setIsShowOnlineStatus(int isShowOnlineStatus) {
		this.isShowOnlineStatus = isShowOnlineStatus;
	}

	public String getExitShowType() {
		return exitShowType;
	}

	public void setExitShowType(String exitShowType) {
		this.exitShowType = exitShowType;
	}

	public String getYuanfenShowType() {
		return yuanfenShowType;
	}

	public void setYuanfenShowType(String yuanfenShowType) {
		this.yuanfenShowType = yuanfenShowType;
	}

	public int getIsShowVipWelfare() {
		return isShowVipWelfare;
	}

	public void setIsShowVipWelfare(int isShowVipWelfare) {
		this.isShowVipWelfare = isShowVipWelfare;
	}

	public int getIsShowFirstVipWelfare() {
		return isShowFirstVipWelfare;
	}

	public void setIsShowFirstVipWelfare(int isShowFirstVipWelfare) {
		this.isShowFirstVipWelfare = isShowFirstVipWelfare;
	}

	public String getServicePhoneNumber() {
		return servicePhoneNumber;
	}

	public void setServicePhoneNumber(String servicePhoneNumber) {
		this.servicePhoneNumber = servicePhoneNumber;
	}

	public String getYuanfenAliPayUrl() {
		return yuanfenAliPayUrl;
	}

	public void setYuanfenAliPayUrl(String yuanfenAliPayUrl) {
		this.yuanfenAliPayUrl = yuanfenAliPayUrl;
	}

	public String getExitAliPayUrl() {
		return exitAliPayUrl;
	}

	public void setExitAliPayUrl(String exitAliPayUrl) {
		this.exitAliPayUrl = exitAliPayUrl;
	}

	public int getGroupMainFlag() {
		return groupMainFlag;
	}

	public void setGroupMainFlag(int groupMainFlag) {
		this.groupMainFlag = groupMainFlag;
	}

	/**
	 * Turns the stored value into a full address. An empty value, or one whose trimmed lower-case
	 * form starts with "http" (so "HTTPS:" as well), is returned as it is. Anything else is
	 * treated as a path and joined to the base URL with one slash: for base B and stored
	 * "h5/redpacket.html" the result is B + "/h5/redpacket.html". The joined string is written
	 * back into the field, so later calls and serialization see it. If B itself starts with http,
	 * a second call finds that prefix and does not join again.
	 */
	public String getRedPacketProtocolUrl() {
		// 相对地址补全为服务器地址
		if (StringUtils.isEmpty(redPacketProtocolUrl) || redPacketProtocolUrl.trim().toLowerCase().startsWith("http")) {
		} else {
			// It prefers the base URL held by the running application object. If getting it throws
			// any exception, the catch uses the static AppConfig.baseUrl, so the getter still
			// returns a joined address instead of failing.
			try {
				redPacketProtocolUrl = YYApplication.getInstance().getBaseUrl() + "/" + redPacketProtocolUrl;
			} catch (Exception e) {
				redPacketProtocolUrl = AppConfig.baseUrl + "/" + redPacketProtocolUrl;
			}
		}

		return redPacketProtocolUrl;
	}

	public void setRedPacketProtocolUrl(String redPacketProtocolUrl) {
		this.redPacketProtocolUrl = redPacketProtocolUrl;
	}

	/**
	 * Uses the same resolution as getRedPacketProtocolUrl. Empty or http-prefixed values pass
	 * through unchanged, and any other value becomes base URL + "/" + value and replaces the
	 * stored field.
	 */
	public String getMatchingSucceedUrl() {
		// 相对地址补全为服务器地址
		if (StringUtils.isEmpty(matchingSucceedUrl) || matchingSucceedUrl.trim().toLowerCase().startsWith("http")) {
		} else {
			// The application base URL is tried first; AppConfig.baseUrl is used only when that
			// lookup throws.
			try {
				matchingSucceedUrl = YYApplication.getInstance().getBaseUrl() + "/" + matchingSucceedUrl;
			} catch (Exception e) {
				matchingSucceedUrl = AppConfig.baseUrl + "/" + matchingSucceedUrl;
			}
		}
		return matchingSucceedUrl;
	}

	public void setMatchingSucceedUrl(String matchingSucceedUrl) {
		this.matchingSucceedUrl = matchingSucceedUrl;
	}
	
    public String getKfServieUrl() {
        return kfServieUrl;
    }

    public void setKfServieUrl(String kfServieUrl) {
        this.kfServieUrl = kfServieUrl;
    }
    
    /**
     * This returns the raw int. Unlike the message-list flags there is no boolean helper, so
     * callers decide which values count as on.
     */
    public int getIsLotSign() {
        return isLotSign;
    }

    public void setIsLotSign(int isLotSign) {
        this.isLotSign = isLotSign;
    }
    
    public int getIsLotTelephoneBill() {
        return isLotTelephoneBill;
    }

    public void setIsLotTelephoneBill(int isLotTelephoneBill) {
        this.isLotTelephoneBill = isLotTelephoneBill;
    }

    public int getIsSpaceSign() {
        return isSpaceSign;
    }

    public void setIsSpaceSign(int isSpaceSign) {
        this.isSpaceSign = isSpaceSign;
    }

    public int getIsLotEntrance() {
        return isLotEntrance;
    }

    public void setIsLotEntrance(int isLotEntrance) {
        this.isLotEntrance = isLotEntrance;
    }
}
