/*
 * Result with a success flag and a message, read only through getters.
 */
package com.app.model.response;

/**
 * 取消关注的结果
 */
public class CanFollowResponse {
    private int isSucceed; // 1：成功
    private String msg;

    public int getIsSucceed() {
        return isSucceed;
    }

    public String getMsg() {
        return msg;
    }
}
