/*
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi): a change of the map's zoom or centre, made by
 * MapStatusUpdateFactory and applied by BaiduMap.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {

    /** The new zoom level, or NaN to keep it. */
    final float zoom;
    /** The new centre, or null to keep it. */
    final LatLng target;

    MapStatusUpdate(float zoom, LatLng target) {
        this.zoom = zoom;
        this.target = target;
    }
}
