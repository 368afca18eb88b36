/*
 * Request body with one phone string, fixed by the constructor.
 */
package com.app.model.request;

/**
 * 查询手机号是否已绑定 (/setting/findBindNum)
 */
public class FindBindNumRequest {
    private String phone;

    public FindBindNumRequest(String phone) {
        this.phone = phone;
    }
}
