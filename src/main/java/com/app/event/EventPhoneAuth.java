/*
 * Event carrying the verified phone number in one public field.
 */
package com.app.event;

/**
 * 手机号已验证
 */
public class EventPhoneAuth {
    public String phoneNumber;

    public EventPhoneAuth(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
