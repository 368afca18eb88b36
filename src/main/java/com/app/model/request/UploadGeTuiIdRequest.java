/*
 * Request body holding one push client id given at construction.
 */
package com.app.model.request;

/**
 * 上传个推ClientID
 */
public class UploadGeTuiIdRequest {
    private String clientId; // 个推ClientID

    public UploadGeTuiIdRequest(String clientId) {
        this.clientId = clientId;
    }
}
