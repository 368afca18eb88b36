package com.yy;

/**
 * Holds the client session id (the analytics session), sent as the "sessionId" header of the
 * pages the app loads in a WebView.
 */
public class LocalSession {

	private static final LocalSession instance = new LocalSession();

	private String sessionId;

	public static LocalSession getInstance() {
		return instance;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
}
