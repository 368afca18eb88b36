/*
 * Mutable event with a no-argument constructor; the URL and position stay null and 0 until their
 * setters are called.
 */
package com.app.event;

/**
 * 对方空间的照片页已切换
 */
public class OppositePageEvent {
    private String url; // 当前照片地址
    private int postion; // 当前照片位置

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getPostion() {
        return postion;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }
}
