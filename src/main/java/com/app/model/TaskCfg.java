/*
 * Serializable class with no fields beyond its fixed serialVersionUID.
 */
package com.app.model;

import java.io.Serializable;

/**
 * 任务配置
 */
public class TaskCfg implements Serializable {
    private static final long serialVersionUID = 1L;

}
