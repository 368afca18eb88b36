/*
 * Read-only holder for one pass-through push payload. It has no setters and no constructor
 * arguments, so its fields can only be filled by reflection, for example when the JSON is parsed.
 * Keys that are missing from the payload leave the matching fields null or 0. It is Serializable,
 * so a whole payload can be put in a Bundle.
 */
package com.app.event;

import com.app.model.UserBase;
import java.io.Serializable;

/**
 * 个推透传消息 (JSON)
 */
public class PushMsgEvent implements Serializable {
    /**
     * A fixed serial version keeps instances serialized earlier readable as long as the field
     * types stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private int type; // 推送类型 1：视频邀请 12：语音邀请
    private String ownedId; // 接收推送的用户ID
    /**
     * Nested Serializable sender; it is null when the payload has no sender object.
     */
    private PushUser pushUser;
    private int videoId;
    private String channel;
    private String userId;
    private int noPwdState;
    private String continueBuyUrl;
    private String title;
    private String text;
    private String url;
    private int code;
    private int msgType;
    private UserBase userBase;
    private String pushId;

    public int getType() {
        return type;
    }

    public String getOwnedId() {
        return ownedId;
    }

    public PushUser getPushUser() {
        return pushUser;
    }

    public int getVideoId() {
        return videoId;
    }

    public String getChannel() {
        return channel;
    }

    public String getUserId() {
        return userId;
    }

    public int getNoPwdState() {
        return noPwdState;
    }

    public String getContinueBuyUrl() {
        return continueBuyUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    public int getCode() {
        return code;
    }

    public int getMsgType() {
        return msgType;
    }

    public UserBase getUserBase() {
        return userBase;
    }

    public String getPushId() {
        return pushId;
    }
}
