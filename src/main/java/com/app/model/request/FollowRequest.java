/*
 * Request body holding a single user id set by the constructor.
 */
package com.app.model.request;

/**
 * 关注 (/space/follow)
 */
public class FollowRequest {
    private String userId;

    public FollowRequest(String userId) {
        this.userId = userId;
    }
}
