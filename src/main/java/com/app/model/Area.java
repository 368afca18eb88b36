/*
 * Serializable province, city and district record. Each level is stored as an int id beside its
 * display name, and ids default to 0 and names to null until they are set.
 */
package com.app.model;

import java.io.Serializable;

/**
 * 地区：省、市、区
 */
public class Area implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Each id and name pair is set separately, so a caller that changes one level must update both
     * values to keep them consistent.
     */
    private int provinceId;
    private String provinceName;
    private int cityId;
    private String cityName;
    private int areaId;
    private String areaName;

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
