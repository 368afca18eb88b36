/*
 * Carries a user id, an int suitable value and a batch id for a request, all set by the
 * constructor; the accessors read and replace them without checks.
 */
package com.app.model.request;

public class PretendLoversEndRequest {
    private String userId;
    private int suitable;
    private String batchId;

    public PretendLoversEndRequest(String userId, int suitable, String batchId) {
        super();
        this.userId = userId;
        this.suitable = suitable;
        this.batchId = batchId;
    }

    public String getUserId() {
        return userId;
    }
    public void setUserId(String userId) {
        this.userId = userId;
    }
    public int getSuitable() {
        return suitable;
    }
    public void setSuitable(int suitable) {
        this.suitable = suitable;
    }
    public String getBatchId() {
        return batchId;
    }
    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }
}
