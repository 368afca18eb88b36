/*
 * Request body with one user id, set only by the constructor.
 */
package com.app.model.request;

/**
 * 将与该用户的信箱设为已读
 */
public class SetMsgReadRequest {
    private String userId;

    public SetMsgReadRequest(String userId) {
        this.userId = userId;
    }
}
