/*
 * Callback that receives a command, a key, an integer state and a fromMe flag.
 */
package com.app.listener;

public interface StateListener {
	void onStateChanged(String cmd, String key, int state, boolean fromMe);
}
