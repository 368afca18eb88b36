/*
 * Result with a success flag and a message, exposed only through getters.
 */
package com.app.model.response;

/**
 * 修改交友宣言的结果
 */
public class ModifyServiceIntroductionResponse {
    private int isSucceed; // 1：成功
    private String msg;

    public int getIsSucceed() {
        return isSucceed;
    }

    public String getMsg() {
        return msg;
    }
}
