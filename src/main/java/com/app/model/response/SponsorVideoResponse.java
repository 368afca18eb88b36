/*
 * Result of starting a video or voice chat, with twelve read-only fields. Four are ints: state,
 * usable time, video id and no-password state. The other eight are strings: a continue-buy URL, a
 * URL, a message, a voice path, a payment URL, content, button text and a system message. Each
 * field has exactly one getter, and no field has a setter.
 */
package com.app.model.response;

/**
 * 发起视频或语音聊天 (/onlineDating/sponsorVideo)
 */
public class SponsorVideoResponse {
    private int state;
    private int usableTime; // 可用时长
    private int videoId;
    private int noPwdState;
    private String continueBuyUrl;
    private String url;
    private String msg;
    private String voicePath;
    private String weChatPayUrl;
    private String content;
    private String btnMsg;
    private String sysMsg;

    public int getState() {
        return state;
    }

    public int getUsableTime() {
        return usableTime;
    }

    public int getVideoId() {
        return videoId;
    }

    public int getNoPwdState() {
        return noPwdState;
    }

    public String getContinueBuyUrl() {
        return continueBuyUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getMsg() {
        return msg;
    }

    public String getVoicePath() {
        return voicePath;
    }

    public String getWeChatPayUrl() {
        return weChatPayUrl;
    }

    public String getContent() {
        return content;
    }

    public String getBtnMsg() {
        return btnMsg;
    }

    public String getSysMsg() {
        return sysMsg;
    }
}
