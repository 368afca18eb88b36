/*
 * Serializable holder with no fields other than its serial version id.
 */
package com.app.model;

import java.io.Serializable;

/**
 * 交友守护信息
 */
public class MatcherInfo implements Serializable {
    private static final long serialVersionUID = 1L;

}
