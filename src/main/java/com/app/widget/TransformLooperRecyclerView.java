package com.app.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import java.util.List;

/**
 * An endless vertical list that scrolls by itself: the adapter ({@link LoopAdapter}) repeats its
 * data without end, the list starts in the middle of that range and, once started, moves on by
 * one row every LOOP_INTERVAL. Rows shrink and fade the farther they are from the middle.
 * While the callback says no popup can show (e.g. another tab is open) the loop waits.
 */
public class TransformLooperRecyclerView extends RecyclerView {

	private static final long LOOP_INTERVAL = 3000;
	private static final long RESUME_DELAY = 3000;
	private static final float MIN_SCALE = 0.85f;
	private static final float MIN_ALPHA = 0.6f;

	public interface PopupWindowCanShowCallback {
		boolean canShow();
	}

	private PopupWindowCanShowCallback popupWindowCanShowCallback;
	private boolean looping;

	private final Runnable loopRunnable = new Runnable() {
		@Override
		public void run() {
			if (!looping) {
				return;
			}
			if (popupWindowCanShowCallback == null || popupWindowCanShowCallback.canShow()) {
				View first = getChildCount() > 0 ? getChildAt(0) : null;
				int step = first != null ? first.getHeight() : getHeight() / 6;
				if (step > 0) {
					smoothScrollBy(0, step);
				}
			}
			postDelayed(this, LOOP_INTERVAL);
		}
	};

	public TransformLooperRecyclerView(Context context) {
		super(context);
	}

	public TransformLooperRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TransformLooperRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setPopupWindowCanShowCallback(PopupWindowCanShowCallback callback) {
		this.popupWindowCanShowCallback = callback;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		super.setAdapter(adapter);
		if (adapter instanceof LoopAdapter) {
			int raw = ((LoopAdapter) adapter).getItemRawCount();
			if (raw > 0) {
				int middle = Integer.MAX_VALUE / 2;
				scrollToPosition(middle - middle % raw);
			}
		}
	}

	/**
	 * Starts moving on by one row every LOOP_INTERVAL.
	 */
	public void startLoop() {
		looping = true;
		removeCallbacks(loopRunnable);
		postDelayed(loopRunnable, LOOP_INTERVAL);
	}

	/**
	 * Stops the scrolling under way and lets the loop go on only after RESUME_DELAY, so a row
	 * the user touched stays in place.
	 */
	public void reset() {
		stopScroll();
		removeCallbacks(loopRunnable);
		if (looping) {
			postDelayed(loopRunnable, RESUME_DELAY);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(loopRunnable);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (looping) {
			removeCallbacks(loopRunnable);
			postDelayed(loopRunnable, LOOP_INTERVAL);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		transformChildren();
	}

	@Override
	public void onScrolled(int dx, int dy) {
		super.onScrolled(dx, dy);
		transformChildren();
	}

	private void transformChildren() {
		float center = getHeight() / 2f;
		if (center <= 0) {
			return;
		}
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			float childCenter = (child.getTop() + child.getBottom()) / 2f;
			float fraction = Math.min(1f, Math.abs(childCenter - center) / center);
			float scale = 1f - (1f - MIN_SCALE) * fraction;
			child.setScaleX(scale);
			child.setScaleY(scale);
			child.setAlpha(1f - (1f - MIN_ALPHA) * fraction);
		}
	}

	/**
	 * A vertical LinearLayoutManager whose smooth scrolls run slowly, so the loop glides.
	 */
	public static class ScrollLinearLayoutManager extends LinearLayoutManager {

		private static final float MILLISECONDS_PER_INCH = 150f;

		public ScrollLinearLayoutManager(Context context) {
			super(context, LinearLayoutManager.VERTICAL, false);
		}

		@Override
		public void smoothScrollToPosition(RecyclerView recyclerView, State state, int position) {
			LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
				@Override
				protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
					return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
				}
			};
			scroller.setTargetPosition(position);
			startSmoothScroll(scroller);
		}
	}

	/**
	 * An adapter that repeats its data without end: positions run past the data size and are
	 * mapped back with position % getItemRawCount().
	 */
	public static abstract class LoopAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

		private List<T> list;

		public LoopAdapter(List<T> list) {
			this.list = list;
		}

		public List<T> getList() {
			return list;
		}

		public void setList(List<T> list) {
			this.list = list;
		}

		/**
		 * The size of the data itself.
		 */
		public int getItemRawCount() {
			return list == null ? 0 : list.size();
		}

		@Override
		public int getItemCount() {
			return getItemRawCount() > 0 ? Integer.MAX_VALUE : 0;
		}
	}
}
