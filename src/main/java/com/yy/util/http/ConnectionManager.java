package com.yy.util.http;

import com.app.api.RequestManager;

/**
 * The connections to the server belong to RequestManager; releasing them drops every call still
 * waiting for its answer, so that none reaches a screen that is gone.
 */
public class ConnectionManager {

	public static void release() {
		RequestManager.getInstance().cancelAll();
	}
}
