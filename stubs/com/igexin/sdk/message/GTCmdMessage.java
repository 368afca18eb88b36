/*
 * Stand-in for the Getui push SDK (com.igexin.sdk): the result of a command the app gave the SDK;
 * the action code tells which kind (see SetTagCmdMessage, FeedbackCmdMessage).
 */
package com.igexin.sdk.message;

public class GTCmdMessage {

    private final String appid;
    private final int action;

    public GTCmdMessage(String appid, int action) {
        this.appid = appid;
        this.action = action;
    }

    public String getAppid() {
        return appid;
    }

    public int getAction() {
        return action;
    }
}
