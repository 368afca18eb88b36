/*
 * Response with two read-only lists, Search entries for suggested users and Advert entries. Each
 * getter returns its stored ArrayList directly, so a caller's changes alter this response.
 */
package com.app.model.response;

import com.app.model.Advert;
import com.app.model.Search;
import java.util.ArrayList;

/**
 * 信箱页的推荐用户和广告 (/msg/getMsgCommon)
 */
public class GetMsgCommonResponse {
    private ArrayList<Search> listUser; // 可能你喜欢
    private ArrayList<Advert> listAdvert; // 广告

    public ArrayList<Search> getListUser() {
        return listUser;
    }

    public ArrayList<Advert> getListAdvert() {
        return listAdvert;
    }
}
