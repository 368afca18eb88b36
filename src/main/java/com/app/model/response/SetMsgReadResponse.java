/*
 * Result carrying only a success flag, read through its getter.
 */
package com.app.model.response;

/**
 * 设为已读的结果
 */
public class SetMsgReadResponse {
    private int isSucceed; // 1：成功

    public int getIsSucceed() {
        return isSucceed;
    }
}
