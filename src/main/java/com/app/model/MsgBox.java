/*
 * Carries the summary data for one entry of the message list. This covers the last message text,
 * audio, time and read state, unread, mention and greeting counters, labels, group-chat data and
 * many display flags. It is a serializable bean annotated to table db_msg_box and keyed by uid.
 * Apart from the accessors, only isSendHandWritingLetter and isRedPacketOrQaVoiceLetter add logic,
 * each comparing type with one constant, while itemType separately selects among list row kinds 1
 * to 4. The class defines no equals, so instances compare by identity.
 */
package com.app.model;

import com.yy.util.db.orm.annotation.Id;
import com.yy.util.db.orm.annotation.Table;

import java.io.Serializable;

/**
 * 消息对象
 * 
 */
@Table(name = "db_msg_box")
// 表名
public class MsgBox implements Serializable {
	/**
	 * Fixed so that serialized boxes stay readable after fields are added; changing it breaks
	 * deserializing data written earlier.
	 */
	private static final long serialVersionUID = 2722557602247940860L;
	private String id; // 消息id
	/**
	 * uid is both the key column and the other party's id, so entries for the same party share one
	 * key.
	 */
	@Id(column = "uid")
	private String uid;// 对方id
	private String time; // 时间
	private String msg; // 内容
	private String contactState;// 在线状态
	private int fromGroupChat;//是否群聊发过来的消息
	private String audioUrl; // 录音链接
	private long audioTime; // 录音时长
	/**
	 * Read by the two predicates below against the codes 11 and 12; it is a separate field from
	 * msgType and itemType, which those predicates never consult.
	 */
	private int type; // 类型
	private int msgType; // 消息类型
	private String title; // 主标题
	private String subjoin; // 副标题
	private int isRead; // 是否已读
	/**
	 * These explicit zero initializers match Java's default for int; they only make the starting
	 * state visible.
	 */
	private int isFollow = 0;//是否已关注
	private int isBlackList = 0;//是否在黑名单中
	private int isQuestionAnswer = 0;//是否有心动问题回答
	private int isOnline; //是否在线
	private int lively; // 活跃程度
	private int isOnlineGirlMsg; //是否在线女郎的消息
	private int isMerchantGill;
	private int isPowerRecommend; //是否达人推荐
	private int isReceiveOrder; //是否来单
	private int isShowBottle; //是否显示漂流瓶
	private int isHeartGirl;//是否是会心女郎的消息
	private int myHeartBeat;//当前用户心跳数
	private String matchInfo; // 匹配信息
	private String heartbeatDesc;//心跳描述
	private String groupIconUrl;//群组图标
	/**
	 * Starts at zero like the other counters. The class keeps newMsgCount, newThingMsgCount,
	 * QAMsgCount, sayHelloMsgCount and atCount as independent fields and never derives one from
	 * another.
	 */
	private int newThingMsgCount = 0; // 新事件消息数
	private int QAMsgCount; // QA消息数
	private String themeId; // 主题Id
	private String ownedUid; // 所属用户uid
	private int hangupCount = 0; // 挂断次数
	private int diffProvinces;//个性化对方不是同省
	private int noHeadImg;//个性化对方没有头像
	private int noConformAge;//个性化对方年龄不符
	private int noVerifyIdentity;//个性化对方没有身份认证
	private String label; //标签
	private int labelType; // 标签类型
	private int subjoinLabelType; // 副标题的标签类型
	private String userJson; //用户信息JSON
	private String realGroupId;//群组id（用于群聊）
	private int userCount = 0; // 用户数量
	private int newMsgCount = 0; //新消息数量
	private int hasWithDraw;//是否撤回

	private int isShowMsgGuide = 0; //是否显示引导消息
	/**
	 * Four separate avatar slots rather than a list; slots that are never set stay null.
	 */
	private String img1;// 用户展示列表头像1
	private String img2;// 用户展示列表头像2
	private String img3;// 用户展示列表头像3
	private String img4;// 用户展示列表头像4

	/**
	 * A boolean, unlike the int flags around it, so its accessors are isShowHeart and setShowHeart
	 * rather than the getIs/setIs form.
	 */
	private boolean showHeart=false;

	/**
	 * Values 1 to 4 belong to itemType. Values 11 and 12 belong to type and are tested by
	 * isSendHandWritingLetter and isRedPacketOrQaVoiceLetter.
	 */
	public static final int RECEIVEE_CHAT_MESSAG_COUNT_ITEM=1;
	public static final int RECEIVE_CHAT_MESSAGE_ITEM=2;
	public static final int RECEIVEE_CHAT_MESSAG_GROUP_CHAT_ITEM=3;
	public static final int RECEIVEE_CHAT_MESSAG_CREATE_GRUOP_ITEM=4;
	public static final int   RECEIVE_MESSAGE_SEND_HANDWRITTING_LETTER=11;
	public static final int  WITHDRAW=20;
	public static final int   REDPACKET_AND_QA_VOICE_LETTRE=12;

