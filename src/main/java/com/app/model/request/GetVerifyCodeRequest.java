/*
 * Request body holding one phone number, set by the constructor.
 */
package com.app.model.request;

/**
 * 获取验证码 (/setting/getVerifyCode)
 */
public class GetVerifyCodeRequest {
    private String phone;

    public GetVerifyCodeRequest(String phone) {
        this.phone = phone;
    }
}
