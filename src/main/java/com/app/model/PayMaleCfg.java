/*
 * Serializable class with no fields beyond its fixed serialVersionUID.
 */
package com.app.model;

import java.io.Serializable;

/**
 * 男用户付费配置
 */
public class PayMaleCfg implements Serializable {
    private static final long serialVersionUID = 1L;

}
