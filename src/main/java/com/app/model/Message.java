/*
 * Represents one chat message as a serializable, cloneable bean annotated to table db_message,
 * with msg_id as its id column. Callers fill and read it through plain accessors. The greeting
 * text, sender, question, answer, reply list and map location are each held both as an object and
 * as a String field ending in Json, and the two forms are set independently. Only a few members
 * add logic: getImageUrl makes a relative image path absolute and stores the result back, equals
 * and hashCode match messages by non-empty id, and clone gives a shallow copy.
 */
package com.app.model;

import com.app.YYApplication;
import com.app.config.AppConfig;
import com.yy.util.db.orm.annotation.Id;
import com.yy.util.db.orm.annotation.Table;
import com.yy.util.text.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;

@Table(name = "db_message")
public class Message implements Serializable, Cloneable {

	/**
	 * Fixed so that serialized messages stay readable after fields are added; changing the number
	 * makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 3854531427023969132L;
	/**
	 * Serves as the identity for equals and hashCode below; while it is empty, both fall back to
	 * object identity.
	 */
	@Id(column = "msg_id")
	private String id; // 消息id
	private String uid; // 用户id
	private String createDate; // 消息时间
	private String content; // 消息内容
	private String distance; // 距离
	private String imageUrl; // 图片链接
	private String introduce; // 图片/语音/视频简介
	private String previousTime;
	private String vedioUrl; // 视频连接
	private String maskUrl; // 蒙版链接
	private String audioUrl; // 语音链接
	private long audioTime; // 语音时间
	private boolean isAudioUnread = false; // 是否是录音未读
	private boolean isLocationText = false; // 地理位置文本
	/**
	 * Starts at SEND_SUCCESS (2), so a message built without setSendType reports as sent; the
	 * other states are SEND_LAODING (1) and SEND_FAILURE (3).
	 */
	private int sendType = SEND_SUCCESS;
	private int msgType; // 消息类型
	private int msgTipsType; // 消息提示类型
	private String msgTipsTail; // 消息提示结尾
	private String msgHint; // 提示
	private String msgTail; // 尾部
	private int bottleType; // 漂流瓶类型
	private String userBaseJson;
	private TweetMsg tweetMsg; // 招呼文本内容
	private UserBase userBase; // 招呼发送人信息
	private String tweetMsgJson;// 招呼文本
	private int isSayHelloMsg;// 是否为招呼数据
	private String userInfo;// 招呼数据
	private String matchInfo; // 匹配信息
	private String coverUrl;//视频(或语音)封面图url

	/**
	 * The list and its Json string form are separate fields; setting one leaves the other
	 * unchanged, so code that updates replies keeps both in step itself.
	 */
	private ArrayList<String> listReply;
	private String listReplyJson;
	private QaQuestion qaQuestion; // 问题
	private String qaQuestionJson;
	private HaveAnswer haveAnswer; // 已回答
	private String haveAnswerJson;
	private int takeGiftState;//礼物领取状态
	private String originalImgUrl;///原图/大图url
	private int applicationStatus;//应聘状态
	private int giftType;//礼物类型
	private long giftValue;//礼物价值
	private String giftTips;//礼物提示
	private int hasWithdraw;//是否撤回
	/**
	 * Defaults to 5000 (5 * 1000) rather than zero, so a freshly built message already carries a
	 * nonzero remaining time.
	 */
	private long remainTime = 5 * 1000;
	/**地理位置*/
	private String mapUrl;
	private MapLocation mapLocation;
	private String mapLocationJson;
	private int isVerifyMobile;//是否绑定手机
	/**
	 * Values for sendType; of these, the class itself uses only SEND_SUCCESS, as the field
	 * default.
	 */
	public static final int SEND_LAODING = 1;
	public static final int SEND_SUCCESS = 2;
	public static final int SEND_FAILURE = 3;
	// 是否拒接视频邀请
	private boolean isRefuseVieoInvite = false;

