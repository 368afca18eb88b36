/*
 * Request holding only the other user's id, set at construction and read through getUserId.
 */
package com.app.model.request;

/**
 * 假扮情侣：取本局的问题（和对方已选的答案）
 */
public class GetLoversQaRequest {
    private String userId; // 对方用户Id

    public GetLoversQaRequest(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
