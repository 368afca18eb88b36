/*
 * Read-only boolean status; the getter uses the isX form for a boolean.
 */
package com.app.model.response;

/**
 * 是否已开通免密支付 (/pay/isNoPassword)
 */
public class IsNoPasswordResponse {
    private boolean status; // true：已开通免密支付

    public boolean isStatus() {
        return status;
    }
}
