/*
 * Response holding a List of Yuanfen entries, returned without copying by its getter.
 */
package com.app.model.response;

import com.app.model.Yuanfen;
import java.util.List;

/**
 * 缘分列表
 */
public class GetYuanfenResponse {
    private List<Yuanfen> listYuanfen;

    public List<Yuanfen> getListYuanfen() {
        return listYuanfen;
    }
}
