/*
 * Builds a request to start a video or voice call with another user. Each constructor stores the
 * invitee id, the channel, isLeakingFacee and src, derives isVoiceChat from src and reads the
 * Alipay flag from ToastUtil. The SRC_ constants name the places a call can start from, and the
 * voice ones decide isVoiceChat.
 */
package com.app.model.request;

import com.app.util.ToastUtil;

/**
 * 发起视频请求类
 */
public class SponsorVideoRequest {
    private String ownedId;//被邀请人UserId
    private String channel;//发起时生成(userId + 时间戳)，用来取消
    private int isLeakingFacee;
    /**
     * Any int is accepted; values outside the SRC_ constants simply give isVoiceChat 0.
     */
    private int src = 0; //视频聊天来源
    private int type = 0; //视频聊天来源类型, 0: 视频  1: 语音    

    public static final int SRC_USER_SPACE_VIDEO_CHAT = 1;	//用户空间视频聊天
    public static final int SRC_VIDEO_DATING_CHAT = 2;	//视频约会聊天
    public static final int SRC_MESSAGE_CONTENT_VIDEO_CHAT = 3;//消息内容邀请视频
    public static final int SRC_MESSAGE_CONTENT_ACCEPT_VIDEO = 4;	//接受消息中的视频请求
    public static final int SRC_MESSAGE_CONTENT_RETURN_VIDEO = 5;//回复消息中的视频邀请
    public static final int SRC_RECOMMENT_VIDEO_CHAT = 6;//推荐页视频聊天
    public static final int SRC_GIRL_INVITE_BOY_VIDEO = 7;//女生邀请男生视频聊天
    public static final int SRC_RECOMMENT_VOICE_CHAT = 8;//推荐页语音聊天
    public static final int SRC_USER_SPACE_VOICE_CHAT = 9;	//用户空间语音聊天
    public static final int SRC_MESSAGE_CONTENT_ACCEPT_VOICE = 10;	//接受消息中的语音聊天
    public static final int SRC_MESSAGE_CONTENT_RETURN_VOICE = 11;//回复消息中的语音邀请
    public static final int SRC_RICHMAN_RETURN_VIDEO = 12;//土豪聊天时赠送视频邀请
    public static final int SRC_VIDEO_INVITE_MSG = 13;//视频推荐消息发起视频
    public static final int SRC_VOICE_INVITE_MSG = 14;//语音推荐消息发起语音
    public static final int SRC_MESSAGE_CONTENT_VOICE_CHAT = 15;//消息内容邀请语音
    public static final int SRC_GIRL_INVITE_BOY_VOICE = 16;//女生邀请男生语音聊天
    public static final int SRC_RICHMAN_RETURN_VOICE = 17;//土豪聊天时赠送语音邀请
    public static final int SRC_DOWNLOAD_PLUGIN_VOICE_INVITE = 18;//副窗语音厅邀请语音聊天
    public static final int SRC_DOWNLOAD_PLUGIN_VIDEO_INVITE = 19;//副窗视频厅邀请视频聊天
    public static final int SRC_USER_VIDEO_SPACE_VOICE_CHAT = 20;//个人空间语音聊天
    public static final int SRC_PHONE_CALL_VOICE_CHAT = 98;//拨号键盘
    /**
     * Set in every constructor from the private method of the same name; Java keeps fields and
     * methods apart, so the shared name is allowed.
     */
    private int isVoiceChat; // 语音聊天
    /**
     * 是否支付宝 0否 1是
     */
    private int isAliPay;
    /**
     * Left at 0 by the four-argument constructor and by the five-argument one, which passes 0
     * explicitly.
     */
    private int chatType;

    public SponsorVideoRequest(String ownedId, String channel,
            int isLeakingFacee, int src) {
        this.ownedId = ownedId;
        this.channel = channel;
        this.isLeakingFacee = isLeakingFacee;
        this.src = src;
        // The four-argument form always sends type 0 and never sets chatType.
        type = 0;
        this.isVoiceChat= isVoiceChat(src);

        isAliPay = ToastUtil.isAliPay() ? 1 : 0;
    }

    public SponsorVideoRequest(String ownedId, String channel, int isLeakingFacee, int src, int type) {
        // Delegates with chatType 0, so it differs from the constructor above only in taking type
        // from the caller.
        this(0, ownedId, channel, isLeakingFacee, src, type);
    }

    public SponsorVideoRequest(int chatType, String ownedId, String channel, int isLeakingFacee, int src, int type) {
        this.ownedId = ownedId;
        this.channel = channel;
        this.isLeakingFacee = isLeakingFacee;
        this.src = src;
        this.type = type;
        this.isVoiceChat= isVoiceChat(src);

        isAliPay = ToastUtil.isAliPay() ? 1 : 0;
        this.chatType = chatType;
    }

    /**
     * Returns 1 for the eleven voice sources listed and 0 for anything else: src 8 gives 1, src 1
     * gives 0 and src 98 gives 1. The result depends only on src, not on type, so type 1 with a
     * video source still gives 0.
     */
    private int isVoiceChat(int src) {
        switch (src) {
        case SRC_RECOMMENT_VOICE_CHAT:
        case SRC_USER_SPACE_VOICE_CHAT:
        case SRC_MESSAGE_CONTENT_ACCEPT_VOICE:
        case SRC_MESSAGE_CONTENT_RETURN_VOICE:
        case SRC_MESSAGE_CONTENT_VOICE_CHAT:
        case SRC_VOICE_INVITE_MSG:
        case SRC_GIRL_INVITE_BOY_VOICE:
        case SRC_RICHMAN_RETURN_VOICE:
        case SRC_PHONE_CALL_VOICE_CHAT:
        case SRC_DOWNLOAD_PLUGIN_VOICE_INVITE:
        case SRC_USER_VIDEO_SPACE_VOICE_CHAT:
            return 1;

        default:
            return 0;
        }

    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }
    
    public String getOwnedId() {
        return ownedId;
    }

    public void setOwnedId(String ownedId) {
        this.ownedId = ownedId;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getIsLeakingFacee() {
        return isLeakingFacee;
    }

    public void setIsLeakingFacee(int isLeakingFacee) {
        this.isLeakingFacee = isLeakingFacee;
    }

    public int getSrc() {
        return src;
    }

    public void setSrc(int src) {
        this.src = src;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIsVoiceChat() {
        return isVoiceChat;
    }

    public void setIsVoiceChat(int isVoiceChat) {
        this.isVoiceChat = isVoiceChat;
    }

    public int getIsAliPay() {
        return isAliPay;
    }

    public void setIsAliPay(int isAliPay) {
        this.isAliPay = isAliPay;
    }

}
