/*
 * Request carrying a real name and an ID card number, both set once by the constructor.
 */
package com.app.model.request;

/**
 * 身份认证 (/setting/identityAuth)
 */
public class IdentityAuthRequest {
    private String realName; // 真实姓名
    private String cardNo; // 身份证号

    public IdentityAuthRequest(String realName, String cardNo) {
        this.realName = realName;
        this.cardNo = cardNo;
    }
}
