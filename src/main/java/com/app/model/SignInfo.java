package com.app.model;

/**
 * 签到信息
 */
public class SignInfo {
}
