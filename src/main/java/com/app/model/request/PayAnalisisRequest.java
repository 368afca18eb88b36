/*
 * Request reporting a payment outcome: an int type, an extra data string and an int error code,
 * fixed at construction.
 */
package com.app.model.request;

/**
 * 支付结果统计
 */
public class PayAnalisisRequest {
    private int type; // 1：微信
    private String extData;
    private int errCode;

    public PayAnalisisRequest(int type, String extData, int errCode) {
        this.type = type;
        this.extData = extData;
        this.errCode = errCode;
    }
}
