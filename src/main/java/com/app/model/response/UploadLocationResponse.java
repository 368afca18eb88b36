package com.app.model.response;

/**
 * 上传定位信息的结果
 */
public class UploadLocationResponse {
}
