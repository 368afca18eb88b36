/*
 * Response holding a list of User; getListUser returns the stored list itself, not a copy.
 */
package com.app.model.response;

import com.app.model.User;
import java.util.ArrayList;

/**
 * 首页卡片用户 (/zz/getHomePage)
 */
public class GetHomePageResponse {
    private ArrayList<User> listUser;

    public ArrayList<User> getListUser() {
        return listUser;
    }
}
