/*
 * Serializable holder for a voice introduction's address and its length in seconds, plus an int
 * type code. voiceUrl and voiceTime have getters and setters, while type can only be read back.
 */
package com.app.model;

import java.io.Serializable;

/**
 * 语音介绍和自动回复配置
 */
public class ReplyCfg implements Serializable {
    private static final long serialVersionUID = 1L;

    private String voiceUrl; // 语音介绍地址
    private int voiceTime; // 语音时长，秒
    private int type;

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public int getVoiceTime() {
        return voiceTime;
    }

    public void setVoiceTime(int voiceTime) {
        this.voiceTime = voiceTime;
    }

    public int getType() {
        return type;
    }
}
