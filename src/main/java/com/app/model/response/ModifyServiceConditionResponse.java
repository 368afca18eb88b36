/*
 * Result holding a success flag and a message string, both read-only.
 */
package com.app.model.response;

/**
 * 修改服务条件的结果
 */
public class ModifyServiceConditionResponse {
    private int isSucceed; // 1：成功
    private String msg;

    public int getIsSucceed() {
        return isSucceed;
    }

    public String getMsg() {
        return msg;
    }
}
