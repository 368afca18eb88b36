/*
 * Holds a polled message reply: a list of MsgBox items, a result code, paging markers, display
 * text and URLs, a UserBase, and unread and invite counters. Apart from getIconUrl, every accessor
 * only stores or returns its field. getIconUrl turns a relative icon path into a full URL on read
 * and writes the result back into the field, so reading it changes state.
 */
package com.app.model.response;

import com.app.YYApplication;
import com.app.config.AppConfig;
import com.app.model.MsgBox;
import com.app.model.UserBase;
import com.yy.util.text.StringUtils;

import java.util.ArrayList;

public class GetLoopMsgResponse
{
    private ArrayList<MsgBox> listMsgBox;

    private int code;

    private String lastMsgBoxId;

    private int msgType;

    private String iconUrl;

    private String lastTime;

    private int type;

    private String title;

    private String text;

    private String url;

    private String clickUrl;

    private String onLoadUrl;

    private UserBase userBase;

    /**
     * clickUrl and onLoadUrl are reached only through the getRecall and setRecall methods, so
     * callers use those names rather than the field names.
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

    public String getLastMsgBoxId() {
        return lastMsgBoxId;
    }

    public void setLastMsgBoxId(String lastMsgBoxId) {
        this.lastMsgBoxId = lastMsgBoxId;
    }

    public String getLastTime()
    {
        return lastTime;
    }

    public void setLastTime(String lastTime)
    {
        this.lastTime = lastTime;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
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

    public UserBase getUserBase()
    {
        return userBase;
    }

    public void setUserBase(UserBase userBase)
    {
        this.userBase = userBase;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    /**
     * 消息
     */
    public ArrayList<MsgBox> getListMsgBox()
    {
        return listMsgBox;
    }

    public void setListMsgBox(ArrayList<MsgBox> listMsgBox)
    {
        this.listMsgBox = listMsgBox;
    }

    /**
     * 1-成功，2-失败
     */
    public int getCode()
    {
        return code;
    }

    public void setCode(int code)
    {
        this.code = code;
    }

    /**
     * 1：收件箱，2：我的消息
     */
    public int getMsgType()
    {
        return msgType;
    }

    public void setMsgType(int msgType)
    {
        this.msgType = msgType;
    }

    // 相对路径时拼接服务器地址
    public String getIconUrl()
    {
        if (!StringUtils.isEmpty(iconUrl) && !iconUrl.trim().toLowerCase().startsWith("http"))
        {
            try
            {
                // Writes over the field instead of a local, so later calls see the joined value
                // and return it unchanged if it starts with http.
                iconUrl = YYApplication.getInstance().getBaseUrl() + "/" + iconUrl;
            }
            catch (Exception e)
            {
                // Any exception raised while getting the application instance or its base URL
                // falls back to the static AppConfig.baseUrl.
                iconUrl = AppConfig.baseUrl + "/" + iconUrl;
            }
        }
        return iconUrl;
    }

    /**
     * Stores the raw value; resolving it against a base URL waits until the next getIconUrl call.
     */
    public void setIconUrl(String iconUrl)
    {
        this.iconUrl = iconUrl;
    }

    // 意见建议回复数
    private int tweetMsgUnreadNum;

    public int getTweetMsgUnreadNum() {
        return tweetMsgUnreadNum;
    }

    public void setTweetMsgUnreadNum(int tweetMsgUnreadNum) {
        this.tweetMsgUnreadNum = tweetMsgUnreadNum;
    }

    //是否显示动态页面回复提示, 0-不显示，1-显示
    private int friendMsgUnreadNum = -1;
    public int getFriendMsgUnreadNum() {
        return friendMsgUnreadNum;
    }

    public void setFriendMsgUnreadNum(int friendMsgUnreadNum) {
        this.friendMsgUnreadNum = friendMsgUnreadNum;
    }

    //公聊3天（0表示不显示，Y表示显示）
    private int showGroupInvite3 = 0;

    public int getShowGroupInvite3() {
        return showGroupInvite3;
    }

    public void setShowGroupInvite3(int showGroupInvite3) {
        this.showGroupInvite3 = showGroupInvite3;
    }

    //公聊7天（0表示不显示，Y表示显示）
    private int showGroupInvite7 = 0;

    public int getShowGroupInvite7() {
        return showGroupInvite7;
    }

    public void setShowGroupInvite7(int showGroupInvite7) {
        this.showGroupInvite7 = showGroupInvite7;
    }

}
