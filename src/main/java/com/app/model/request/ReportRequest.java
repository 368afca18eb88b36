/*
 * Report request with a target user id, an int report type and a free-text description, all set by
 * the constructor.
 */
package com.app.model.request;

/**
 * 举报 (/space/report)
 */
public class ReportRequest {
    private String userId;
    private int reportType;
    private String desc; // 举报说明

    public ReportRequest(String userId, int reportType, String desc) {
        this.userId = userId;
        this.reportType = reportType;
        this.desc = desc;
    }
}
