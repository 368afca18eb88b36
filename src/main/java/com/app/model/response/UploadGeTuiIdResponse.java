package com.app.model.response;

/**
 * 上传个推ClientID的结果
 */
public class UploadGeTuiIdResponse {
}
