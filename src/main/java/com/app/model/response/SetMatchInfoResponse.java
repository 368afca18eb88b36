/*
 * Result holding a success flag and a message string, exposed only by getters.
 */
package com.app.model.response;

/**
 * 设置匹配信息的结果 (/ldj/setMatchInfo)
 */
public class SetMatchInfoResponse {
    private int isSucceed; // 1：成功
    private String msg;

    public int getIsSucceed() {
        return isSucceed;
    }

    public String getMsg() {
        return msg;
    }
}
