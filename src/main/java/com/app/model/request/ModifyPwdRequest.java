/*
 * Request pairing the current password with the replacement. Both are stored as given by the
 * constructor, and neither has a getter.
 */
package com.app.model.request;

/**
 * 修改密码 (/setting/modifyPwd)
 */
public class ModifyPwdRequest {
    private String oldPassword;
    private String newPassword;

    public ModifyPwdRequest(String oldPassword, String newPassword) {
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }
}
