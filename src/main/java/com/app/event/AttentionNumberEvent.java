/*
 * Immutable event holding a single follow-or-unfollow value that is set only in the constructor.
 */
package com.app.event;

/**
 * 关注数变化
 */
public class AttentionNumberEvent {
    private int number; // 1：关注，0：取消关注

    public AttentionNumberEvent(int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }
}
