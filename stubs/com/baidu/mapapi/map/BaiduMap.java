/*
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi): the controller of a MapView. It keeps the
 * map's zoom, centre and "my location" marker; there are no tiles. The map counts as loaded once
 * its MapView has been laid out, and then the OnMapLoadedCallback runs.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    private final UiSettings mUiSettings = new UiSettings();
    private float mZoom = 12.0f;
    private LatLng mTarget;
    private MyLocationData mMyLocationData;
    private OnMapLoadedCallback mOnMapLoadedCallback;
    private boolean mLoaded;

    BaiduMap() {
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update == null) {
            return;
        }
        if (!Float.isNaN(update.zoom)) {
            mZoom = update.zoom;
        }
        if (update.target != null) {
            mTarget = update.target;
        }
    }

    /** The stand-in has no animation: the change is applied at once. */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void setMyLocationData(MyLocationData data) {
        mMyLocationData = data;
    }

    public MyLocationData getLocationData() {
        return mMyLocationData;
    }

    /** Removes what was drawn on the map (here: the "my location" marker). */
    public void clear() {
        mMyLocationData = null;
    }

    public float getZoom() {
        return mZoom;
    }

    /** The centre of the map, or null before one was set. */
    public LatLng getTarget() {
        return mTarget;
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mOnMapLoadedCallback = callback;
        if (mLoaded && callback != null) {
            callback.onMapLoaded();
        }
    }

    /** Called by the MapView after its first layout. */
    void onLoaded() {
        if (mLoaded) {
            return;
        }
        mLoaded = true;
        if (mOnMapLoadedCallback != null) {
            mOnMapLoadedCallback.onMapLoaded();
        }
    }
}
