/*
 * Voice upload request holding the length in seconds, the audio stream, its file type and its
 * size, all fixed by the constructor. The stream is stored without being read.
 */
package com.app.model.request;

import java.io.InputStream;

/**
 * 上传语音介绍 (/setting/uploadVoice)
 */
public class UploadVoiceRequest {
    private int timeLength; // 语音时长，秒
    private InputStream file;
    private String fileType; // amr
    private long size; // 文件大小

    public UploadVoiceRequest(int timeLength, InputStream file, String fileType, long size) {
        this.timeLength = timeLength;
        this.file = file;
        this.fileType = fileType;
        this.size = size;
    }
}
