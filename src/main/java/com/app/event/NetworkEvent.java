/*
 * Event that holds one integer network state, set through its setter.
 */
package com.app.event;

public class NetworkEvent {
	
	int networkState;
	
	public int getNetworkState() {
		return networkState;
	}
	
	public void setNetworkState(int networkState) {
		this.networkState = networkState;
	}

}
