package com.app.util.map;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * Locating for the map: once the map has loaded, the Baidu location client is started and each
 * fix goes to the callback (which moves the "my location" marker).
 */
public class MapHelper {

    public interface Callback {
        void onLocationCallBack(BDLocation location);
    }

    private static MapHelper sInstance;

    private LocationClient mLocationClient;
    private Callback mCallback;

    private final BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // one fix is enough for the map
            if (mLocationClient != null) {
                mLocationClient.stop();
            }
            if (mCallback != null) {
                mCallback.onLocationCallBack(location);
            }
        }
    };

    public static synchronized MapHelper getInstance() {
        if (sInstance == null) {
            sInstance = new MapHelper();
        }
        return sInstance;
    }

    private MapHelper() {
    }

    public void init(Context context) {
        if (mLocationClient != null) {
            return;
        }
        mLocationClient = new LocationClient(context.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        option.setOpenGps(true);
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(mListener);
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /** The map has loaded: locate now. */
    public void notifyMapLoaded(Context context) {
        init(context);
        mLocationClient.start();
    }
}
