/*
 * Serializable class that holds nothing but a pinned version id.
 */
package com.app.model;

import java.io.Serializable;

/**
 * 客服配置
 */
public class ServiceCfg implements Serializable {
    private static final long serialVersionUID = 1L;

}
