package com.app.config;

/**
 * Debug switch: with it on, three taps on the login screen within a second open the test page.
 */
public class DebugConfig {
	public static boolean isDebug = AppConfig.debugEnabled;
}
