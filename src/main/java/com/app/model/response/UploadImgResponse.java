/*
 * Response wrapping one Image, exposed read-only through getImage.
 */
package com.app.model.response;

import com.app.model.Image;

/**
 * 上传的照片 (/photo/uploadImg)
 */
public class UploadImgResponse {
    private Image image;

    public Image getImage() {
        return image;
    }
}
