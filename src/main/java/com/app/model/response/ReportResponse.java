package com.app.model.response;

/**
 * 举报的结果
 */
public class ReportResponse {
}
