/*
 * Serializable type that declares no data, only a pinned serialVersionUID.
 */
package com.app.model;

import java.io.Serializable;

/**
 * 弹窗配置
 */
public class PopupCfg implements Serializable {
    private static final long serialVersionUID = 1L;

}
