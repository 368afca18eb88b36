/*
 * Serializable holder with no fields beyond its serial version id.
 */
package com.app.model;

import java.io.Serializable;

/**
 * 打招呼管家配置
 */
public class ButlerCfg implements Serializable {
    private static final long serialVersionUID = 1L;

}
