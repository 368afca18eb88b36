/*
 * Request with one service condition; the constructor stores any int, so callers keep it within
 * range.
 */
package com.app.model.request;

/**
 * 修改红娘服务条件 (/setting/modifyServiceCondition)
 */
public class ModifyServiceConditionRequest {
    private int serviceCondition; // 1-6

    public ModifyServiceConditionRequest(int serviceCondition) {
        this.serviceCondition = serviceCondition;
    }
}
