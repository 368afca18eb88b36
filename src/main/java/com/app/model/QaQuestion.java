/*
 * Serializable class that carries no state beyond a fixed version id.
 */
package com.app.model;

import java.io.Serializable;

/**
 * 聊天中的问题
 */
public class QaQuestion implements Serializable {
    private static final long serialVersionUID = 1L;

}
