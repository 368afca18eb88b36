/*
 * Event that carries one integer progress value, set at construction.
 */
package com.app.event;

public class EventRecordProgerss {
	
	public int progress;
	public EventRecordProgerss(int progerss) {
		this.progress = progerss;
	}
}
