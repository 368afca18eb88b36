/*
 * Request body carrying only a user id set at construction.
 */
package com.app.model.request;

/**
 * 拉黑 (/space/dragBlackList)
 */
public class DragBlackListRequest {
    private String userId;

    public DragBlackListRequest(String userId) {
        this.userId = userId;
    }
}
