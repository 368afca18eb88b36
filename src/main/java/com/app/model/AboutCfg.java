/*
 * Serializable bean holding page URLs, help texts, an expiration string and an integer stop time.
 * The Coopen getters and setters read and write the onLoadUrl and clickUrl fields, so their
 * property names differ from the field names. getWelcomeImg turns a relative image path into an
 * absolute one when it is read.
 */
package com.app.model;

import com.app.YYApplication;
import com.yy.util.text.StringUtils;

import java.io.Serializable;

public class AboutCfg implements Serializable {

	private static final long serialVersionUID = -607730656040381013L;
	private String welcomeUrl;
	private String onLoadUrl;
	private String clickUrl;
	private String securityCenter;
	private String helpAnswer;
	private String welcomeImg;
	private String expirationTime;
	private int stopTime;
	
	public String getWelcomeUrl() {
		return welcomeUrl;
	}

	public void setWelcomeUrl(String welcomeUrl) {
		this.welcomeUrl = welcomeUrl;
	}

	public String getCoopenLoadUrl() {
		return onLoadUrl;
	}

	public void setCoopenLoadUrl(String coopenLoadUrl) {
		this.onLoadUrl = coopenLoadUrl;
	}

	public String getCoopenClickUrl() {
		return clickUrl;
	}

	public void setCoopenClickUrl(String coopenClickUrl) {
		this.clickUrl = coopenClickUrl;
	}

	public String getSecurityCenter() {
		return securityCenter;
	}

	public void setSecurityCenter(String securityCenter) {
		this.securityCenter = securityCenter;
	}

	public String getHelpAnswer() {
		return helpAnswer;
	}

	public void setHelpAnswer(String helpAnswer) {
		this.helpAnswer = helpAnswer;
	}

	/**
	 * A non-empty value that does not start with "http", in any letter case after trimming, gets
	 * the application base URL and a slash put in front. For example, "img/w.png" becomes base +
	 * "/img/w.png". The result is written back to the field, and later calls start from it.
	 */
	public String getWelcomeImg() {
		if (!StringUtils.isEmpty(welcomeImg)
				&& !welcomeImg.trim().toLowerCase().startsWith("http")) {
			welcomeImg = YYApplication.getInstance().getBaseUrl() + "/"
					+ welcomeImg;
		}
		return welcomeImg;
	}

	public void setWelcomeImg(String welcomeImg) {
		this.welcomeImg = welcomeImg;
	}

	public String getExpirationTime() {
		return expirationTime;
	}

	public void setExpirationTime(String expirationTime) {
		this.expirationTime = expirationTime;
	}
	public int getStopTime() {
		return stopTime;
	}

	public void setStopTime(int stopTime) {
		this.stopTime = stopTime;
	}
}
