/*
 * Paging request with a page number and page size; the constructor stores any int as given,
 * including zero or negatives.
 */
package com.app.model.request;

/**
 * 信箱列表请求 (/msg/getMsgBoxList)
 */
public class GetMsgBoxListRequest {
    private int pageNum;
    private int pageSize;

    public GetMsgBoxListRequest(int pageNum, int pageSize) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }
}
