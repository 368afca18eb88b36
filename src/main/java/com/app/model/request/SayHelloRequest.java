/*
 * Builds a say-hello request whose num field carries the app-wide say-hello count, read from
 * YYApplication when the request is created.
 */
package com.app.model.request;

import com.app.YYApplication;
import com.app.util.ToastUtil;

public class SayHelloRequest {
    private String uid;
    private int sayHelloType; // 5：请求次数不计数
    private int sayHelloNum;
    private int num; // 已记录的请求次数

    public SayHelloRequest(String uid, int sayHelloType) {
        this.uid = uid;
        this.sayHelloType = sayHelloType;
        loadSayHelloCount();
    }

    public SayHelloRequest(String uid, int sayHelloType, int sayHelloNum) {
        this.uid = uid;
        this.sayHelloType = sayHelloType;
        this.sayHelloNum = sayHelloNum;
        loadSayHelloCount();
    }

    /**
     * Touches the count only when counting is enabled and the type is not 5; otherwise num stays
     * 0. A stored count of 0 is raised to 1 and written back, so the first request sends 1. Any
     * other stored value, such as 3, is sent as is and is not incremented here.
     */
    private void loadSayHelloCount() {

        // 首次请求时将次数记为1
        if(ToastUtil.isSayHelloCounted() && sayHelloType != 5) {
            YYApplication app = YYApplication.getInstance();
            num = app.getSayHelloCount();

            if(num == 0) {
                num++;
                app.setSayHelloCount(num);
            }
        }
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getSayHelloType() {
        return sayHelloType;
    }

    public void setSayHelloType(int sayHelloType) {
        this.sayHelloType = sayHelloType;
    }

    public int getSayHelloNum() {
        return sayHelloNum;
    }

    public void setSayHelloNum(int sayHelloNum) {
        this.sayHelloNum = sayHelloNum;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
