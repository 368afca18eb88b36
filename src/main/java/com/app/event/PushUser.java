/*
 * Serializable sender of a push. The id and nick name are read-only, while the image URL has a
 * setter, so the address can be replaced after parsing.
 */
package com.app.event;

import java.io.Serializable;

/**
 * 推送中的发起用户
 */
public class PushUser implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String nickName;
    private String imageUrl;

    public String getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
