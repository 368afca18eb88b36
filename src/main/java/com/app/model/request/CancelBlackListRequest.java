/*
 * Request body with one user id, fixed by the constructor, no setters.
 */
package com.app.model.request;

/**
 * 取消拉黑 (/space/cancelBlackList)
 */
public class CancelBlackListRequest {
    private String userId;

    public CancelBlackListRequest(String userId) {
        this.userId = userId;
    }
}
