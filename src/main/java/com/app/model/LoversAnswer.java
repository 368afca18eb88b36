/*
 * Read-only answer entry with an id and its text; with no setters or constructor arguments, both
 * stay null unless filled by reflection.
 */
package com.app.model;

import java.io.Serializable;

/**
 * 情侣问答的一个答案
 */
public class LoversAnswer implements Serializable {
    private static final long serialVersionUID = 1L;

    private String answerId;
    private String answer;

    public String getAnswerId() {
        return answerId;
    }

    public String getAnswer() {
        return answer;
    }
}
