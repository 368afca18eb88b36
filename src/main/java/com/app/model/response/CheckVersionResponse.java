/*
 * Version check result with an update flag, update text and a package address, all read-only
 * through getters.
 */
package com.app.model.response;

/**
 * 检查新版本
 */
public class CheckVersionResponse {
    private int isUpdate; // 1：有新版本
    private String updateInfo;
    private String url; // 安装包地址

    public int getIsUpdate() {
        return isUpdate;
    }

    public String getUpdateInfo() {
        return updateInfo;
    }

    public String getUrl() {
        return url;
    }
}
