/*
 * Serializable list entry that combines a UserBase, a detailed User and a said-hello flag. Only
 * the flag can change after creation, through setIsSayHello; the other two are read-only.
 */
package com.app.model;

import java.io.Serializable;

/**
 * 缘分列表的一项
 */
public class Yuanfen implements Serializable {
    private static final long serialVersionUID = 1L;

    private UserBase userBase;
    private User userDetailInfo; // 用户详细资料
    private int isSayHello; // 1：已打招呼

    public UserBase getUserBase() {
        return userBase;
    }

    public User getUserDetailInfo() {
        return userDetailInfo;
    }

    public int getIsSayHello() {
        return isSayHello;
    }

    public void setIsSayHello(int isSayHello) {
        this.isSayHello = isSayHello;
    }
}
