package com.app.model;

import java.io.Serializable;

/**
 * 定位信息
 * A snapshot of the last location fix. It is sent to the server inside the register, upload-location
 * and check-position requests.
 */
public class LocationInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String addrStr; // 地址
    private String province; // 省
    private String city;
    private String cityCode;
    private String district; // 区县
    private String street;
    private String streetNumber;
    private double latitude;
    private double longitude;
    private float radius; // 定位精度
    private int operators; // 运营商
    private int locType; // 定位类型
    private String networkLocationType;

    /**
     * The values of one location fix, in the order of the BDLocation getters.
     */
    public LocationInfo(String addrStr, String province, String city, String cityCode, String district,
            String street, String streetNumber, double latitude, double longitude, float radius, int operators,
            int locType, String networkLocationType) {
        this.addrStr = addrStr;
        this.province = province;
        this.city = city;
        this.cityCode = cityCode;
        this.district = district;
        this.street = street;
        this.streetNumber = streetNumber;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.operators = operators;
        this.locType = locType;
        this.networkLocationType = networkLocationType;
    }

    public String getProvince() {
        return province;
    }
}
