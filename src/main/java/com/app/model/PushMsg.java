/*
 * Carries one push notification's payload: display texts, urls, a category code matching the
 * constants below, the sender and the message-box entry, plus an optional list of merged
 * message-box entries. The getters for userBase and msgBox fall back to the first element of
 * listMsgBox when their own field is missing or has an empty id. They store that element in the
 * field, so later calls return it directly. Instances can be serialized and shallow-cloned, and
 * serializing one also serializes the msgBox, userBase and listMsgBox objects it refers to.
 */
package com.app.model;

import com.yy.util.text.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 推送的消息
 *
 */
public class PushMsg implements Serializable, Cloneable
{
    /**
     * 私聊的消息
     */
    public static final int PUSH_MSG_TYPE_PIVATE_CHAT = 1;
    /**
     * 访问的推送
     */
    public static final int PUSH_MSG_TYPE_VISITS = 2;

    /**
     * 推荐推送
     */
    public static final int PUSH_MESSAGE_TYPE_RECOMMEND = 3;
    /**
     * 新回复推送
     */
    public static final int PUSH_MESSAGE_TYPE_NEW_REPLY = 4;
    /**
     * 通知推送
     */
    public static final int PUSH_MESSAGE_TYPE_NOTICE = 5;
    /**
     * 召回推送
     */
    public static final int PUSH_MESSAGE_TYPE_RECALL = 6;

    /**
     * follow推送
     */

    public static final int PUSH_TYPE_FOLLOW = 7;

    /**
     * newthing推送
     */

    public static final int PUSH_TYPE_NEW_THING = 8;

    /**
     * QA推送
     */

    public static final int PUSH_TYPE_QA = 9;
    /**
     * 视频邀请推送
     */
    public static final int PUSH_TYPE_VIDEO_INVITE = 10;

    /**
     * 消息箱合并的推送
     */
    public static final int PUSH_TYPE_MSGBOX = 11;

    private int code;
    private String ownedId;
    private String channel;
    private String title;
    private String text;
    private int type;
    private int msgType; // 标识该消息类型
    private String url;
    private MsgBox msgBox;
    private UserBase userBase;
    /**
     * Merged entries. When this list is non-empty, its first element backs getMsgBox and
     * getUserBase for pushes whose own msgBox or userBase has no id.
     */
    private ArrayList<MsgBox> listMsgBox;
    private String iconUrl;
    private String clickUrl;
    private String onLoadUrl;
    private int noPwdState;
    private boolean isVoiceChat;//是否是语音聊天
    private String continueBuyUrl;


    /**
     * The recall accessors read and write the onLoadUrl and clickUrl fields. No other accessor
     * shown here touches those two fields.
     */
    public String getRecallLoadUrl() {
        return onLoadUrl;
    }

    public void setRecallLoadUrl(String onLoadUrl) {
        this.onLoadUrl = onLoadUrl;
    }

    public String getRecallClickUrl() {
        return clickUrl;
    }

    public void setRecallClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getText()
    {
        return text;
    }

    public void setText(String text)
    {
        this.text = text;
    }

    /**
     * 用户为空或无id时取合并列表中的第一条
     */
    public UserBase getUserBase()
    {
    	// The fallback only runs when the list has at least one element. For example, with
    	// userBase null and a list of two entries, the first entry's UserBase is written into the
    	// field. A later setListMsgBox then does not change what this returns until setUserBase
    	// replaces it. If that first entry's UserBase is itself null, null is stored and returned.
    	if((null==userBase||StringUtils.isEmpty(userBase.getId())) && listMsgBox!=null && listMsgBox.size()>0)
    		userBase =  listMsgBox.get(0).getUserBase();
        return userBase;
    }

    public void setUserBase(UserBase userBase)
    {
        this.userBase = userBase;
    }

    /**
     * 消息为空或无id时取合并列表中的第一条
     */
    public MsgBox getMsgBox()
    {
    	// With msgBox present but its id empty, and a non-empty list, the field is replaced by
    	// listMsgBox.get(0), which is the same object and not a copy. An empty or null list leaves
    	// the field as it was, so null can still be returned.
    	if((null==msgBox||StringUtils.isEmpty(msgBox.getId())) && listMsgBox!=null && listMsgBox.size()>0)
    		msgBox = listMsgBox.get(0);
        return msgBox;
    }

    public void setMsgBox(MsgBox msgBox)
    {
        this.msgBox = msgBox;
    }

    /**
     * 获取合并的消息列表 Getter method for property <tt>listMsgBox</tt>.
     *
     * @return property value of listMsgBox
     */
    public ArrayList<MsgBox> getListMsgBox()
    {
        return listMsgBox;
    }

    /**
     * 合并的消息列表 Setter method for property <tt>listMsgBox</tt>.
     *
     * @param listMsgBox value to be assigned to property listMsgBox
     */
    public void setListMsgBox(ArrayList<MsgBox> listMsgBox)
    {
        this.listMsgBox = listMsgBox;
    }

    public int getCode()
    {
        return code;
    }

    public void setCode(int code)
    {
        this.code = code;
    }

    public int getMsgType()
    {
        return msgType;
    }

    public void setMsgType(int msgType)
    {
        this.msgType = msgType;
    }

    public String getIconUrl()
    {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl)
    {
        this.iconUrl = iconUrl;
    }
    
    /**
     * Object.clone copies fields one by one, so the clone shares msgBox, userBase and the very
     * same listMsgBox list with the original. Adding an entry to the list through either object is
     * seen by both.
     */
    @Override
    public  PushMsg clone() throws CloneNotSupportedException{
        return (PushMsg) super.clone();
    } 
    
    /**
     * Delegates to Object's identity hash, so a clone with identical fields normally hashes
     * differently from its source.
     */
    @Override
    public int hashCode() {
		return super.hashCode();
	}

    /**
     * 获取免密状态
     */
    public int getNoPwdState() {
        return noPwdState;
    }

    /**
     * 设置免密状态
     */
    public void setNoPwdState(int noPwdState) {
        this.noPwdState = noPwdState;
    }

    /**
     * 是否是语音聊天
     */
    public boolean isVoiceChat() {
        return isVoiceChat;
    }

    /**
     * 设置是否是语音聊天
     */
    public void setVoiceChat(boolean voiceChat) {
        isVoiceChat = voiceChat;
    }

    public String getContinueBuyUrl() {
        return continueBuyUrl;
    }

    public void setContinueBuyUrl(String continueBuyUrl) {
        this.continueBuyUrl = continueBuyUrl;
    }

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getOwnedId() {
		return ownedId;
	}

	public void setOwnedId(String ownedId) {
		this.ownedId = ownedId;
	}
}
