/*
 * Serializable record that pairs a UserBase with a time string and an int count. It has getters
 * only, with no constructor or setter.
 */
package com.app.model;

import java.io.Serializable;

/**
 * 玫瑰或魅力值记录
 */
public class Score implements Serializable {
    private static final long serialVersionUID = 1L;

    private UserBase userBase;
    private String time;
    private int count;

    public UserBase getUserBase() {
        return userBase;
    }

    public String getTime() {
        return time;
    }

    public int getCount() {
        return count;
    }
}
