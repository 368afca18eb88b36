/*
 * Keeps senior-member chat settings in one lazily created instance: prompt texts with their
 * service ids, counters, flags for the consent checkbox and for whether a chat may be started, and
 * the member status. showSeniorMemberTips reads that status to show or hide a TextView. Two
 * setters take strings and parse them into ints, keeping the old value when the string is empty.
 * One flag is not held in a field at all; it is written to and read from AppSettings under a fixed
 * key, so it lives apart from this object's other state.
 */
package com.app.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.YYApplication;
import com.app.util.prefs.AppSettings;

/**
 * 高级会员相关
 */
public class SeniorMemberCfg {

    /**
     * Created on the first getInstance call and returned by every later call. The public
     * constructor still lets callers build separate instances that getInstance never returns.
     */
    private static SeniorMemberCfg instance;

    private String temporaryServiceId; //临时服务id
    private String spaceSeniorMemberPayTxt; //冲会员时提示文案
    private int dialogCount;  //弹框次数
    private int  islessThanBeans; //逗币是否不足
    private  String useMessageRuleTxt;// 文字规则
    private  String useMessageRuleTxt2;//文字规则2
    private  String useMessageRuleServiceid;// 规则服务id
    private  String lessThanBeansTxt;//逗币不足提示文案
    private  String lessThanBeansServiceid; //逗币不足服务id
    private  String checkboxTxt;// 文字选项checkbox文案
    private  String checkboxServiceid;// 文字选项checkbox的服务id
    private  String userOfflineTxt; //当聊天对方离线时提示文案
    private  String userOfflineTxtServiceid;// userOfflineTxt的服务id
    /**
     * Compared with 1 in showSeniorMemberTips; any other value, including the default 0, counts as
     * not a member there.
     */
    private  int isSeniorMember; //时否是高级会员
    private  int memberSpaceChangeCount = 0;
    private  int userOfflineShowNum;
    private  int dialogTypeFlag; //弹框的类型标识
    private  boolean isChecked;// 是否条约复选框选中
    private  boolean isCanSend;// 是否可以发起聊天

    private static Context mContext;


    public static SeniorMemberCfg getInstance() {
        if (instance == null)
            instance = new SeniorMemberCfg();
        // Reassigned on each call, so the static context is set to the application object rather
        // than to an activity.
        mContext = YYApplication.getInstance();
        return instance;
    }

    public SeniorMemberCfg() {

    }

    public boolean isCanSend() {
        return isCanSend;
    }

    public void setIsCanSend(boolean isCanSend) {
        this.isCanSend = isCanSend;
    }


    public int getMemberSpaceChangeCount() {
        return memberSpaceChangeCount;
    }

    public void setMemberSpaceChangeCount(int memberSpaceChangeCount) {
        this.memberSpaceChangeCount = memberSpaceChangeCount;
    }

    public int getIslessThanBeans() {
        return islessThanBeans;
    }

    public void setIslessThanBeans(int islessThanBeans) {
        this.islessThanBeans = islessThanBeans;
    }

    public String getTemporaryServiceId() {
        return temporaryServiceId;
    }

    public void setTemporaryServiceId(String temporaryServiceId) {
        this.temporaryServiceId = temporaryServiceId;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }


    public int getIsSeniorMember() {
        return isSeniorMember;
    }

    public void setIsSeniorMember(int seniorMember) {
        this.isSeniorMember = seniorMember;
    }

    public int getDialogCount() {
        return dialogCount;
    }

    public void setDialogCount(int dialogCount) {
        this.dialogCount = dialogCount;
    }

    public String getUseMessageRuleTxt() {
        return useMessageRuleTxt;
    }

    public void setUseMessageRuleTxt(String useMessageRuleTxt) {
        this.useMessageRuleTxt = useMessageRuleTxt;
    }

    public String getUseMessageRuleTxt2() {
        return useMessageRuleTxt2;
    }

    public void setUseMessageRuleTxt2(String useMessageRuleTxt2) {
        this.useMessageRuleTxt2 = useMessageRuleTxt2;
    }

