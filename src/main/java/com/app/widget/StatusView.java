/*
 * Adds its own spinner and empty text as hidden children in the constructor. Every show call then
 * walks all children. Each status view is made visible only if it is the one asked for, and every
 * other child, meaning the content from the layout, is visible only when no status view is asked
 * for.
 */
package com.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.R;

/**
 * Switches between loading, empty and content: the children declared inside it in the layout
 * are the content; the loading spinner and the empty text are its own.
 */
public class StatusView extends FrameLayout {

	private ProgressBar loadingView;
	private TextView emptyView;

	public StatusView(Context context) {
		this(context, null);
	}

	public StatusView(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadingView = new ProgressBar(context);
		loadingView.setVisibility(View.GONE);
		addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		emptyView = new TextView(context);
		emptyView.setText(R.string.status_view_empty);
		emptyView.setTextColor(getResources().getColor(R.color.common_dialog_sub_color));
		emptyView.setGravity(Gravity.CENTER);
		emptyView.setVisibility(View.GONE);
		addView(emptyView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}

	public void showLoading() {
		show(loadingView);
	}

	public void showEmpty() {
		show(emptyView);
	}

	public void showContent() {
		show(null);
	}

	private void show(View statusView) {
		// The container itself is made visible too, so any show call brings back a StatusView that
		// was hidden elsewhere.
		setVisibility(View.VISIBLE);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child == loadingView || child == emptyView) {
				// Example: showEmpty leaves the spinner gone, the empty text visible and the
				// content gone. showContent passes null, which hides both status views and shows
				// the content.
				child.setVisibility(child == statusView ? View.VISIBLE : View.GONE);
			} else {
				child.setVisibility(statusView == null ? View.VISIBLE : View.GONE);
			}
		}
	}
}
