package com.yy.dialog;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Content of a NotificationDialog: title, message, style and button labels.
 */
public class DialogParams implements Serializable {

	private static final long serialVersionUID = 1L;

	/** The message is HTML (for example lines separated by &lt;br&gt;). */
	public static final int STYLE_HTML = 1;

	private String title;
	private String message;
	private int style;
	private ArrayList<String> buttons;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getStyle() {
		return style;
	}

	public void setStyle(int style) {
		this.style = style;
	}

	public ArrayList<String> getButtons() {
		return buttons;
	}

	public void setButtons(ArrayList<String> buttons) {
		this.buttons = buttons;
	}
}
