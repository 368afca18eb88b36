package com.app.model;

/**
 * 超级招呼信息
 */
public class SuperSayHelloInfo {
}
