/*
 * Serializable holder with no fields beyond the serial version id.
 */
package com.app.model;

import java.io.Serializable;

/**
 * 聊天卡片
 */
public class MsgCard implements Serializable {
    private static final long serialVersionUID = 1L;

}
