package com.app.event;

/**
 * 手写信已发送
 */
public class EventSendHandwritingLetter {
}
