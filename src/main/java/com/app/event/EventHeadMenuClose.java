package com.app.event;

/**
 * 关闭头部通知栏
 */
public class EventHeadMenuClose {
}
