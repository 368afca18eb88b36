/*
 * Three read-only strings for password recovery: a description, the SMS number and the SMS
 * content, exposed through getters only.
 */
package com.app.model.response;

/**
 * 找回密码：发送短信的号码和内容 (/user/getPwd)
 */
public class GetPwdResponse {
    private String description; // 找回密码说明
    private String number; // 接收短信的号码
    private String content; // 短信内容

    public String getDescription() {
        return description;
    }

    public String getNumber() {
        return number;
    }

    public String getContent() {
        return content;
    }
}
