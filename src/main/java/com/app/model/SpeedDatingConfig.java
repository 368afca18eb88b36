/*
 * Serializable type with an empty body apart from serialVersionUID.
 */
package com.app.model;

import java.io.Serializable;

/**
 * 速配设置
 */
public class SpeedDatingConfig implements Serializable {
    private static final long serialVersionUID = 1L;

}
