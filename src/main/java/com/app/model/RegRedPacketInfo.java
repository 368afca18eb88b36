/*
 * Serializable type with an empty body apart from its serialVersionUID.
 */
package com.app.model;

import java.io.Serializable;

/**
 * 注册红包信息
 */
public class RegRedPacketInfo implements Serializable {
    private static final long serialVersionUID = 1L;

}
