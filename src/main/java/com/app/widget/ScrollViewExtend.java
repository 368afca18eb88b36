/*
 * Passes every scroll-position change from ScrollView's onScrollChanged to at most one listener,
 * along with this view and its new and old offsets.
 */
package com.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports its scroll position changes to a listener.
 */
public class ScrollViewExtend extends ScrollView {

	public interface OnScrollListener {
		void onScrollChanged(ScrollViewExtend v, int l, int t, int oldl, int oldt);
	}

	private OnScrollListener onScrollListener;

	public ScrollViewExtend(Context context) {
		super(context);
	}

	public ScrollViewExtend(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollViewExtend(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Only one listener is held. A new call replaces the old one, and null stops the forwarding.
	 */
	public void setOnScrollListener(OnScrollListener listener) {
		this.onScrollListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// ScrollView finishes its own handling before the listener hears of the change.
		super.onScrollChanged(l, t, oldl, oldt);
		if (onScrollListener != null) {
			onScrollListener.onScrollChanged(this, l, t, oldl, oldt);
		}
	}
}
