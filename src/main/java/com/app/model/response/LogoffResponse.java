package com.app.model.response;

/**
 * 注销账号的结果
 */
public class LogoffResponse {
}
