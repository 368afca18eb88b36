/*
 * Speed-dating payload: a list of candidate users, a polling run flag, a polling interval and a
 * close flag. All four are read-only, and the user list is returned as stored.
 */
package com.app.model.response;

import com.app.model.User;
import java.util.List;

/**
 * 速配数据
 */
public class SpeedDatingDataResponse {
    private List<User> speedUsers;
    private int speedRunFlag; // 1：执行后台轮询
    private int speedRunTime; // 轮询间隔，分钟
    private int closeFlag;

    public List<User> getSpeedUsers() {
        return speedUsers;
    }

    public int getSpeedRunFlag() {
        return speedRunFlag;
    }

    public int getSpeedRunTime() {
        return speedRunTime;
    }

    public int getCloseFlag() {
        return closeFlag;
    }
}
