/*
 * Holds the initialization result: a success flag and message, registration-mode flags, which user
 * group sees real-name checks, whether the male option is preselected, whether the privacy
 * checkbox shows, three agreement URLs and a permission message. The class does no checks of its
 * own. Unset ints read 0, which by the field comments means all users for realnameScope, the
 * female default for isAutoClickMan and a hidden checkbox for isCheckAgreement; unset Strings read
 * null.
 */
package com.app.model.response;

public class InitAppResponse
{
    // 成功失败
    private int isSucceed;
    private String msg;
    
    // 1:用户登录，2:系统添加
    private int isMobileReg;
    private int isBoyMobileReg;

    // 实名认证展示的用户群 0:所有，1:只女，2:只男，3:都不展示
    private int realnameScope;
    
    // 服务端自动选择展现哪些界面 1 选男士， 0 默认  选女士
    private int isAutoClickMan;
    
    //隐私政策是否显示勾选按钮  1:显示   0:不显示     默认0
    private int isCheckAgreement;
    
    // App业务资质的URL(第一个页面的)
    private String businessAptitudeUrl;
    //隐私政策的URL(第一个页面的)
    private String privacyAgreementUrl;
    //用户注册协议的URL
    private String registerAgreementUrl;
    
    /**
     * Has a getter but no setter, and no method here assigns it. Its value therefore depends on
     * whatever fills the object's fields directly, and it stays null otherwise.
     */
    private String permissionMsg;

    public String getPermissionMsg() {
        return permissionMsg;
    }

    public String getRegisterAgreementUrl() {
        return registerAgreementUrl;
    }

    public void setRegisterAgreementUrl(String registerAgreementUrl) {
        this.registerAgreementUrl = registerAgreementUrl;
    }

    public String getPrivacyAgreementUrl() {
        return privacyAgreementUrl;
    }

    public void setPrivacyAgreementUrl(String privacyAgreementUrl) {
        this.privacyAgreementUrl = privacyAgreementUrl;
    }

    public String getBusinessAptitudeUrl() {
        return businessAptitudeUrl;
    }

    public void setBusinessAptitudeUrl(String businessAptitudeUrl) {
        this.businessAptitudeUrl = businessAptitudeUrl;
    }

    public int getIsCheckAgreement()
    {
        return isCheckAgreement;
    }
    
    public void setIsCheckAgreement(int isCheckAgreement)
    {
        this.isCheckAgreement = isCheckAgreement;
    }
    
    public int getIsAutoClickMan()
    {
        return isAutoClickMan;
    }
    
    public void setIsAutoClickMan(int isAutoClickMan)
    {
        this.isAutoClickMan = isAutoClickMan;
    }
    
    public int getIsBoyMobileReg()
    {
        return isBoyMobileReg;
    }
    
    public void setIsBoyMobileReg(int isBoyMobileReg)
    {
        this.isBoyMobileReg = isBoyMobileReg;
    }
    
    /**
     * Values outside 0 to 3 are stored as given, so readers must handle them.
     */
    public int getRealnameScope()
    {
        return realnameScope;
    }
    
    public void setRealnameScope(int realnameScope)
    {
        this.realnameScope = realnameScope;
    }
    
    public int getIsSucceed()
    {
        return isSucceed;
    }
    
    public void setIsSucceed(int isSucceed)
    {
        this.isSucceed = isSucceed;
    }
    
    public String getMsg()
    {
        return msg;
    }
    
    public void setMsg(String msg)
    {
        this.msg = msg;
    }
    
    public int getIsMobileReg()
    {
        return isMobileReg;
    }
    
    public void setIsMobileReg(int isMobileReg)
    {
        this.isMobileReg = isMobileReg;
    }
}
