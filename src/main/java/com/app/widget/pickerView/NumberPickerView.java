package com.app.widget.pickerView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * Wheel picker over a list of texts: the value is the index of the text shown in the middle.
 */
public class NumberPickerView extends NumberPicker {

	public interface OnValueChangedListener {
		void onValueChange(NumberPickerView picker, int oldVal, int newVal);
	}

	public NumberPickerView(Context context) {
		super(context);
		init();
	}

	public NumberPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
		setWrapSelectorWheel(false);
	}

	/** Shows these texts, one per value 0..length-1; null or empty shows nothing to pick. */
	@Override
	public void setDisplayedValues(String[] values) {
		super.setDisplayedValues(null);
		setMinValue(0);
		setMaxValue(values == null || values.length == 0 ? 0 : values.length - 1);
		super.setDisplayedValues(values == null || values.length == 0 ? null : values);
	}

	public void setOnValueChangedListener(final OnValueChangedListener listener) {
		super.setOnValueChangedListener(listener == null ? null : new OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				listener.onValueChange(NumberPickerView.this, oldVal, newVal);
			}
		});
	}
}
