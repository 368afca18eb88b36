/*
 * Paging request that pairs a LocationInfo with a page number. Both are stored exactly as passed,
 * so a null location stays null.
 */
package com.app.model.request;

import com.app.model.LocationInfo;

/**
 * 附近的人请求 (/nearby/getNearbyUser)
 */
public class GetNearbyUserRequest {
    private LocationInfo locationInfo;
    private int pageNum;

    public GetNearbyUserRequest(LocationInfo locationInfo, int pageNum) {
        this.locationInfo = locationInfo;
        this.pageNum = pageNum;
    }
}
