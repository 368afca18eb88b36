package com.app.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.yy.util.AppLogger;

/**
 * A RecyclerView that survives the "Inconsistency detected" IndexOutOfBoundsException the
 * support RecyclerView throws when its adapter data changes during a layout pass: that layout
 * pass is dropped and the next one shows the current data.
 */
public class HotFixRecyclerView extends RecyclerView {

	public HotFixRecyclerView(Context context) {
		super(context);
	}

	public HotFixRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HotFixRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		try {
			super.onLayout(changed, l, t, r, b);
		} catch (IndexOutOfBoundsException e) {
			AppLogger.error("HotFixRecyclerView onLayout: " + e.getMessage());
		}
	}

	@Override
	public void onScrolled(int dx, int dy) {
		try {
			super.onScrolled(dx, dy);
		} catch (IndexOutOfBoundsException e) {
			AppLogger.error("HotFixRecyclerView onScrolled: " + e.getMessage());
		}
	}
}
