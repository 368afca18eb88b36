/*
 * Bundles the app's configuration objects, covering pay URLs, popups, disturb, about, say-hello,
 * reply, push, QA, butler, matchmaker, other, male pay, member center, service, task and lovers
 * background music, into one Serializable object. Each object is reached only through its own
 * getter and setter, and any that was never set is null. Java serialization walks every non-null,
 * non-transient field, so writing this object works only if each nested Cfg type that is present
 * is itself serializable.
 */
package com.app.model.response;

import com.app.model.AboutCfg;
import com.app.model.ButlerCfg;
import com.app.model.DisturbCfg;
import com.app.model.LoversBgmCfg;
import com.app.model.MatchmakerCfg;
import com.app.model.MemberCenterCfg;
import com.app.model.OtherCfg;
import com.app.model.PayMaleCfg;
import com.app.model.PayUrlCfg;
import com.app.model.PopupCfg;
import com.app.model.PushCfg;
import com.app.model.QACfg;
import com.app.model.ReplyCfg;
import com.app.model.SayHelloCfg;
import com.app.model.ServiceCfg;
import com.app.model.TaskCfg;

import java.io.Serializable;

public class GetConfigInfoResponse implements Serializable
{
	
	/**
	 * A fixed serialVersionUID keeps previously serialized copies readable after compatible edits.
	 * Changing it makes deserializing older data fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -1651888948885560367L;
	
	private PayUrlCfg payUrlCfg;
	private PopupCfg popupCfg;
	private DisturbCfg disturbCfg;
	private AboutCfg aboutCfg;
	private SayHelloCfg sayHelloCfg;
	private ReplyCfg replyCfg;
	private PushCfg pushCfg;
	private QACfg qaCfg;
	/**
	 * The field is named sayHelloButlerCfg, but its accessors are getButlerCfg and setButlerCfg.
	 * Mapping by field name sees sayHelloButlerCfg, while mapping by accessor name sees butlerCfg,
	 * so renaming either side changes what such mapping matches.
	 */
	private ButlerCfg sayHelloButlerCfg;

	/**是我参与的红娘婚配活动*/
	private MatchmakerCfg matchmakerCfg;



	/**
	 * 其他类型
	 */
	private OtherCfg otherCfg;

	/**
	 * 男用户配置
	 */
	private PayMaleCfg payMaleCfg;

	/**
	 * 会员中心配置
	 */
	private MemberCenterCfg memberCenterCfg;

	/**
	 * 客服配置
	 */
	private ServiceCfg serviceCfg;

	/**
	 * 任务配置
	 */
	private TaskCfg taskCfg;

	/**
	 * 情侣资料铃声配置
	 */
	private LoversBgmCfg loversBgmCfg;

	public ButlerCfg getButlerCfg() {
		return sayHelloButlerCfg;
	}

	public void setButlerCfg(ButlerCfg buttlerCfg) {
		this.sayHelloButlerCfg = buttlerCfg;
	}

	public QACfg getQaCfg() {
		return qaCfg;
	}
	public void setQaCfg(QACfg qaCfg) {
		this.qaCfg = qaCfg;
	}
	public PushCfg getPushCfg() {
		return pushCfg;
	}

	public void setPushCfg(PushCfg pushCfg) {
		this.pushCfg = pushCfg;
	}

	public ReplyCfg getReplyCfg() {
		return replyCfg;
	}

	public void setReplyCfg(ReplyCfg replyCfg) {
		this.replyCfg = replyCfg;
	}

	public SayHelloCfg getSayHelloCfg() {
		return sayHelloCfg;
	}

	public void setSayHelloCfg(SayHelloCfg sayHelloCfg) {
		this.sayHelloCfg = sayHelloCfg;
	}

	public PayUrlCfg getPayUrlCfg() {
		return payUrlCfg;
	}

	public void setPayUrlCfg(PayUrlCfg payUrlCfg) {
		this.payUrlCfg = payUrlCfg;
	}

	public AboutCfg getAboutCfg() {
		return aboutCfg;
	}

	public void setAboutCfg(AboutCfg aboutCfg) {
		this.aboutCfg = aboutCfg;
	}

	public PopupCfg getPopupCfg() {
		return popupCfg;
	}

	public void setPopupCfg(PopupCfg popupCfg) {
		this.popupCfg = popupCfg;
	}

	public DisturbCfg getDisturbCfg() {
		return disturbCfg;
	}

	public void setDisturbCfg(DisturbCfg disturbCfg) {
		this.disturbCfg = disturbCfg;
	}

	public MatchmakerCfg getMatchmakerCfg() {
		return matchmakerCfg;
	}

	public void setMatchmakerCfg(MatchmakerCfg matchmakerCfg) {
		this.matchmakerCfg = matchmakerCfg;
	}

	public OtherCfg getOtherCfg() {
		return otherCfg;
	}

	public void setOtherCfg(OtherCfg otherCfg) {
		this.otherCfg = otherCfg;
	}

	public PayMaleCfg getPayMaleCfg() {
		return payMaleCfg;
	}

	public void setPayMaleCfg(PayMaleCfg payMaleCfg) {
		this.payMaleCfg = payMaleCfg;
	}

	public MemberCenterCfg getMemberCenterCfg() {
		return memberCenterCfg;
	}

	public void setMemberCenterCfg(MemberCenterCfg memberCenterCfg) {
		this.memberCenterCfg = memberCenterCfg;
	}

	/**
	 * Same ServiceCfg type that CheckUserRelationshipResponse carries. It is null until set here.
	 */
	public ServiceCfg getServiceCfg() {
		return serviceCfg;
	}

	public void setServiceCfg(ServiceCfg serviceCfg) {
		this.serviceCfg = serviceCfg;
	}

	public TaskCfg getTaskCfg() {
		return taskCfg;
	}

	public void setTaskCfg(TaskCfg taskCfg) {
		this.taskCfg = taskCfg;
	}

	public LoversBgmCfg getLoversBgmCfg() {
		return loversBgmCfg;
	}

	public void setLoversBgmCfg(LoversBgmCfg loversBgmCfg) {
		this.loversBgmCfg = loversBgmCfg;
	}
}
