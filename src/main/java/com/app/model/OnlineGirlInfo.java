/*
 * Holds a single master switch, read-only here, where 0 means off.
 */
package com.app.model;

/**
 * 在线美女配置
 */
public class OnlineGirlInfo {
    private int totalFlag; // 0：关闭

    public int getTotalFlag() {
        return totalFlag;
    }
}
