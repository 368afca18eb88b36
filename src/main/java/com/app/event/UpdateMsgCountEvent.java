/*
 * Immutable event carrying the new unread count, fixed at construction.
 */
package com.app.event;

/**
 * 未读消息数变化
 */
public class UpdateMsgCountEvent {
    private int msgCount; // 未读消息数

    public UpdateMsgCountEvent(int msgCount) {
        this.msgCount = msgCount;
    }

    public int getMsgCount() {
        return msgCount;
    }
}
