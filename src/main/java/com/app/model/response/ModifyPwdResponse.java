/*
 * Result with a success flag and a message, read through getters.
 */
package com.app.model.response;

/**
 * 修改密码的结果
 */
public class ModifyPwdResponse {
    private int isSucceed; // 1：成功
    private String msg;

    public int getIsSucceed() {
        return isSucceed;
    }

    public String getMsg() {
        return msg;
    }
}
