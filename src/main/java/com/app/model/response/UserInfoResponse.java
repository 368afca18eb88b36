/*
 * Response wrapping one User, read through its single getter.
 */
package com.app.model.response;

import com.app.model.User;

/**
 * 用户资料
 */
public class UserInfoResponse {
    private User user;

    public User getUser() {
        return user;
    }
}
