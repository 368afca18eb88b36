/*
 * Collects the fields of a registration request. Age, gender, location and device id come from the
 * caller, while centerNumber, verType, the deeplink source and the Alipay flag are read from
 * app-wide state when the object is built.
 */
package com.app.model.request;

import com.app.YYApplication;
import com.app.model.LocationInfo;
import com.app.util.ToastUtil;
import com.yy.util.text.StringUtils;

/**
 * 注册请求类
 *
 */
public class RegisterRequest {
    private String deeplinkFrom;
    private int age;
    private int gender;
    private String centerNumber;
    /**
     * The default 0 is always replaced by ToastUtil.getVerType in the constructor.
     */
    private int verType = 0; //版本类型
    private String uid; //真实Uid=这个uid+1000000
    private LocationInfo locationInfo;

    private String did; //设备ID
    /**
     * 是否支付宝 0否 1是
     */
    private int isAliPay;
    
    public RegisterRequest(int age, int gender, String uid,
            LocationInfo locationInfo, String did) {
        this.age = age;
        this.gender = gender;
        this.locationInfo = locationInfo;
        this.centerNumber = ToastUtil.getCenterNumber();
        this.verType = ToastUtil.getVerType();
        // Unlike login, an empty uid has no fallback and stays null. A numeric one is shifted down
        // by 1000000, so "1000050" becomes "50"; a non-numeric one is caught and also leaves null.
        if(!StringUtils.isEmpty(uid)) {
            try {
                this.uid = String.valueOf(Integer.parseInt(uid) - 1000000);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        this.did = did;
        deeplinkFrom = YYApplication.getInstance().getDeeplinkFrom();
        // Sent as 1 or 0 rather than as a boolean.
        isAliPay = ToastUtil.isAliPay()? 1 : 0;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getDeeplinkFrom() {
        return deeplinkFrom;
    }

    public void setDeeplinkFrom(String deeplinkFrom) {
        this.deeplinkFrom = deeplinkFrom;
    }

    public int getAge() {
        return age;
    }
    public void setAge(int age) {
        this.age = age;
    }
    public int getGender() {
        return gender;
    }
    public void setGender(int gender) {
        this.gender = gender;
    }
    public String getCenterNumber() {
        return centerNumber;
    }
    public void setCenterNumber(String centerNumber) {
        this.centerNumber = centerNumber;
    }
    public int getVerType() {
        return verType;
    }
    public void setVerType(int verType) {
        this.verType = verType;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }
}
