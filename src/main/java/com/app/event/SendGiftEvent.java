/*
 * Result of the gift dialog. The send flag is fixed at construction, while content and type are
 * set afterwards and stay null and 0 if never set.
 */
package com.app.event;

/**
 * 送礼物对话框的结果
 */
public class SendGiftEvent {
    private boolean send;
    private String content;
    private int type;

    public SendGiftEvent(boolean send) {
        this.send = send;
    }

    public boolean isSend() {
        return send;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
