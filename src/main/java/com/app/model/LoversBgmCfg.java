/*
 * Serializable settings holding an integer versions value and four URL strings, with plain getters
 * and setters. The class declares no serialVersionUID, so Java computes one from the class
 * structure, and any field change alters it.
 */
package com.app.model;

import java.io.Serializable;

public class LoversBgmCfg implements Serializable{
	private int versions;
	private String matchSucceedUrl ;
	private String selectUnifyUrl;
	private String countDownUrl;
	private String questionShowUrl;
	
	public int getVersions() {
		return versions;
	}
	public void setVersions(int versions) {
		this.versions = versions;
	}
	public String getMatchSucceedUrl() {
		return matchSucceedUrl;
	}
	public void setMatchSucceedUrl(String matchSucceedUrl) {
		this.matchSucceedUrl = matchSucceedUrl;
	}
	public String getSelectUnifyUrl() {
		return selectUnifyUrl;
	}
	public void setSelectUnifyUrl(String selectUnifyUrl) {
		this.selectUnifyUrl = selectUnifyUrl;
	}
	public String getCountDownUrl() {
		return countDownUrl;
	}
	public void setCountDownUrl(String countDownUrl) {
		this.countDownUrl = countDownUrl;
	}
	public String getQuestionShowUrl() {
		return questionShowUrl;
	}
	public void setQuestionShowUrl(String questionShowUrl) {
		this.questionShowUrl = questionShowUrl;
	}

}
