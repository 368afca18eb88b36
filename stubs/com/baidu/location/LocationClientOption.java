/*
 * Stand-in for the Baidu Location SDK (com.baidu.location): the options of a LocationClient.
 * Of them, the stand-in uses the scan span (repeat interval) and whether the address is wanted.
 */
package com.baidu.location;

public class LocationClientOption {

    private String coorType = "bd09ll";
    private int scanSpan;
    private boolean needAddress = true;
    private boolean openGps;

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public String getCoorType() {
        return coorType;
    }

    /** Milliseconds between fixes; below 1000 the client gives one fix per start. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public int getScanSpan() {
        return scanSpan;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public boolean isOpenGps() {
        return openGps;
    }
}
