package com.app.event;

/**
 * 关闭设置界面
 */
public class FinishActivityEvent {
}
