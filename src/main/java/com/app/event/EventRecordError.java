/*
 * Event that carries one error message string, set at construction.
 */
package com.app.event;

public class EventRecordError {

	public String error;
	public EventRecordError(String errorMessage) {
		error = errorMessage;
	}
}
