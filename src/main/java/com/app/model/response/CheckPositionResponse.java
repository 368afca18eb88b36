/*
 * Response wrapping a single Area, exposed read-only through getArea.
 */
package com.app.model.response;

import com.app.model.Area;

/**
 * 定位所在的地区
 */
public class CheckPositionResponse {
    private Area area;

    public Area getArea() {
        return area;
    }
}
