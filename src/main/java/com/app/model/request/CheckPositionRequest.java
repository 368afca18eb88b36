/*
 * Request body wrapping the LocationInfo passed in, stored by reference, not copied.
 */
package com.app.model.request;

import com.app.model.LocationInfo;

/**
 * 按定位查询所在地区
 */
public class CheckPositionRequest {
    private LocationInfo locationInfo;

    public CheckPositionRequest(LocationInfo locationInfo) {
        this.locationInfo = locationInfo;
    }
}
