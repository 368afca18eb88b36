/*
 * Result holding a success flag and a message, read through getters.
 */
package com.app.model.response;

/**
 * 关注的结果
 */
public class FollowResponse {
    private int isSucceed; // 1：成功
    private String msg;

    public int getIsSucceed() {
        return isSucceed;
    }

    public String getMsg() {
        return msg;
    }
}
