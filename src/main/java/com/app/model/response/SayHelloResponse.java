/*
 * Result with an int success flag and a message, both read-only.
 */
package com.app.model.response;

/**
 * 打招呼结果 (/msg/sayHello)
 */
public class SayHelloResponse {
    private int isSucceed;
    private String msg;

    public int getIsSucceed() {
        return isSucceed;
    }

    public String getMsg() {
        return msg;
    }
}
