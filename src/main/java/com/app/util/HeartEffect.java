/*
 * Animates hearts over an anchor view. A Runnable on a main-looper Handler re-posts itself every
 * interval while the running flag is set. Each pass adds an ImageView with its own copy of the
 * heart to the container, centred on the anchor, and runs a rise, drift, fade and scale set. When
 * that set ends, it removes the view again. stop clears the flag and the pending post, then
 * removes every heart still tracked. Calls should come from the main thread, because the heart
 * list is also changed in animation callbacks there.
 */
package com.app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Random;

/**
 * Floating hearts: while started, a small heart appears over the anchor every HEART_INTERVAL,
 * rises with a sideways drift, grows a little and fades out. The hearts live in the container.
 */
public class HeartEffect {

	/**
	 * Both times are in milliseconds; at 400 ms apart with 2000 ms each, about five hearts are on
	 * screen at once.
	 */
	private static final long HEART_INTERVAL = 400;
	private static final long HEART_DURATION = 2000;

	private final Context context;
	private final FrameLayout container;
	private final View anchor;
	private final Drawable heart;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Random random = new Random();
	private final java.util.List<View> hearts = new java.util.ArrayList<View>();
	/**
	 * Read by the spawn loop; false ends the loop at its next run.
	 */
	private boolean running;

	private final Runnable spawn = new Runnable() {
		@Override
		public void run() {
			if (!running) {
				return;
			}
			addHeart();
			handler.postDelayed(this, HEART_INTERVAL);
		}
	};

	public HeartEffect(Context context, FrameLayout container, View anchor, Drawable heart) {
		this.context = context;
		this.container = container;
		this.anchor = anchor;
		this.heart = heart;
	}

	public void start() {
		// A second start would post a second spawn chain and double the rate.
		if (running) {
			return;
		}
		running = true;
		handler.post(spawn);
	}

	public void stop() {
		running = false;
		handler.removeCallbacks(spawn);
		for (View view : hearts) {
			view.animate().cancel();
			container.removeView(view);
		}
		hearts.clear();
	}

	private void addHeart() {
		// Each heart needs its own drawable instance, made from the constant state; a heart
		// without one is skipped.
		if (heart == null || heart.getConstantState() == null) {
			return;
		}
		final ImageView view = new ImageView(context);
		view.setImageDrawable(heart.getConstantState().newDrawable().mutate());
		// A drawable with no intrinsic size takes a third of the anchor's size; for example, a 120
		// px wide anchor gives 40 px.
		int width = heart.getIntrinsicWidth() > 0 ? heart.getIntrinsicWidth() : anchor.getWidth() / 3;
		int height = heart.getIntrinsicHeight() > 0 ? heart.getIntrinsicHeight() : anchor.getHeight() / 3;
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
		int[] anchorLoc = new int[2];
		int[] containerLoc = new int[2];
		anchor.getLocationInWindow(anchorLoc);
		container.getLocationInWindow(containerLoc);
		// Window positions are turned into margins inside the container; for example, an anchor at
		// x 300 and a container at x 0, with an anchor width of 120 and a heart width of 40, give
		// a left margin of 340.
		lp.leftMargin = anchorLoc[0] - containerLoc[0] + (anchor.getWidth() - width) / 2;
		lp.topMargin = anchorLoc[1] - containerLoc[1] + (anchor.getHeight() - height) / 2;
		container.addView(view, lp);
		hearts.add(view);

		// A heart rises twice the anchor height, but at least 200 px; a height of 80 gives 200,
		// and 150 gives 300.
		float rise = Math.max(anchor.getHeight() * 2f, 200f);
		// The drift falls within half the anchor width either way.
		float drift = (random.nextFloat() - 0.5f) * anchor.getWidth();
		AnimatorSet set = new AnimatorSet();
		set.playTogether(
				ObjectAnimator.ofFloat(view, "translationY", 0f, -rise),
				ObjectAnimator.ofFloat(view, "translationX", 0f, drift),
				ObjectAnimator.ofFloat(view, "alpha", 1f, 0f),
				ObjectAnimator.ofFloat(view, "scaleX", 0.6f, 1.2f),
				ObjectAnimator.ofFloat(view, "scaleY", 0.6f, 1.2f));
		set.setDuration(HEART_DURATION);
		set.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// Finished hearts leave both the container and the list, so stop does not touch
				// them again.
				container.removeView(view);
				hearts.remove(view);
			}
		});
		set.start();
	}
}
