/*
 * Photo upload request with an int type, the image stream and its file name. This class only
 * stores the stream; it neither reads nor closes it.
 */
package com.app.model.request;

import java.io.InputStream;

/**
 * 上传照片 (/photo/uploadImg)
 */
public class UploadImgRequest {
    private int type; // 1：头像 2：认证照片
    private InputStream file;
    private String fileName;

    public UploadImgRequest(int type, InputStream file, String fileName) {
        this.type = type;
        this.file = file;
        this.fileName = fileName;
    }
}
