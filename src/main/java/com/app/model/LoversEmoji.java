/*
 * Serializable holder with no fields beyond its serial version id.
 */
package com.app.model;

import java.io.Serializable;

/**
 * 情侣问答表情
 */
public class LoversEmoji implements Serializable {
    private static final long serialVersionUID = 1L;

}
