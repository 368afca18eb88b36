package com.yy.util.http;

import com.app.api.RequestManager;

/**
 * Drops the answers still to come of all server calls (used when a screen is destroyed).
 */
public class RequestCleaner {

	public static void cancelAll() {
		RequestManager.getInstance().cancelAll();
	}
}
