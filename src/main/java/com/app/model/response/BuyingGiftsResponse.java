/*
 * Order result with four read-only fields: a success flag, a payment parameter string, a payment
 * channel code and a message.
 */
package com.app.model.response;

/**
 * 购买礼物下单的结果
 */
public class BuyingGiftsResponse {
    private int isSucceed; // 1：成功
    private String info; // 支付参数
    private int type; // 1：微信 2：支付宝 3：支付宝免密
    private String msg;

    public int getIsSucceed() {
        return isSucceed;
    }

    public String getInfo() {
        return info;
    }

    public int getType() {
        return type;
    }

    public String getMsg() {
        return msg;
    }
}
