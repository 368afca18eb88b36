package com.yy.media;

/**
 * The screen was turned on or off (posted on the event bus).
 */
public class ScreenEvent {

	private final boolean screenOn;

	public ScreenEvent(boolean screenOn) {
		this.screenOn = screenOn;
	}

	public boolean isScreenOn() {
		return screenOn;
	}
}
