/*
 * Immutable event carrying the notification type whose header entries were removed.
 */
package com.app.event;

/**
 * 该类型的头部通知已删除
 */
public class EventHeadMenuDelete {
    private int type; // 通知类型

    public EventHeadMenuDelete(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
