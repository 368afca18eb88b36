/*
 * Serializable type with no fields; only its serialization version is declared.
 */
package com.sp.model;

import java.io.Serializable;

/**
 * 第三方广告配置
 */
public class ThirdAdConfig implements Serializable {
    private static final long serialVersionUID = 1L;

}
