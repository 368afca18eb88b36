/*
 * Serializable holder with no fields other than its serial version id.
 */
package com.app.model;

import java.io.Serializable;

/**
 * 免打扰配置
 */
public class DisturbCfg implements Serializable {
    private static final long serialVersionUID = 1L;

}
