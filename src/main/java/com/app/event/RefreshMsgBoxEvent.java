/*
 * Event that asks for an inbox refresh; the no-argument constructor leaves setRead false, so
 * nothing is marked read.
 */
package com.app.event;

/**
 * 刷新信箱列表
 */
public class RefreshMsgBoxEvent {
    private boolean setRead; // true：刷新前置为已读

    public RefreshMsgBoxEvent() {
    }

    public RefreshMsgBoxEvent(boolean setRead) {
        this.setRead = setRead;
    }

    public boolean isSetRead() {
        return setRead;
    }
}
