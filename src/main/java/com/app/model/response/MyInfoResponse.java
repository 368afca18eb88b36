/*
 * Response for the user's own space: the User plus three advert fields, two Advert lists and one
 * single Advert. All four fields are read-only, and the lists are returned without copying.
 */
package com.app.model.response;

import com.app.model.Advert;
import com.app.model.User;
import java.util.List;

/**
 * 我的空间 (/space/myInfo)
 */
public class MyInfoResponse {
    private User user;
    private List<Advert> infoAdv; // 头部广告
    private List<Advert> spAdList;
    private Advert advCenterMigu;

    public User getUser() {
        return user;
    }

    public List<Advert> getInfoAdv() {
        return infoAdv;
    }

    public List<Advert> getSpAdList() {
        return spAdList;
    }

    public Advert getAdvCenterMigu() {
        return advCenterMigu;
    }
}
