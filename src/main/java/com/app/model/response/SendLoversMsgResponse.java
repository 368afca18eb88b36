/*
 * Holds the result of sending a message: a success int, a text message, a suitable int, and charm
 * and emoji bonus values. Each field has a getter and a setter that return and store it unchanged.
 * None of the fields is computed from another; an unset int reads 0 and an unset string reads
 * null.
 */
package com.app.model.response;

public class SendLoversMsgResponse {
	private int isSucceed;
	private String msg;
	private int suitable;
	/**
	 * charmValueTime and charmValue are stored separately, and nothing here works out one from the
	 * other.
	 */
	private int charmValueTime;//魅力值加成
	private int emojiTime;// 表情加成
	private String emojiText;//多巴胺表情
	private int charmValue;
	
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

	public int getSuitable() {
		return suitable;
	}

	public void setSuitable(int suitable) {
		this.suitable = suitable;
	}
}
