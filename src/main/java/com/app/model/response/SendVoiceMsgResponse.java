/*
 * Holds the result of sending a voice message, with the same fields in the same order as
 * SendMsgResponse. Each getter and setter returns and stores its field unchanged. The two classes
 * share no type, so a field added to one is not added to the other.
 */
package com.app.model.response;

public class SendVoiceMsgResponse {
	private int isSucceed;
	private String msg;
	/**
	 * errType and isSucceed are set separately, and nothing here keeps them in agreement.
	 */
	private int errType;
	private String url;
	private int evaluateDialogFlag;
	private String msgTail;// 返回充值的消息
	private int giftType; // 1:显示送礼物
	
	public int getIsSucceed() {
		return isSucceed;
	}

	public void setIsSucceed(int isSucceed) {
		this.isSucceed = isSucceed;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public int getErrType() {
		return errType;
	}

	public void setErrType(int errType) {
		this.errType = errType;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getEvaluateDialogFlag() {
		return evaluateDialogFlag;
	}

	public void setEvaluateDialogFlag(int evaluateDialogFlag) {
		this.evaluateDialogFlag = evaluateDialogFlag;
	}

	public String getMsgTail() {
		return msgTail;
	}

	public void setMsgTail(String msgTail) {
		this.msgTail = msgTail;
	}

	public int getGiftType() {
		return giftType;
	}

	public void setGiftType(int giftType) {
		this.giftType = giftType;
	}
}
