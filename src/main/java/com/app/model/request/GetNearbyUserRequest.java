package com.app.model.request;

import com.app.model.LocationInfo;

/**
 * 附近的人请求 (/nearby/getNearbyUser)
 */
public class GetNearbyUserRequest {
    private LocationInfo locationInfo;

    public GetNearbyUserRequest(LocationInfo locationInfo) {
        this.locationInfo = locationInfo;
    }
}
