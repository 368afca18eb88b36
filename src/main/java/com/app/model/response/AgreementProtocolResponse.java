package com.app.model.response;

/**
 * 假扮情侣协议的结果
 */
public class AgreementProtocolResponse {
}
