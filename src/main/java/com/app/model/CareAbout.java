/*
 * Serializable holder that has no fields beyond its serial version id.
 */
package com.app.model;

import java.io.Serializable;

/**
 * 在意的条件
 */
public class CareAbout implements Serializable {
    private static final long serialVersionUID = 1L;

}
