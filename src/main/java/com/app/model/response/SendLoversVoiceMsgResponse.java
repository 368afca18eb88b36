/*
 * Holds the result of sending a voice message: a success int, a message, charm and emoji bonus
 * values, an error type and an evaluation dialog flag. Each field has a getter and a setter that
 * return and store it unchanged, and nothing is checked. An unset int reads 0 and an unset string
 * reads null.
 */
package com.app.model.response;

public class SendLoversVoiceMsgResponse {
	private int isSucceed;
	private String msg;
	private int charmValueTime;//魅力值加成
	private int emojiTime;// 表情加成
	private String emojiText;//多巴胺表情
	private int charmValue;
	/**
	 * errType is not derived from isSucceed; the two are set independently, so a caller must set
	 * both to keep them consistent.
	 */
	private int errType;
	
	public int getCharmValueTime() {
		return charmValueTime;
	}

	public void setCharmValueTime(int charmValueTime) {
		this.charmValueTime = charmValueTime;
	}

	public int getEmojiTime() {
		return emojiTime;
	}

	public void setEmojiTime(int emojiTime) {
		this.emojiTime = emojiTime;
	}

	public String getEmojiText() {
		return emojiText;
	}

	public void setEmojiText(String emojiText) {
		this.emojiText = emojiText;
	}

	public int getCharmValue() {
		return charmValue;
	}

	public void setCharmValue(int charmValue) {
		this.charmValue = charmValue;
	}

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


	/**
	 * Declared among the accessors, which has no effect in Java; it reads 0 unless set.
	 */
	private int evaluateDialogFlag;
	
	public int getErrType() {
		return errType;
	}

	public void setErrType(int errType) {
		this.errType = errType;
	}

	public int getEvaluateDialogFlag() {
		return evaluateDialogFlag;
	}

	public void setEvaluateDialogFlag(int evaluateDialogFlag) {
		this.evaluateDialogFlag = evaluateDialogFlag;
	}
}
