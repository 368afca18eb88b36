package com.app.widget.sharelibrary;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Both ends of the shared-element transition between a card and the profile it opens:
 * {@link #start} opens the screen from the card, {@link #runEnterAnimation} fades the new screen
 * in, {@link #runExitAnimation} finishes it with a fade-out.
 */
public class ShareLibraryHelper {

	/** Starts the screen of the intent from the options' activity, without the window animation. */
	public static void start(Intent intent, EasyTransitionOptions options) {
		Activity activity = options.getActivity();
		activity.startActivity(intent);
		activity.overridePendingTransition(0, 0);
	}

	/** Fades the activity's content in over duration ms; the listener (may be null) hears the animation. */
	public static void runEnterAnimation(Activity activity, long duration, Animator.AnimatorListener listener) {
		View content = activity.findViewById(android.R.id.content);
		content.setAlpha(0f);
		content.animate().alpha(1f).setDuration(duration).setInterpolator(null).setListener(listener);
	}

	/**
	 * Finishes the activity with the platform fade-out; that animation brings its own duration and
	 * interpolator, so the ones given are not used.
	 */
	public static void runExitAnimation(final Activity activity, long duration, TimeInterpolator interpolator) {
		activity.finish();
		activity.overridePendingTransition(0, android.R.anim.fade_out);
	}
}
