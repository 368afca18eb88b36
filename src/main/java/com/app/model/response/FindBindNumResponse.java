/*
 * Result with a success flag and a message string, both getters only.
 */
package com.app.model.response;

/**
 * 查询绑定的结果
 */
public class FindBindNumResponse {
    private int isSucceed; // 1：成功
    private String msg;

    public int getIsSucceed() {
        return isSucceed;
    }

    public String getMsg() {
        return msg;
    }
}
