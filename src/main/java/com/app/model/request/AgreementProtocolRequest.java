/*
 * Write-only request body holding a user id and an int state. Both are set through setters and
 * never read here.
 */
package com.app.model.request;

/**
 * 假扮情侣协议
 */
public class AgreementProtocolRequest {
    private String userId;
    private int state; // 1：同意，0：不同意

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setState(int state) {
        this.state = state;
    }
}
