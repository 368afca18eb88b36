package com.app.model.response;

/**
 * 退出假扮情侣的结果
 */
public class QuitTheGameResponse {
}
