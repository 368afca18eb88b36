/*
 * Response holding the Message list; getListMsg returns the stored list without copying.
 */
package com.app.model.response;

import com.app.model.Message;

import java.util.ArrayList;

/**
 * 与该用户的聊天消息，按时间先后
 */
public class GetMsgListResponse {
    private ArrayList<Message> listMsg;

    public ArrayList<Message> getListMsg() {
        return listMsg;
    }
}
