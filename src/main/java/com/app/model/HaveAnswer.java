/*
 * Serializable holder with no fields beyond the serial version id.
 */
package com.app.model;

import java.io.Serializable;

/**
 * 聊天中已回答的问题
 */
public class HaveAnswer implements Serializable {
    private static final long serialVersionUID = 1L;

}
