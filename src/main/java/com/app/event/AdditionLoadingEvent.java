/*
 * Carries no data; only its type tells it apart from other events.
 */
package com.app.event;

public class AdditionLoadingEvent {
}
