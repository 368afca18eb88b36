/*
 * Result with a success flag and a message, exposed only through getters.
 */
package com.app.model.response;

/**
 * 身份认证的结果
 */
public class IdentityAuthResponse {
    private int isSucceed; // 1：成功
    private String msg;

    public int getIsSucceed() {
        return isSucceed;
    }

    public String getMsg() {
        return msg;
    }
}
