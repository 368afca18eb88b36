/*
 * Wraps one list of RetrospectMsg items. The getter returns the stored list itself, which is null
 * until set.
 */
package com.app.model.response;

import com.app.model.RetrospectMsg;

import java.util.ArrayList;

public class GetLoversPlaybackResponse {
	
	private ArrayList<RetrospectMsg> listRetrospectMsg;

	public ArrayList<RetrospectMsg> getListRetrospectMsg() {
		return listRetrospectMsg;
	}

	public void setListRetrospectMsg(ArrayList<RetrospectMsg> listRetrospectMsg) {
		this.listRetrospectMsg = listRetrospectMsg;
	}

	
}