	/**
	 * Starts as RECEIVE_CHAT_MESSAGE_ITEM (2), so a box built without setItemType reports 2.
	 */
	private int itemType=RECEIVE_CHAT_MESSAGE_ITEM; // 列表内容类型 1，未读消息数量；  2.私聊消息；3，群聊信息； 4，创建群组
	private int sayHelloMsgCount=0; //招呼用户数
	private UserBase userBase;
	private int atCount = 0; //群聊@次数(未读@条数)
	private int redPacketTaskType = 0;//红包任务类型
	private int isShowVideoCallDialog;//是否显示视频通话对话框
	private int isOnlineDialogMsg;

	public int getFromGroupChat() {
		return fromGroupChat;
	}

	public void setFromGroupChat(int fromGroupChat) {
		this.fromGroupChat = fromGroupChat;
	}

	public int getIsOnline() {
		return isOnline;
	}

	public void setIsOnline(int isOnline) {
		this.isOnline = isOnline;
	}

	public String getContactState() {
		return contactState;
	}
	public void setContactState(String contactState) {
		this.contactState = contactState;
	}
	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public int getHangupCount() {
		return hangupCount;
	}

	public void setHangupCount(int hangupCount) {
		this.hangupCount = hangupCount;
	}

	public int getIsShowVideoCallDialog() {
		return isShowVideoCallDialog;
	}

	public void setIsShowVideoCallDialog(int isShowVideoCallDialog) {
		this.isShowVideoCallDialog = isShowVideoCallDialog;
	}

	public int getIsOnlineDialogMsg() {
		return isOnlineDialogMsg;
	}

	public void setIsOnlineDialogMsg(int isOnlineDialogMsg) {
		this.isOnlineDialogMsg = isOnlineDialogMsg;
	}

	public int getIsHeartGirl() {
		return isHeartGirl;
	}

	public void setIsHeartGirl(int isHeartGirl) {
		this.isHeartGirl = isHeartGirl;
	}

	public int getMyHeartBeat() {
		return myHeartBeat;
	}

	public void setMyHeartBeat(int myHeartBeat) {
		this.myHeartBeat = myHeartBeat;
	}

	public String getMatchInfo() {
		return matchInfo;
	}
	public void setMatchInfo(String matchInfo) {
		this.matchInfo = matchInfo;
	}

	public String getHeartbeatDesc() {
		return heartbeatDesc;
	}

	public void setHeartbeatDesc(String heartbeatDesc) {
		this.heartbeatDesc = heartbeatDesc;
	}

	public int getQAMsgCount() {
		return QAMsgCount;
	}

	/**
	 * The field name begins with capital QA, and this parameter, qAMsgCount, differs from it only
	 * in case. The bare assignment therefore reaches the field without needing this.
	 */
	public void setQAMsgCount(int qAMsgCount) {
		QAMsgCount = qAMsgCount;
	}

	public int getNewThingMsgCount() {
		return newThingMsgCount;
	}
	public void setNewThingMsgCount(int newThingMsgCount) {
		this.newThingMsgCount = newThingMsgCount;
	}
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getIsRead() {
		return isRead;
	}


	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	//发送手写信
	public boolean isSendHandWritingLetter() {
		// True only when type equals RECEIVE_MESSAGE_SEND_HANDWRITTING_LETTER (11).
		return type == RECEIVE_MESSAGE_SEND_HANDWRITTING_LETTER;
	}
	/**
	 * True only when type equals REDPACKET_AND_QA_VOICE_LETTRE (12). Like the predicate above it
	 * reads type alone, so a box carrying 12 in msgType or itemType returns false.
	 */
	public boolean isRedPacketOrQaVoiceLetter() {
		return type == REDPACKET_AND_QA_VOICE_LETTRE;
	}
	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public UserBase getUserBase() {
		return userBase;
	}

	public void setUserBase(UserBase userBase) {
		this.userBase = userBase;
	}

	public String getOwnedUid() {
		return ownedUid;
	}

	public void setOwnedUid(String ownedUid) {
		this.ownedUid = ownedUid;
	}

	public int getNoHeadImg() {
		return noHeadImg;
	}

	public void setNoHeadImg(int noHeadImg) {
		this.noHeadImg = noHeadImg;
	}

	public int getDiffProvinces() {
		return diffProvinces;
	}

	public void setDiffProvinces(int diffProvinces) {
		this.diffProvinces = diffProvinces;
	}

	public int getNoConformAge() {
		return noConformAge;
	}

	public void setNoConformAge(int noConformAge) {
		this.noConformAge = noConformAge;
	}

	public int getNoVerifyIdentity() {
		return noVerifyIdentity;
	}

