/*
 * Read-only response with one int status, exposed through getStatus.
 */
package com.app.model.response;

/**
 * 是否已签约代扣 (/pay/isHaveAgency)
 */
public class IsHaveAgencyResponse {
    private int status; // 1：已签约

    public int getStatus() {
        return status;
    }
}
