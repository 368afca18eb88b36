package com.app.model;

import java.io.Serializable;

public class EmojiBean implements Serializable {
	private int redId;
	private String data;

	public EmojiBean(int redId, String data) {
		this.redId = redId;
		this.data = data;
	}

	public int getRedId() {
		return redId;
	}

	public void setRedId(int redId) {
		this.redId = redId;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
