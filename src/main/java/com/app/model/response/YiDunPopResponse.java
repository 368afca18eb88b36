package com.app.model.response;

/**
 * 易盾验证弹窗
 */
public class YiDunPopResponse {
}
