package com.app.model;

/**
 * 支付对话框信息
 */
public class PayDialogInfo {
}
