/*
 * Event that wraps a list of RetrospectMsg items. The constructor stores the caller's list
 * reference, and the getter and setter expose that same reference.
 */
package com.app.event;

import com.app.model.RetrospectMsg;

import java.util.ArrayList;

public class GetLoversDataEvent {

    private ArrayList<RetrospectMsg>listRetrospectMsg;

	public GetLoversDataEvent(ArrayList<RetrospectMsg>listRetrospectMsg)
    {
        this.listRetrospectMsg = listRetrospectMsg;
    }

	public ArrayList<RetrospectMsg> getListRetrospectMsg() {
		return listRetrospectMsg;
	}

	public void setListRetrospectMsg(ArrayList<RetrospectMsg> listRetrospectMsg) {
		this.listRetrospectMsg = listRetrospectMsg;
	}
}
