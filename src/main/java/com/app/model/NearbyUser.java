/*
 * One entry in the nearby list, wrapping a UserBase that has only a getter.
 */
package com.app.model;

import java.io.Serializable;

/**
 * 附近的人列表的一项
 */
public class NearbyUser implements Serializable {
    private static final long serialVersionUID = 1L;

    private UserBase userBase;

    public UserBase getUserBase() {
        return userBase;
    }
}