	public String getMapUrl() {
		return mapUrl;
	}
	public void setMapUrl(String mapUrl) {
		this.mapUrl = mapUrl;
	}
	public MapLocation getMapLocation() {
		return mapLocation;
	}
	public void setMapLocation(MapLocation mapLocation) {
		this.mapLocation = mapLocation;
	}
	public String getMapLocationJson() {
		return mapLocationJson;
	}
	public void setMapLocationJson(String mapLocationJson) {
		this.mapLocationJson = mapLocationJson;
	}
	public String getMsgTipsTail() {
		return msgTipsTail;
	}
	public void setMsgTipsTail(String msgTipsTail) {
		this.msgTipsTail = msgTipsTail;
	}
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public String getUserBaseJson() {
		return userBaseJson;
	}
	public void setUserBaseJson(String userBaseJson) {
		this.userBaseJson = userBaseJson;
	}
	public int getMsgTipsType() {
		return msgTipsType;
	}
	public void setMsgTipsType(int msgTipsType) {
		this.msgTipsType = msgTipsType;
	}
	public String getMaskUrl() {
		return maskUrl;
	}
	public void setMaskUrl(String maskUrl) {
		this.maskUrl = maskUrl;
	}

	public String getVedioUrl() {
		return vedioUrl;
	}
	public void setVedioUrl(String vedioUrl) {
		this.vedioUrl = vedioUrl;
	}
	public String getIntroduce() {
		return introduce;
	}
	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}
	public String getImageUrl() {
		// 相对路径补全为服务器地址
		if(!StringUtils.isEmpty(imageUrl)){
			// The trim and lower-casing apply only to this test; the value that gets prefixed is
			// the stored string as it is.
			if(!imageUrl.trim().toLowerCase().startsWith("http://")&&!imageUrl.trim().toLowerCase().startsWith("https://")&& !imageUrl.trim().toLowerCase().startsWith("file"))
				try{
					// Prefers the application's current base URL. If obtaining it throws, the
					// static AppConfig.baseUrl is used instead, so the path is still made
					// absolute.
					imageUrl = YYApplication.getInstance().getBaseUrl() + "/" + imageUrl;
				}catch(Exception e){
					imageUrl = AppConfig.baseUrl + "/" + imageUrl;
				}
		}
		return imageUrl;
	}

	/**
	 * Stores the raw value; any rewrite to an absolute address happens on the next getImageUrl
	 * call.
	 */
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAudioUrl() {
		return audioUrl;
	}

	public void setAudioUrl(String audioUrl) {
		this.audioUrl = audioUrl;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public int getSendType() {
		return sendType;
	}

	public void setSendType(int sendType) {
		this.sendType = sendType;
	}

	public boolean isAudioUnread() {
		return isAudioUnread;
	}

	public void setAudioUnread(boolean isAudioUnread) {
		this.isAudioUnread = isAudioUnread;
	}

	public String getPreviousTime() {
		return previousTime;
	}

	public void setPreviousTime(String previousTime) {
		this.previousTime = previousTime;
	}

	public boolean isLocationText() {
		return isLocationText;
	}

	public void setLocationText(boolean isLocationText) {
		this.isLocationText = isLocationText;
	}

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public long getAudioTime() {
		return audioTime;
	}

	public void setAudioTime(long audioTime) {
		this.audioTime = audioTime;
	}

	/**
	 * Returns true when this message has a non-empty id and the other object is a Message with an
	 * equal id string. When this id is empty, or the argument is not a Message, the result is
	 * Object identity. Collection lookups such as contains or remove therefore match messages by
	 * id.
	 */
	@Override
	public boolean equals(Object o) {
		if (o instanceof Message) {
			Message m = (Message) o;
			if (!StringUtils.isEmpty(this.id))
				return this.id.equals(m.getId());
		}
		return super.equals(o);
	}

	/**
	 * Prints only id, uid, content and createDate; media, tip and gift fields are left out.
	 */
	@Override
	public String toString() {
		return "[id=" + id + ", uid=" + uid + ", content=" + content
				+ ", createDate=" + createDate + "]";
	}

	/**
	 * Makes a shallow copy through Object.clone. Primitive and String fields are copied, while
	 * listReply, tweetMsg, userBase, qaQuestion, haveAnswer and mapLocation are shared with the
	 * original, so mutating them through the copy also changes the original. The declared
	 * exception is not raised, because the class implements Cloneable.
	 */
	@Override
	public Message clone() throws CloneNotSupportedException {
		return (Message) super.clone();
	}

	/**
	 * Mirrors equals: it returns the id's hash when the id is non-empty and the identity hash
	 * otherwise, so messages that compare equal produce the same hash.
	 */
	@Override
	public int hashCode() {
		return StringUtils.isEmpty(id) ? super.hashCode() : id.hashCode();
	}

	public String getMsgHint() {
		return msgHint;
	}

	public void setMsgHint(String msgHint) {
		this.msgHint = msgHint;
	}

	public int getBottleType() {
		return bottleType;
	}

	public void setBottleType(int bottleType) {
		this.bottleType = bottleType;
	}

	public String getMsgTail() {
		return msgTail;
	}

	public void setMsgTail(String msgTail) {
		this.msgTail = msgTail;
	}

	public TweetMsg getTweetMsg() {
		return tweetMsg;
	}

	public void setTweetMsg(TweetMsg tweetMsg) {
		this.tweetMsg = tweetMsg;
	}

	public QaQuestion getQaQuestion() {
		return qaQuestion;
	}

	public void setQaQuestion(QaQuestion qaQuestion) {
		this.qaQuestion = qaQuestion;
	}

	public HaveAnswer getHaveAnswer() {
		return haveAnswer;
	}

	public void setHaveAnswer(HaveAnswer haveAnswer) {
		this.haveAnswer = haveAnswer;
	}

	public String getTweetMsgJson() {
		return tweetMsgJson;
	}

	public void setTweetMsgJson(String tweetMsgJson) {
		this.tweetMsgJson = tweetMsgJson;
	}

	public String getQaQuestionJson() {
		return qaQuestionJson;
	}

	public void setQaQuestionJson(String qaQuestionJson) {
		this.qaQuestionJson = qaQuestionJson;
	}

	public String getHaveAnswerJson() {
		return haveAnswerJson;
	}

	public void setHaveAnswerJson(String haveAnswerJson) {
		this.haveAnswerJson = haveAnswerJson;
	}

	public int getIsSayHelloMsg() {
		return isSayHelloMsg;
	}

	public void setIsSayHelloMsg(int isSayHelloMsg) {
		this.isSayHelloMsg = isSayHelloMsg;
	}

	public String getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(String userInfo) {
		this.userInfo = userInfo;
	}

	public String getMatchInfo() {
		return matchInfo;
	}

	public void setMatchInfo(String matchInfo) {
		this.matchInfo = matchInfo;
	}

	public ArrayList<String> getListReply() {
		return listReply;
	}

	public void setListReply(ArrayList<String> listReply) {
		this.listReply = listReply;
	}

	public String getListReplyJson() {
		return listReplyJson;
	}

	public void setListReplyJson(String listReplyJson) {
		this.listReplyJson = listReplyJson;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	public boolean isRefuseVieoInvite() {
		return isRefuseVieoInvite;
	}

	public void setRefuseVieoInvite(boolean isRefuseVieoInvite) {
		this.isRefuseVieoInvite = isRefuseVieoInvite;
	}

	public int getTakeGiftState() {
		return takeGiftState;
	}

	public void setTakeGiftState(int takeGiftState) {
		this.takeGiftState = takeGiftState;
	}

	public UserBase getUserBase() {
		return userBase;
	}

	public void setUserBase(UserBase userBase) {
		this.userBase = userBase;
	}

	public int getApplicationStatus() {
		return applicationStatus;
	}

	public void setApplicationStatus(int applicationStatus) {
		this.applicationStatus = applicationStatus;
	}
	
	public int getGiftType() {
		return giftType;
	}

	public void setGiftType(int giftType) {
		this.giftType = giftType;
	}
	
	public long getGiftValue() {
		return giftValue;
	}

	public void setGiftValue(long giftValue) {
		this.giftValue = giftValue;
	}
	
	public String getGiftTips() {
		return giftTips;
	}
	public void setGiftTips(String giftTips) {
		this.giftTips = giftTips;
	}

	public int getIsVerifyMobile() {
		return isVerifyMobile;
	}

	public void setIsVerifyMobile(int isVerifyMobile) {
		this.isVerifyMobile = isVerifyMobile;
	}

	public String getOriginalImgUrl() {
		return originalImgUrl;
	}

	public void setOriginalImgUrl(String originalImgUrl) {
		this.originalImgUrl = originalImgUrl;
	}

	public int getHasWithdraw() {
		return hasWithdraw;
	}

	public void setHasWithdraw(int hasWithdraw) {
		this.hasWithdraw = hasWithdraw;
	}

	public long getRemainTime() {
		return remainTime;
	}

	public void setRemainTime(long remainTime) {
		this.remainTime = remainTime;
	}
}
