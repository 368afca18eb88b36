/*
 * Immutable event that says whether the profile was edited; the one-argument constructor leaves
 * isChangeImage at its default of false.
 */
package com.app.event;

/**
 * 资料已修改
 */
public class ChangeInfoEvent {
    private boolean isChange;
    private boolean isChangeImage; // 上传了照片

    public ChangeInfoEvent(boolean isChange) {
        this.isChange = isChange;
    }

    public ChangeInfoEvent(boolean isChange, boolean isChangeImage) {
        this.isChange = isChange;
        this.isChangeImage = isChangeImage;
    }

    public boolean getIsChange() {
        return isChange;
    }
}
