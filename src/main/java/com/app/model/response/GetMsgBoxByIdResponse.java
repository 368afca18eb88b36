/*
 * Response wrapping one MsgBox, read through its single getter.
 */
package com.app.model.response;

import com.app.model.MsgBox;

/**
 * 与该用户的信箱
 */
public class GetMsgBoxByIdResponse {
    private MsgBox msgBox;

    public MsgBox getMsgBox() {
        return msgBox;
    }
}
