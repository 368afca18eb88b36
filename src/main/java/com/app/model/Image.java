/*
 * Serializable photo record that holds original and thumbnail URLs, both settable, plus an isMain
 * status code that is only read here.
 */
package com.app.model;

import java.io.Serializable;

/**
 * 用户照片
 */
public class Image implements Serializable {
    private static final long serialVersionUID = 1L;

    private String imageUrl; // 原图地址
    private String thumbnailUrl; // 缩略图地址
    private int isMain; // 10：审核中

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public int getIsMain() {
        return isMain;
    }
}
