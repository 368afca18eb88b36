/*
 * Profile-edit request with six optional fields, all filled by setters and all null until set.
 * bloodType is an Integer, so it can stay null when unset; an int field would default to 0 and
 * could not be told apart from a real 0.
 */
package com.app.model.request;

import com.app.model.Area;

/**
 * 修改资料。Only the fields that are set (non-null) are sent.
 */
public class UploadMyInfoRequest {
    private String nickName;
    private String birthday;
    private String height;
    private String weight;
    private Area area;
    private Integer bloodType;

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setArea(Area area) {
        this.area = area;
    }

    public void setBloodType(Integer bloodType) {
        this.bloodType = bloodType;
    }
}