	public void setNoVerifyIdentity(int noVerifyIdentity) {
		this.noVerifyIdentity = noVerifyIdentity;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getAudioUrl() {
		return audioUrl;
	}

	public void setAudioUrl(String audioUrl) {
		this.audioUrl = audioUrl;
	}

	public long getAudioTime() {
		return audioTime;
	}

	public void setAudioTime(long audioTime) {
		this.audioTime = audioTime;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	/**
	 * Stored apart from userBase; setting the JSON string does not build or replace the UserBase
	 * object, and the reverse is also true.
	 */
	public String getUserJson() {
		return userJson;
	}

	public void setUserJson(String userJson) {
		this.userJson = userJson;
	}

	public int getIsShowMsgGuide() {
		return isShowMsgGuide;
	}


	public void setIsShowMsgGuide(int isShowMsgGuide) {
		this.isShowMsgGuide = isShowMsgGuide;
	}

	public boolean isShowHeart() {
		return showHeart;
	}

	public void setShowHeart(boolean showHeart) {
		this.showHeart = showHeart;
	}

	public int getItemType() {
		return itemType;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
	}

	public int getSayHelloMsgCount() {
		return sayHelloMsgCount;
	}

	public void setSayHelloMsgCount(int sayHelloMsgCount) {
		this.sayHelloMsgCount = sayHelloMsgCount;
	}

	public int getIsFollow() {
		return isFollow;
	}

	public void setIsFollow(int isFollow) {
		this.isFollow = isFollow;
	}

	public int getIsBlackList() {
		return isBlackList;
	}

	public void setIsBlackList(int isBlackList) {
		this.isBlackList = isBlackList;
	}

	public int getIsOnlineGirlMsg() {
		return isOnlineGirlMsg;
	}

	public void setIsOnlineGirlMsg(int isOnlineGirlMsg) {
		this.isOnlineGirlMsg = isOnlineGirlMsg;
	}

	public int getIsMerchantGill() {
		return isMerchantGill;
	}

	public void setIsMerchantGill(int isMerchantGill) {
		this.isMerchantGill = isMerchantGill;
	}
	public int getIsPowerRecommend() {
		return isPowerRecommend;
	}

	public void setIsPowerRecommend(int isPowerRecommend) {
		this.isPowerRecommend = isPowerRecommend;
	}

	public int getIsReceiveOrder() {
		return isReceiveOrder;
	}

	public void setIsReceiveOrder(int isReceiveOrder) {
		this.isReceiveOrder = isReceiveOrder;
	}

	public int getIsShowBottle() {
		return isShowBottle;
	}

	public void setIsShowBottle(int isShowBottle) {
		this.isShowBottle = isShowBottle;
	}

	public String getSubjoin() {
		return subjoin;
	}

	public void setSubjoin(String subjoin) {
		this.subjoin = subjoin;
	}

	public String getThemeId() {
		return themeId;
	}

	public void setThemeId(String themeId) {
		this.themeId = themeId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getUserCount() {
		return userCount;
	}

	public void setUserCount(int userCount) {
		this.userCount = userCount;
	}

	/**
	 * Stores any int as given, negatives included; nothing here clamps, increments or resets the
	 * count.
	 */
	public int getNewMsgCount() {
		return newMsgCount;
	}

	public void setNewMsgCount(int newMsgCount) {
		this.newMsgCount = newMsgCount;
	}

	public String getImg1() {
		return img1;
	}

	public void setImg1(String img1) {
		this.img1 = img1;
	}

	public String getImg2() {
		return img2;
	}

	public void setImg2(String img2) {
		this.img2 = img2;
	}

	public String getImg3() {
		return img3;
	}

	public void setImg3(String img3) {
		this.img3 = img3;
	}

	public String getImg4() {
		return img4;
	}

	public void setImg4(String img4) {
		this.img4 = img4;
	}

	public int getAtCount() {
		return atCount;
	}

	public void setAtCount(int atCount) {
		this.atCount = atCount;
	}

	public int getRedPacketTaskType() {
		return redPacketTaskType;
	}

	public void setRedPacketTaskType(int redPacketTaskType) {
		this.redPacketTaskType = redPacketTaskType;
	}

	public int getLively() {
		return lively;
	}

	public void setLively(int lively) {
		this.lively = lively;
	}

	public String getGroupIconUrl() {
		return groupIconUrl;
	}

	public void setGroupIconUrl(String groupIconUrl) {
		this.groupIconUrl = groupIconUrl;
	}

	public String getRealGroupId() {
		return realGroupId;
	}

	public void setRealGroupId(String realGroupId) {
		this.realGroupId = realGroupId;
	}

	public int getIsQuestionAnswer() {
		return isQuestionAnswer;
	}

	public void setIsQuestionAnswer(int isQuestionAnswer) {
		this.isQuestionAnswer = isQuestionAnswer;
	}

	public int getLabelType() {
		return labelType;
	}

	public void setLabelType(int labelType) {
		this.labelType = labelType;
	}

	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public int getSubjoinLabelType() {
		return subjoinLabelType;
	}

	public void setSubjoinLabelType(int subjoinLabelType) {
		this.subjoinLabelType = subjoinLabelType;
	}

	/**
	 * Spelled hasWithDraw here but hasWithdraw in Message, so the accessor names differ when
	 * copying the flag between the two classes.
	 */
	public int getHasWithDraw() {
		return hasWithDraw;
	}

	public void setHasWithDraw(int hasWithDraw) {
		this.hasWithDraw = hasWithDraw;
	}
}
