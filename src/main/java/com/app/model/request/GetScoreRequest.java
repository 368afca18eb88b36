/*
 * Request with one int type selector, fixed at construction.
 */
package com.app.model.request;

/**
 * 积分记录
 */
public class GetScoreRequest {
    private int type; // 0：玫瑰，其他：魅力值

    public GetScoreRequest(int type) {
        this.type = type;
    }
}
