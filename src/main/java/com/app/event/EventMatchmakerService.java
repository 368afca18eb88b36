/*
 * Immutable event carrying one flag, set at construction, for the service's new state.
 */
package com.app.event;

/**
 * 红娘服务开启或关闭
 */
public class EventMatchmakerService {
    private boolean open; // true：开启红娘服务

    public EventMatchmakerService(boolean open) {
        this.open = open;
    }

    public boolean isOpen() {
        return open;
    }
}
