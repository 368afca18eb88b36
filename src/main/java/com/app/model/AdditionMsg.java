/*
 * Serializable chat message with a type code, text, media URL, voice length, charm value and
 * sender, all set and read through plain accessors.
 */
package com.app.model;

import java.io.Serializable;

/**
 * 假扮情侣的附加消息
 */
public class AdditionMsg implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The type code decides which other fields apply. Going by the field comments, msgUrl serves
     * voice messages (2) and image messages (3), voiceTime serves voice messages, and -1 marks a
     * placeholder row shown while loading.
     */
    private int msgType; // 1：文字 2：语音 3：图片 4：礼物文字 5：表情 6：礼物语音 7：提示 8：魅力值 -1：加载中
    private int charmValue;
    private String msgText;
    private String msgUrl; // 图片或语音地址
    private int voiceTime; // 语音时长，秒
    private UserBase user; // 发送者

    public int getMsgType() {
        return msgType;
    }

    public int getCharmValue() {
        return charmValue;
    }

    public String getMsgText() {
        return msgText;
    }

    public String getMsgUrl() {
        return msgUrl;
    }

    public int getVoiceTime() {
        return voiceTime;
    }

    public UserBase getUser() {
        return user;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setCharmValue(int charmValue) {
        this.charmValue = charmValue;
    }

    public void setMsgText(String msgText) {
        this.msgText = msgText;
    }

    public void setMsgUrl(String msgUrl) {
        this.msgUrl = msgUrl;
    }

    public void setVoiceTime(int voiceTime) {
        this.voiceTime = voiceTime;
    }

    public void setUser(UserBase user) {
        this.user = user;
    }
}
