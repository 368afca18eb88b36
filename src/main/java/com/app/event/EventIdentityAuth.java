package com.app.event;

/**
 * 身份认证完成
 */
public class EventIdentityAuth {
    public String srealName; // 真实姓名
    public String cardNo; // 身份证号

    public EventIdentityAuth(String srealName, String cardNo) {
        this.srealName = srealName;
        this.cardNo = cardNo;
    }
}
