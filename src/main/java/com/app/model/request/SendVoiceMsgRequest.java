/*
 * Request for sending a voice message: the receiver's id, the length in seconds, the audio stream
 * and its file type. This class stores the InputStream but neither reads it nor closes it.
 */
package com.app.model.request;

import java.io.InputStream;

/**
 * 发送语音消息
 */
public class SendVoiceMsgRequest {
    private String recevUserId;
    private int timeLength; // 语音时长，秒
    private InputStream file;
    private String fileType; // amr

    public SendVoiceMsgRequest(String recevUserId, int timeLength, InputStream file, String fileType) {
        this.recevUserId = recevUserId;
        this.timeLength = timeLength;
        this.file = file;
        this.fileType = fileType;
    }
}
