/*
 * Request for one user's profile, with two int codes, from and type, fixed at construction.
 */
package com.app.model.request;

/**
 * 获取用户资料
 */
public class UserInfoRequest {
    private String userId;
    private int from;
    private int type;

    public UserInfoRequest(String userId, int from, int type) {
        this.userId = userId;
        this.from = from;
        this.type = type;
    }
}
