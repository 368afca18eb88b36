package com.app.widget.viewflow;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.R;

/**
 * The save bar under the profile-edit pages. Each page registers its save action and its enabled
 * state under its page index; the bar shows those of the page on screen.
 */
public class ItemSaveWidget extends FrameLayout {

	private final SparseArray<OnClickListener> listeners = new SparseArray<OnClickListener>();
	private final SparseBooleanArray enabled = new SparseBooleanArray();
	private int currentIndex;
	private TextView saveButton;

	public ItemSaveWidget(Context context) {
		super(context);
		init(context);
	}

	public ItemSaveWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.item_save_widget, this, true);
		saveButton = (TextView) findViewById(R.id.item_save_button);
		saveButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				OnClickListener listener = listeners.get(currentIndex);
				if (listener != null && enabled.get(currentIndex)) {
					listener.onClick(v);
				}
			}
		});
		saveButton.setEnabled(false);
	}

	public void setSaveClickListener(int pageIndex, OnClickListener listener) {
		listeners.put(pageIndex, listener);
	}

	public void setSaveEnabled(boolean enable, int pageIndex) {
		enabled.put(pageIndex, enable);
		if (pageIndex == currentIndex) {
			saveButton.setEnabled(enable);
		}
	}

	/** The page now on screen. */
	public void setCurrentIndex(int pageIndex) {
		currentIndex = pageIndex;
		saveButton.setEnabled(enabled.get(pageIndex));
	}
}
