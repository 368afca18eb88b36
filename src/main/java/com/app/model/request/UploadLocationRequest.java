/*
 * Request wrapping one LocationInfo, stored by reference as passed to the constructor.
 */
package com.app.model.request;

import com.app.model.LocationInfo;

/**
 * 上传定位信息
 */
public class UploadLocationRequest {
    private LocationInfo locationInfo;

    public UploadLocationRequest(LocationInfo locationInfo) {
        this.locationInfo = locationInfo;
    }
}