    public String getUseMessageRuleServiceid() {
        return useMessageRuleServiceid;
    }

    public void setUseMessageRuleServiceid(String useMessageRuleServiceid) {
        this.useMessageRuleServiceid = useMessageRuleServiceid;
    }

    public String getLessThanBeansTxt() {
        return lessThanBeansTxt;
    }

    public void setLessThanBeansTxt(String lessThanBeansTxt) {
        this.lessThanBeansTxt = lessThanBeansTxt;
    }

    public String getLessThanBeansServiceid() {
        return lessThanBeansServiceid;
    }

    public void setLessThanBeansServiceid(String lessThanBeansServiceid) {
        this.lessThanBeansServiceid = lessThanBeansServiceid;
    }

    public String getCheckboxTxt() {
        return checkboxTxt;
    }

    public void setCheckboxTxt(String checkboxTxt) {
        this.checkboxTxt = checkboxTxt;
    }

    public String getCheckboxServiceid() {
        return checkboxServiceid;
    }

    public void setCheckboxServiceid(String checkboxServiceid) {
        this.checkboxServiceid = checkboxServiceid;
    }

    public String getUserOfflineTxt() {
        return userOfflineTxt;
    }

    public void setUserOfflineTxt(String offlineTxt) {
        this.userOfflineTxt = offlineTxt;
    }

    public String getUserOfflineTxtServiceid() {
        return userOfflineTxtServiceid;
    }

    public void setUserOfflineTxtServiceid(String offlineTxtServiceid) {
        this.userOfflineTxtServiceid = offlineTxtServiceid;
    }

    public int getUserOfflineShowNum() {
        return userOfflineShowNum;
    }

    public void setUserOfflineShowNum(String offlineShowNum) {
        // Null or empty input leaves the previous count in place. Otherwise the text must be a
        // decimal integer: "3" gives 3, while "3a" makes Integer.parseInt throw
        // NumberFormatException.
        if (!TextUtils.isEmpty(offlineShowNum)) {
            this.userOfflineShowNum = Integer.parseInt(offlineShowNum);
        }
    }

    public int getDialogTypeFlag() {
        return dialogTypeFlag;
    }

    public void setDialogTypeFlag(String  typeFlag) {
       // Same rule as setUserOfflineShowNum: empty text keeps the old flag, "2" sets 2, and
       // non-numeric text throws NumberFormatException.
       if(!TextUtils.isEmpty(typeFlag)){
           this.dialogTypeFlag = Integer.parseInt(typeFlag);
       }
    }

    public String getSpaceSeniorMemberPayTxt() {
        return spaceSeniorMemberPayTxt;
    }

    public void setSpaceSeniorMemberPayTxt(String spaceSeniorMemberPayTxt) {
        this.spaceSeniorMemberPayTxt = spaceSeniorMemberPayTxt;
    }


    public void showSeniorMemberTips(TextView tv) {
        // Reads the status from the shared instance rather than from this object, so a separately
        // constructed SeniorMemberCfg still follows the singleton's value.
        if (SeniorMemberCfg.getInstance().getIsSeniorMember() ==1) {
            tv.setVisibility(View.VISIBLE);
            tv.setText("短信发送成功");
        } else {
            // Uses GONE rather than INVISIBLE, so the TextView takes no space in the layout.
            tv.setVisibility(View.GONE);
        }
    }

    /**
     * 设置是否显示会员空间截流的条数
     */
    public void setSeniorMemberFlag(int  flag){
        // Written through AppSettings under the key isShowSeniorMember, not into a field of this
        // object; getSeniorMemberFlag reads it back from there.
        AppSettings.getInstance().putInt("isShowSeniorMember", flag);
    }

    /**
     *获取是否显示高级会员空间条数
     */
    public int getSeniorMemberFlag(){
       // Passes 0 as the default to use when nothing has been stored under the key.
       return AppSettings.getInstance().getInt("isShowSeniorMember",0);
    }

}
