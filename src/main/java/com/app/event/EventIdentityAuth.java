/*
 * Event that carries a real name and an ID number in public fields, which callers can read and
 * write directly.
 */
package com.app.event;

/**
 * 身份认证完成
 */
public class EventIdentityAuth {
    public String realName; // 真实姓名
    public String cardNo; // 身份证号

    public EventIdentityAuth(String realName, String cardNo) {
        this.realName = realName;
        this.cardNo = cardNo;
    }
}
