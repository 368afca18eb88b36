/*
 * Draws outlined rings around a TextView that spread from a quarter to half of its shorter side,
 * driven by a repeating linear animator. onAttachedToWindow and setEnabled both call
 * updateAnimation, which creates the animator when the view is enabled and attached and stops it
 * otherwise. Detaching always stops it. onDraw paints the rings only while an animator exists, and
 * then lets TextView draw the text over them.
 */
package com.app.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

/**
 * A text button with rings that spread out from it and fade, over and over while it is enabled
 * and on screen.
 */
public class RippleSpreadView extends TextView {

	private static final long DURATION = 1500;
	private static final int RING_COUNT = 2;

	private final Paint ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ValueAnimator animator;
	private float progress;

	public RippleSpreadView(Context context) {
		this(context, null);
	}

	public RippleSpreadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ripplePaint.setStyle(Paint.Style.STROKE);
		// The stroke is 2 dp, converted to pixels with the screen density.
		ripplePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
		ripplePaint.setColor(Color.parseColor("#FF3D70"));
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		updateAnimation();
	}

	@Override
	protected void onDetachedFromWindow() {
		stopAnimation();
		super.onDetachedFromWindow();
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		updateAnimation();
	}

	private void updateAnimation() {
		// A null window token means the view is not attached. A setEnabled call made before
		// attachment therefore starts nothing, and onAttachedToWindow starts the animator later.
		if (isEnabled() && getWindowToken() != null) {
			// Repeated calls while enabled and attached reuse the running animator instead of
			// stacking new ones.
			if (animator == null) {
				animator = ValueAnimator.ofFloat(0f, 1f);
				animator.setDuration(DURATION);
				animator.setInterpolator(new LinearInterpolator());
				animator.setRepeatCount(ValueAnimator.INFINITE);
				animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						progress = (Float) animation.getAnimatedValue();
						invalidate();
					}
				});
				animator.start();
			}
		} else {
			stopAnimation();
		}
	}

	private void stopAnimation() {
		if (animator != null) {
			animator.cancel();
			animator = null;
		}
		progress = 0f;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (animator != null) {
			float cx = getWidth() / 2f;
			float cy = getHeight() / 2f;
			// Example: on a 100×60 view the ring radius runs from 15 to 30 pixels.
			float minRadius = Math.min(getWidth(), getHeight()) / 4f;
			float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
			for (int i = 0; i < RING_COUNT; i++) {
				// The two rings are half a cycle apart. Example: progress 0.25 gives p = 0.25 and
				// 0.75, alphas 191 and 63, and radii 18.75 and 26.25 on a 100×60 view.
				float p = (progress + (float) i / RING_COUNT) % 1f;
				ripplePaint.setAlpha((int) (255 * (1f - p)));
				canvas.drawCircle(cx, cy, minRadius + (maxRadius - minRadius) * p, ripplePaint);
			}
		}
		// The super call comes after the rings, so the text is drawn on top of them.
		super.onDraw(canvas);
	}
}
