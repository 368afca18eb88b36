/*
 * Serializable wrapper around one UserBase, read through its only getter.
 */
package com.app.model;

import java.io.Serializable;

/**
 * 推荐的用户
 */
public class Search implements Serializable {
    private static final long serialVersionUID = 1L;
    private UserBase userBase;

    public UserBase getUserBase() {
        return userBase;
    }
}
