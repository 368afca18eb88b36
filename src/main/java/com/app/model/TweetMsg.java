/*
 * Serializable holder with no data; only its serialVersionUID is declared.
 */
package com.app.model;

import java.io.Serializable;

/**
 * 招呼内容
 */
public class TweetMsg implements Serializable {
    private static final long serialVersionUID = 1L;

}
