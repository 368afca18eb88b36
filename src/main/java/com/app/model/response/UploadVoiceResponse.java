/*
 * Upload result with a success flag and the stored voice address, both read-only.
 */
package com.app.model.response;

/**
 * 上传语音的结果
 */
public class UploadVoiceResponse {
    private int isSucceed; // 1：成功
    private String voiceUrl; // 上传后的语音地址

    public int getIsSucceed() {
        return isSucceed;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }
}
