/*
 * Immutable dictionary entry holding a string id and its display name; DictionaryManager matches
 * lookups against the string id.
 */
package com.app.model;

import java.io.Serializable;

/**
 * 字典项（ID和名称）
 */
public class IdNamePair implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id; // 字典项ID
    private String name; // 字典项名称

    public IdNamePair(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
