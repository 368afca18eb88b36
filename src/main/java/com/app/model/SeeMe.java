/*
 * Serializable type with no data besides its fixed serialVersionUID.
 */
package com.app.model;

import java.io.Serializable;

/**
 * 谁看过我
 */
public class SeeMe implements Serializable {
    private static final long serialVersionUID = 1L;

}
