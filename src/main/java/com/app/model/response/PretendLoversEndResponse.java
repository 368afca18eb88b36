/*
 * End-of-game result with a success flag, a suitability flag and a message, all read-only through
 * getters.
 */
package com.app.model.response;

/**
 * 假扮情侣结束的结果
 */
public class PretendLoversEndResponse {
    private int isSucceed; // 1：成功
    private int suitable; // 1：合适
    private String msg;

    public int getIsSucceed() {
        return isSucceed;
    }

    public int getSuitable() {
        return suitable;
    }

    public String getMsg() {
        return msg;
    }
}
