/*
 * Serializable question record: an id, the question text, an answer list, the boy and girl answer
 * ids, an emoji list and a background image URL. The getters and setters do no checking, and any
 * field left unset stays null.
 */
package com.app.model;

import java.io.Serializable;
import java.util.List;

public class LoversQa implements Serializable{
	private String questionId;
	private String question;//问题
	private List<LoversAnswer> answerList;//答案
	private String boyAnswerId;//男生Id
	private String girlAnswerId;//女生Id
	private List<LoversEmoji> loversEmojiList;
	private String questionBgUrl;
	
	public String getQuestionId() {
		return questionId;
	}
	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}
	public String getQuestion() {
		return question;
	}
	public void setQuestion(String question) {
		this.question = question;
	}
	/**
	 * Returns the stored list itself, so changes the caller makes to it also change this record.
	 */
	public List<LoversAnswer> getAnswerList() {
		return answerList;
	}
	public void setAnswerList(List<LoversAnswer> answerList) {
		this.answerList = answerList;
	}
	public String getGirlAnswerId() {
		return girlAnswerId;
	}
	public void setGirlAnswerId(String girlAnswerId) {
		this.girlAnswerId = girlAnswerId;
	}
	public String getBoyAnswerId() {
		return boyAnswerId;
	}
	public void setBoyAnswerId(String boyAnswerId) {
		this.boyAnswerId = boyAnswerId;
	}
	public List<LoversEmoji> getLoversEmojiList() {
		return loversEmojiList;
	}
	/**
	 * Stores the caller's list reference, not a copy.
	 */
	public void setLoversEmojiList(List<LoversEmoji> loversEmojiList) {
		this.loversEmojiList = loversEmojiList;
	}
	public String getQuestionBgUrl() {
		return questionBgUrl;
	}
	
	public void setQuestionBgUrl(String questionBgUrl) {
		this.questionBgUrl = questionBgUrl;
	}

}
