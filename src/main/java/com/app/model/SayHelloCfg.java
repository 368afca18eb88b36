/*
 * Serializable class with no fields; it declares only a pinned serialVersionUID.
 */
package com.app.model;

import java.io.Serializable;

/**
 * 打招呼配置
 */
public class SayHelloCfg implements Serializable {
    private static final long serialVersionUID = 1L;

}
