package com.sp.model.response;

/**
 * 用户支付方式 (/msg/getUserPayType)
 */
public class GetPayTypeResponse {
}
