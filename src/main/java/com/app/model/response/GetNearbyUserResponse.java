/*
 * Response holding NearbyUser entries; the getter returns the stored list as is.
 */
package com.app.model.response;

import com.app.model.NearbyUser;
import java.util.ArrayList;

/**
 * 附近的人
 */
public class GetNearbyUserResponse {
    private ArrayList<NearbyUser> listUser;

    public ArrayList<NearbyUser> getListUser() {
        return listUser;
    }
}
