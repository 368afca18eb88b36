/*
 * Plain holder for one saved login, with member id, account, password and save time, each filled
 * through its setter.
 */
package com.app.model;

/**
 * 登录过的账号，用于快速登录。
 * Stored by AccountDao in account.db, one row per memberId.
 */
public class AccountInfo {
    private String memberId; // 用户ID，账号表的主键
    private String account;
    private String password;
    /**
     * The zero-padded, fixed-width format makes string order match time order, which sorting the
     * account list in descending order relies on.
     */
    private String time; // 保存时间 yyyy-MM-dd HH:mm:ss，账号列表按它倒序

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
