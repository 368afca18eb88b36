/*
 * Holds the result of picking out one user: matching and interception ints, the chosen User, a
 * message, a voice switch and an interception link. Each field has a plain getter and setter. When
 * the user is not set, getUser returns null.
 */
package com.app.model.response;

import com.app.model.User;

public class SingleOutUserResponse {
	private int isMatching;
	private int isInterception;
	private User user;
	private String msg;
	private int isShowVoice;
	/**
	 * The link is stored as given and is not tied to isInterception; either can be set without the
	 * other.
	 */
	private String interceptUrl;
	
	public int getIsMatching() {
		return isMatching;
	}

	public void setIsMatching(int isMatching) {
		this.isMatching = isMatching;
	}
	
	public int getIsInterception() {
		return isInterception;
	}

	public void setIsInterception(int isInterception) {
		this.isInterception = isInterception;
	}
	
	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}
	
	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
	
	public int getIsShowVoice() {
		return isShowVoice;
	}

	public void setIsShowVoice(int isShowVoice) {
		this.isShowVoice = isShowVoice;
	}

	public String getInterceptUrl() {
		return interceptUrl;
	}

	public void setInterceptUrl(String interceptUrl) {
		this.interceptUrl = interceptUrl;
	}
}
