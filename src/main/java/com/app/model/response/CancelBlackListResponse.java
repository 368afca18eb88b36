/*
 * Result carrying only a success flag, read through its getter.
 */
package com.app.model.response;

/**
 * 取消拉黑的结果
 */
public class CancelBlackListResponse {
    private int isSucceed; // 1：成功

    public int getIsSucceed() {
        return isSucceed;
    }
}
