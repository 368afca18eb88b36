/*
 * Immutable event that pairs one user id with that user's new follow state; both values are fixed
 * at construction and only read afterwards.
 */
package com.app.event;

/**
 * 某个用户的关注状态变化
 */
public class AttentionStatus {
    private String userId;
    private boolean attention; // true：已关注

    public AttentionStatus(String userId, boolean attention) {
        this.userId = userId;
        this.attention = attention;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isAttention() {
        return attention;
    }
}
