/*
 * Immutable event carrying a single close flag fixed at construction.
 */
package com.app.event;

/**
 * 关闭头部菜单
 */
public class NearbyMenuClose {
    private boolean close;

    public NearbyMenuClose(boolean close) {
        this.close = close;
    }

    public boolean isClose() {
        return close;
    }
}
