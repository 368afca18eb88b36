package com.app.event;

/**
 * 显示头部通知栏
 */
public class EventHeadMenuShow {
}
