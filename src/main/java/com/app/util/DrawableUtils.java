package com.app.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Builds simple backgrounds in code.
 */
public class DrawableUtils {

	/**
	 * A rectangle filled with fillColor, a 1 px border of strokeColor and corners of radius pixels.
	 */
	public static Drawable createDrawable(int fillColor, int strokeColor, int radius) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setShape(GradientDrawable.RECTANGLE);
		drawable.setColor(fillColor);
		drawable.setStroke(1, strokeColor);
		drawable.setCornerRadius(radius);
		return drawable;
	}
}
