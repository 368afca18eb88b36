/*
 * Draws three balls in a row, each scaled by its own entry in scales. One animator per ball moves
 * that entry from 1 to 0.3 and back, again and again. show makes the view visible and starts the
 * animators, and the started flag stops a second set. hide and detaching cancel the animators and
 * reset every scale to 1. setIndicator accepts any name and only logs unknown ones, and
 * setIndicatorColor only changes the paint.
 */
package com.app.widget.avi;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.yy.util.AppLogger;

/**
 * A loading indicator in the style of AVLoadingIndicatorView. The indicator drawn is the ball
 * pulse ("BallPulseIndicator"): three balls that shrink and grow one after the other while
 * the view is shown.
 */
public class AVLoadingIndicatorView extends View {

	private static final String BALL_PULSE = "BallPulseIndicator";
	private static final int BALL_COUNT = 3;
	private static final long DURATION = 750;
	private static final long[] DELAYS = {120, 240, 360};

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float[] scales = {1f, 1f, 1f};
	private final ValueAnimator[] animators = new ValueAnimator[BALL_COUNT];
	private boolean started;

	public AVLoadingIndicatorView(Context context) {
		this(context, null);
	}

	public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.WHITE);
	}

	public void setIndicator(String indicatorName) {
		// Both the short name and the fully qualified name pass silently. Any other name is
		// logged, and the drawing stays the same.
		if (!BALL_PULSE.equals(indicatorName) && !("com.wang.avi.indicators." + BALL_PULSE).equals(indicatorName)) {
			AppLogger.warn("AVLoadingIndicatorView: " + indicatorName + " is drawn as " + BALL_PULSE);
		}
		invalidate();
	}

	public void setIndicatorColor(int color) {
		paint.setColor(color);
		invalidate();
	}

	public void show() {
		setVisibility(View.VISIBLE);
		startAnimators();
	}

	public void hide() {
		stopAnimators();
		setVisibility(View.GONE);
	}

	private void startAnimators() {
		if (started) {
			return;
		}
		started = true;
		for (int i = 0; i < BALL_COUNT; i++) {
			final int index = i;
			ValueAnimator animator = ValueAnimator.ofFloat(1f, 0.3f, 1f);
			animator.setDuration(DURATION);
			animator.setRepeatCount(ValueAnimator.INFINITE);
			// The start delays of 120, 240 and 360 ms make the balls pulse in turn. ValueAnimator
			// applies a start delay only before the first run, not before repeats.
			animator.setStartDelay(DELAYS[i]);
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					scales[index] = (Float) animation.getAnimatedValue();
					invalidate();
				}
			});
			animator.start();
			animators[i] = animator;
		}
	}

	private void stopAnimators() {
		started = false;
		for (int i = 0; i < BALL_COUNT; i++) {
			if (animators[i] != null) {
				animators[i].cancel();
				animators[i] = null;
			}
			// Scales are reset to 1, so a draw after hiding shows full-size balls.
			scales[i] = 1f;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		stopAnimators();
		super.onDetachedFromWindow();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		// resolveSize keeps the wanted 45×15 dp unless the parent fixes the size or caps it lower.
		// Example: at density 2 the view asks for 90×30 pixels.
		int w = resolveSize((int) (45 * density), widthMeasureSpec);
		int h = resolveSize((int) (15 * density), heightMeasureSpec);
		setMeasuredDimension(w, h);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float spacing = 4;
		// The three diameters plus two 4-pixel gaps span exactly the shorter side, and the middle
		// ball is centred. Example: at 90×30 the radius is (30 − 8) / 6 ≈ 3.67, and the ball
		// centres fall at about 33.67, 45 and 56.33.
		float radius = (Math.min(getWidth(), getHeight()) - spacing * 2) / 6;
		float x = getWidth() / 2f - (radius * 2 + spacing);
		float y = getHeight() / 2f;
		for (int i = 0; i < BALL_COUNT; i++) {
			canvas.save();
			float translateX = x + (radius * 2) * i + spacing * i;
			canvas.translate(translateX, y);
			// Translating first means the scaling happens around each ball's centre, so a ball
			// shrinks in place.
			canvas.scale(scales[i], scales[i]);
			canvas.drawCircle(0, 0, radius, paint);
			canvas.restore();
		}
	}
}
