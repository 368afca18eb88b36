/*
 * Phone verification request with the number, the received code and an int command flag, all fixed
 * by the constructor.
 */
package com.app.model.request;

/**
 * 验证手机号 (/setting/verifyPhone)
 */
public class VerifyPhoneRequest {
    private String phone;
    private String code; // 验证码
    private int cmd; // 1：解绑后重新绑定

    public VerifyPhoneRequest(String phone, String code, int cmd) {
        this.phone = phone;
        this.code = code;
        this.cmd = cmd;
    }
}
