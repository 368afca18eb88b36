/*
 * Serializable holder with no fields; only its serialVersionUID is declared.
 */
package com.app.model;

import java.io.Serializable;

/**
 * 问答配置
 */
public class QACfg implements Serializable {
    private static final long serialVersionUID = 1L;

}
