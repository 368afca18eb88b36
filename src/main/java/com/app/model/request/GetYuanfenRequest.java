/*
 * Paging request for the list: a page number and page size, both fixed by the constructor.
 */
package com.app.model.request;

/**
 * 缘分列表请求
 */
public class GetYuanfenRequest {
    private int pageNum;
    private int pageSize;

    public GetYuanfenRequest(int pageNum, int pageSize) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }
}
