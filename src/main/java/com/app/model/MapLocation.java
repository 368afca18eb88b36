/*
 * Serializable holder that has no fields beyond its serial version id.
 */
package com.app.model;

import java.io.Serializable;

/**
 * 位置消息
 */
public class MapLocation implements Serializable {
    private static final long serialVersionUID = 1L;

}
