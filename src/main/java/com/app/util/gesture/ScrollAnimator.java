package com.app.util.gesture;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * Plays a finger drag on an activity: a touch goes down at (fromX, fromY), moves in the given
 * number of steps to (toX, toY) along the interpolator, and is lifted. The activity handles the
 * events as if the user had dragged (a swipe card leaves, a pager turns), so a button can swipe
 * and a hint can show how to swipe.
 */
public class ScrollAnimator {

    public static final Interpolator DEFAULT_INTERPOLATOR = new DecelerateInterpolator();

    /** Time between two move events, in ms. */
    private static final int STEP_INTERVAL = 5;

    public static void startAnimation(Activity activity, int fromX, int fromY, int toX, int toY,
                                      int steps, Interpolator interpolator) {
        startAnimation(activity, fromX, fromY, toX, toY, steps, interpolator, 0);
    }

    /**
     * @param holdMillis how long the finger rests at the end before it is lifted
     */
    public static void startAnimation(final Activity activity, final int fromX, final int fromY,
                                      final int toX, final int toY, final int steps,
                                      final Interpolator interpolator, final int holdMillis) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        final long downTime = SystemClock.uptimeMillis();
        dispatch(activity, downTime, MotionEvent.ACTION_DOWN, fromX, fromY);
        final int count = steps > 0 ? steps : 1;
        for (int i = 1; i <= count; i++) {
            final float fraction = interpolator != null
                    ? interpolator.getInterpolation(i / (float) count) : i / (float) count;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dispatch(activity, downTime, MotionEvent.ACTION_MOVE,
                            fromX + (toX - fromX) * fraction, fromY + (toY - fromY) * fraction);
                }
            }, i * STEP_INTERVAL);
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dispatch(activity, downTime, MotionEvent.ACTION_UP, toX, toY);
            }
        }, count * STEP_INTERVAL + Math.max(holdMillis, 0) + STEP_INTERVAL);
    }

    private static void dispatch(Activity activity, long downTime, int action, float x, float y) {
        if (activity.isFinishing()) {
            return;
        }
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        activity.dispatchTouchEvent(event);
        event.recycle();
    }
}
