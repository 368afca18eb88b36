/*
 * Stand-in for the Baidu Location SDK (com.baidu.location), which no Maven repository serves here.
 * There is no positioning: start() delivers a fix taken from settings (Java system properties
 * app.location.lat, app.location.lng, app.location.province, app.location.city,
 * app.location.cityCode, app.location.district, app.location.street, app.location.streetNumber,
 * app.location.addr; default: central Beijing) to the registered listeners on the main thread,
 * and again every scan span while started when the option asks for repeats.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<Object> mListeners = new ArrayList<Object>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;

    private final Runnable mDeliver = new Runnable() {
        @Override
        public void run() {
            if (!mStarted) {
                return;
            }
            deliver(readFix(mOption.isNeedAddress()));
            if (mOption.getScanSpan() >= 1000) {
                mHandler.postDelayed(this, mOption.getScanSpan());
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option != null ? option : new LocationClientOption();
    }

    public LocationClientOption getLocOption() {
        return mOption;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        addListener(listener);
    }

    public void registerLocationListener(BDLocationListener listener) {
        addListener(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        mListeners.remove(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        mListeners.remove(listener);
    }

    private void addListener(Object listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void start() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        mHandler.post(mDeliver);
    }

    public void stop() {
        mStarted = false;
        mHandler.removeCallbacks(mDeliver);
    }

    public boolean isStarted() {
        return mStarted;
    }

    /**
     * Asks for one more fix while started.
     *
     * @return 0 when a fix will be delivered, 1 when the client is not started
     */
    public int requestLocation() {
        // Only 0 and 1 come back here; the real client also answers 2 when no listener is
        // registered and 6 when requests come too close together.
        if (!mStarted) {
            return 1;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mStarted) {
                    deliver(readFix(mOption.isNeedAddress()));
                }
            }
        });
        return 0;
    }

    private void deliver(BDLocation location) {
        for (Object listener : new ArrayList<Object>(mListeners)) {
            if (listener instanceof BDAbstractLocationListener) {
                ((BDAbstractLocationListener) listener).onReceiveLocation(location);
            } else if (listener instanceof BDLocationListener) {
                ((BDLocationListener) listener).onReceiveLocation(location);
            }
        }
    }

    /** The fix of the settings. */
    private static BDLocation readFix(boolean withAddress) {
        BDLocation location = new BDLocation();
        location.setLatitude(Double.parseDouble(System.getProperty("app.location.lat", "39.915119")));
        location.setLongitude(Double.parseDouble(System.getProperty("app.location.lng", "116.403963")));
        // The radius, location type and network location type are fixed here, so every fix looks
        // like the same network fix; the real SDK fills them from each actual fix, which can also
        // be a GPS fix or an error type.
        location.setRadius(40.0f);
        location.setLocType(BDLocation.TypeNetWorkLocation);
        location.setNetworkLocationType("wf");
        if (withAddress) {
            String province = System.getProperty("app.location.province", "北京市");
            String city = System.getProperty("app.location.city", "北京市");
            String district = System.getProperty("app.location.district", "东城区");
            String street = System.getProperty("app.location.street", "东长安街");
            String streetNumber = System.getProperty("app.location.streetNumber", "");
            location.setProvince(province);
            location.setCity(city);
            location.setCityCode(System.getProperty("app.location.cityCode", "131"));
            location.setDistrict(district);
            location.setStreet(street);
            location.setStreetNumber(streetNumber);
            location.setAddrStr(System.getProperty("app.location.addr",
                    "中国" + province + (city.equals(province) ? "" : city) + district + street + streetNumber));
        }
        return location;
    }
}
