/*
 * List of MsgBox entries plus a last-message time and a last message box id, all read-only;
 * getListMsgBox returns the stored list without copying.
 */
package com.app.model.response;

import com.app.model.MsgBox;
import java.util.ArrayList;

/**
 * 信箱列表
 */
public class GetMsgBoxListResponse {
    private String lastTime; // 最后一条消息的时间
    private String lastMsgBoxId;
    private ArrayList<MsgBox> listMsgBox;

    public String getLastTime() {
        return lastTime;
    }

    public String getLastMsgBoxId() {
        return lastMsgBoxId;
    }

    public ArrayList<MsgBox> getListMsgBox() {
        return listMsgBox;
    }
}
