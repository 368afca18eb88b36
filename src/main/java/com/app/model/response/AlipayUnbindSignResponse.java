/*
 * Response holding a title and a URL, with getters only and no setters.
 */
package com.app.model.response;

/**
 * 支付宝自动续费解约入口
 */
public class AlipayUnbindSignResponse {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
