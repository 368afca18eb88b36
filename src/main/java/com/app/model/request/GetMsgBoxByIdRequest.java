/*
 * Request body with one user id, set only by its constructor.
 */
package com.app.model.request;

/**
 * 获取与该用户的信箱
 */
public class GetMsgBoxByIdRequest {
    private String userId;

    public GetMsgBoxByIdRequest(String userId) {
        this.userId = userId;
    }
}
