/*
 * Holds the fields of a message send: receiver id, content, app version, source channel, click
 * count, app name and a src code. The two constructors differ only in whether src is given.
 */
package com.app.model.request;

public class SendMessageRequest {
    private String recevUserId;
    private String content;
    private String version;  //app版本号
    private String fromChannel; //来源渠道
    private int maxClick; //点击次数
    private String appName;
    /**
     * Stays 0 when the six-argument constructor is used; no getter or setter exists for it here,
     * so only the seven-argument constructor can set it.
     */
    private int src = 0;

    public SendMessageRequest(String recevUserId, String content,
            String version, String fromChannel, int maxClick, String appName) {
        this.recevUserId = recevUserId;
        this.content = content;
        this.version = version;
        this.fromChannel = fromChannel;
        this.maxClick = maxClick;
        this.appName = appName;
    }

    /**
     * Makes the same assignments as the constructor above, plus src; values are stored as passed,
     * without checks.
     */
    public SendMessageRequest(String recevUserId, String content,
            String version, String fromChannel, int maxClick, String appName, int src) {
        this.recevUserId = recevUserId;
        this.content = content;
        this.version = version;
        this.fromChannel = fromChannel;
        this.maxClick = maxClick;
        this.appName = appName;
        this.src = src;
    }

    public String getRecevUserId() {
        return recevUserId;
    }

    public void setRecevUserId(String recevUserId) {
        this.recevUserId = recevUserId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getFromChannel() {
        return fromChannel;
    }

    public void setFromChannel(String fromChannel) {
        this.fromChannel = fromChannel;
    }

    public int getMaxClick() {
        return maxClick;
    }

    public void setMaxClick(int maxClick) {
        this.maxClick = maxClick;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
