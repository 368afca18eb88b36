package com.app.model;

/**
 * 支付对话框通用项
 */
public class GeneralInfo {
}
