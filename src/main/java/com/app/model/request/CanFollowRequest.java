/*
 * Request body holding only the user id given to its constructor.
 */
package com.app.model.request;

/**
 * 取消关注 (/space/canFollow)
 */
public class CanFollowRequest {
    private String userId;

    public CanFollowRequest(String userId) {
        this.userId = userId;
    }
}
