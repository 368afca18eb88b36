/*
 * Serializable pair of an int resource id and a string, both set in the constructor and
 * replaceable through setters.
 */
package com.app.model;

import java.io.Serializable;

public class EmojiBean implements Serializable {
	private int resId;
	private String data;

	public EmojiBean(int resId, String data) {
		this.resId = resId;
		this.data = data;
	}

	public int getResId() {
		return resId;
	}

	public void setResId(int resId) {
		this.resId = resId;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
