/*
 * Response with one int status, readable only through getStatus.
 */
package com.app.model.response;

/**
 * 签约的服务是否已开通
 */
public class IsHaveServiceResponse {
    private int status; // 1：已开通

    public int getStatus() {
        return status;
    }
}
