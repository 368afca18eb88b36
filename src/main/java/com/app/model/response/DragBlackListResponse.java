/*
 * Result carrying a single success flag, exposed read-only.
 */
package com.app.model.response;

/**
 * 拉黑的结果
 */
public class DragBlackListResponse {
    private int isSucceed; // 1：成功

    public int getIsSucceed() {
        return isSucceed;
    }
}
