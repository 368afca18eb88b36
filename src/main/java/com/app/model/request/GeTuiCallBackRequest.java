/*
 * Request body holding five push identifiers, appid, taskid, messageid, pkg and cid, all fixed by
 * the constructor in that order.
 */
package com.app.model.request;

/**
 * 个推消息已收到
 */
public class GeTuiCallBackRequest {
    private String appid;
    private String taskid;
    private String messageid;
    private String pkg;
    private String cid;

    public GeTuiCallBackRequest(String appid, String taskid, String messageid, String pkg, String cid) {
        this.appid = appid;
        this.taskid = taskid;
        this.messageid = messageid;
        this.pkg = pkg;
        this.cid = cid;
    }
}
