/*
 * Carries two strings for a match setting request, individuality and oppositeType; both start null
 * until their setters are called.
 */
package com.app.model.request;

public class SetMatchInfoRequest {
    private String individuality; // 个性
    private String oppositeType;  // 对象类型

    public String getIndividuality() {
        return individuality;
    }

    public void setIndividuality(String individuality) {
        this.individuality = individuality;
    }

    public String getOppositeType() {
        return oppositeType;
    }

    public void setOppositeType(String oppositeType) {
        this.oppositeType = oppositeType;
    }
}
