/*
 * Result with a success flag and a message, both exposed only by getters.
 */
package com.app.model.response;

/**
 * 验证手机号的结果
 */
public class VerifyPhoneResponse {
    private int isSucceed; // 1：成功
    private String msg;

    public int getIsSucceed() {
        return isSucceed;
    }

    public String getMsg() {
        return msg;
    }
}
