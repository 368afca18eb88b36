/*
 * Immutable event with one flag for a residence change, fixed at construction.
 */
package com.app.event;

/**
 * 居住地已修改，匹配条件随之改变
 */
public class ChangeMatcherEvent {
    private boolean isChange;

    public ChangeMatcherEvent(boolean isChange) {
        this.isChange = isChange;
    }

    public boolean getIsChange() {
        return isChange;
    }
}
