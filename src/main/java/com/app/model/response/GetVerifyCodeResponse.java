/*
 * Result with a success flag and a message, both read-only.
 */
package com.app.model.response;

/**
 * 获取验证码的结果
 */
public class GetVerifyCodeResponse {
    private int isSucceed; // 1：成功
    private String msg;

    public int getIsSucceed() {
        return isSucceed;
    }

    public String getMsg() {
        return msg;
    }
}
