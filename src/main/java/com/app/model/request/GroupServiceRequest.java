/*
 * Holds a source code and a group id for a request; src starts at 0, but the only constructor
 * always overwrites it.
 */
package com.app.model.request;

public class GroupServiceRequest {

    private int src = 0;
    private String groupId;

    public GroupServiceRequest(int src, String groupId) {
        this.src = src;
        this.groupId = groupId;
    }

    public int getSrc() {
        return src;
    }

    public void setSrc(int src) {
        this.src = src;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

}
