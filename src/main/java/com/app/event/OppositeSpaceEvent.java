/*
 * Immutable event carrying one choice code fixed at construction.
 */
package com.app.event;

/**
 * 在对方空间选择了喜欢或淘汰
 */
public class OppositeSpaceEvent {
    private int tag; // 1：喜欢，2：淘汰

    public OppositeSpaceEvent(int tag) {
        this.tag = tag;
    }

    public int getTag() {
        return tag;
    }
}
