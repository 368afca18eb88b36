/*
 * Request naming a user and a like flag, both filled through setters; an unset isLike keeps Java's
 * default 0.
 */
package com.app.model.request;

/**
 * 喜欢或淘汰一个用户 (/zz/singleOutUser)
 */
public class SingleOutUserRequest {
    private String userId;
    private int isLike; // 1：喜欢，0：不喜欢

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }
}
