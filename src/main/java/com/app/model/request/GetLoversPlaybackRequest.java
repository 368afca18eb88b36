/*
 * Request naming the other user and a batch id. Both are fixed at construction and read back
 * through getters.
 */
package com.app.model.request;

/**
 * 假扮情侣：取一局的回忆（问题、双方答案和消息）
 */
public class GetLoversPlaybackRequest {
    private String userId; // 对方用户Id
    private String batchId;

    public GetLoversPlaybackRequest(String userId, String batchId) {
        this.userId = userId;
        this.batchId = batchId;
    }

    public String getUserId() {
        return userId;
    }

    public String getBatchId() {
        return batchId;
    }
}
