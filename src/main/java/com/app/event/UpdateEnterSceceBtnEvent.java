/*
 * Immutable event carrying the list position of the row to update.
 */
package com.app.event;

/**
 * 该行的进入场景按钮已使用
 */
public class UpdateEnterSceceBtnEvent {
    private int position;

    public UpdateEnterSceceBtnEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
