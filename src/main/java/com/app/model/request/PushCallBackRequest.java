/*
 * Request body with a single push id fixed by the constructor.
 */
package com.app.model.request;

/**
 * 召回推送已收到
 */
public class PushCallBackRequest {
    private String pushId;

    public PushCallBackRequest(String pushId) {
        this.pushId = pushId;
    }
}
