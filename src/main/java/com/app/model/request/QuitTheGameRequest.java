/*
 * Request holding one user id, filled through a setter, not a constructor.
 */
package com.app.model.request;

/**
 * 退出假扮情侣
 */
public class QuitTheGameRequest {
    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
