/*
 * Response holding a List of UserBase, returned as is by getListUser.
 */
package com.app.model.response;

import com.app.model.UserBase;
import java.util.List;

/**
 * 新用户福利推荐的用户
 */
public class GetWelfareUserResponse {
    private List<UserBase> listUser;

    public List<UserBase> getListUser() {
        return listUser;
    }
}
