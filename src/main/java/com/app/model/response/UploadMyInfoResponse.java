/*
 * Result with an int success flag and a message, read through getters.
 */
package com.app.model.response;

/**
 * 修改资料的结果
 */
public class UploadMyInfoResponse {
    private int isSucceed;
    private String msg;

    public int getIsSucceed() {
        return isSucceed;
    }

    public String getMsg() {
        return msg;
    }
}
