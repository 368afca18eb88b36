/*
 * Request body carrying a single user id fixed at construction.
 */
package com.app.model.request;

/**
 * 获取与该用户的聊天消息
 */
public class GetMsgListRequest {
    private String userId;

    public GetMsgListRequest(String userId) {
        this.userId = userId;
    }
}
