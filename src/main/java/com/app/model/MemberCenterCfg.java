/*
 * Read-only member-center settings: validity-period strings, two show flags held as ints, and two
 * message texts, none of which has a setter.
 */
package com.app.model;

import java.io.Serializable;

/**
 * 会员中心配置
 */
public class MemberCenterCfg implements Serializable {
    private static final long serialVersionUID = 1L;

    private String monthlyValidTime; // 包月有效期
    private String vipValidTime;
    private String msgHelperValidTime;
    /**
     * The show flags are kept as ints, and callers decide which values mean the item is shown.
     */
    private int isShowMsgHelper;
    private int isShowWelfare;
    private String insuranceMsg;
    private String beanMsg;

    public String getMonthlyValidTime() {
        return monthlyValidTime;
    }

    public String getVipValidTime() {
        return vipValidTime;
    }

    public String getMsgHelperValidTime() {
        return msgHelperValidTime;
    }

    public int getIsShowMsgHelper() {
        return isShowMsgHelper;
    }

    public int getIsShowWelfare() {
        return isShowWelfare;
    }

    public String getInsuranceMsg() {
        return insuranceMsg;
    }

    public String getBeanMsg() {
        return beanMsg;
    }
}
