/*
 * Draws filled circles that grow from the centre and fade, using one repeating linear animator
 * whose 0 to 1 value is stored in mProgress and turned into ring sizes in onDraw. startRipple
 * creates the animator only when none is running. stopRipple cancels and drops the animator and
 * resets the progress, and onDetachedFromWindow calls stopRipple. onDraw paints nothing while
 * mAnimator is null, so rings show only between a start and a stop.
 */
package com.app.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

/**
 * The "searching" ripple: rings grow out of the centre and fade, behind the views it holds (the
 * user's own photo), from startRipple until stopRipple.
 */
public class RippleBackground extends RelativeLayout {

    private static final int RIPPLE_COUNT = 3;
    private static final long DURATION = 3000;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator mAnimator;
    private float mProgress;

    public RippleBackground(Context context) {
        this(context, null);
    }

    public RippleBackground(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleBackground(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A ViewGroup skips onDraw by default, so without this call the rings would never be
        // painted.
        setWillNotDraw(false);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#FF6C8F"));
    }

    public void startRipple() {
        if (isRippleRunning()) {
            return;
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(DURATION);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each animation frame stores the new value and asks for a redraw, and onDraw
                // reads the stored value.
                mProgress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    public void stopRipple() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        // The redraw after the reset wipes the rings, because onDraw returns early once mAnimator
        // is null.
        mProgress = 0;
        invalidate();
    }

    public boolean isRippleRunning() {
        return mAnimator != null && mAnimator.isRunning();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopRipple();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The background is drawn here first, and a ViewGroup draws its children after onDraw, so
        // the rings sit between the background and the held views.
        super.onDraw(canvas);
        if (mAnimator == null) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The largest ring is limited to half the shorter side, so it fits inside the view.
        float maxRadius = Math.min(cx, cy);
        for (int i = 0; i < RIPPLE_COUNT; i++) {
            // The rings are a third of a cycle apart. Example: mProgress 0.5 gives fractions 0.5,
            // 0.833 and 0.167. The ring at 0.5 has alpha 120 × 0.5 = 60 and half the maximum
            // radius.
            float fraction = (mProgress + i / (float) RIPPLE_COUNT) % 1f;
            mPaint.setAlpha((int) (120 * (1 - fraction)));
            canvas.drawCircle(cx, cy, maxRadius * fraction, mPaint);
        }
    }
}
