package com.app.model.request;

/**
 * 购买礼物下单
 */
public class BuyingGiftsRequest {
    private int payType; // 1：微信 2：支付宝 3：支付宝免密

    public BuyingGiftsRequest(int payType) {
        this.payType = payType;
    }
}
