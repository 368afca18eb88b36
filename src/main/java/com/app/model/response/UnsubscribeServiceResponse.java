/*
 * Result with a success flag and a message, both read-only through their getters.
 */
package com.app.model.response;

/**
 * 退订红娘服务的结果 (/setting/unsubscribeService)
 */
public class UnsubscribeServiceResponse {
    private int isSucceed; // 1：成功
    private String msg;

    public int getIsSucceed() {
        return isSucceed;
    }

    public String getMsg() {
        return msg;
    }
}
