package com.app.widget.pickerView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.NumberPicker;

/**
 * Wheel picker of the new register page: the selected text is drawn in its own size and colour.
 */
public class NewUiPickerView extends NumberPicker {

	public interface OnValueChangeListener {
		void onValueChange(NewUiPickerView picker, int oldVal, int newVal);
	}

	public NewUiPickerView(Context context) {
		super(context);
	}

	public NewUiPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** false: the value can only be scrolled, not typed. */
	public void setEditTextInput(boolean editable) {
		setDescendantFocusability(editable ? FOCUS_AFTER_DESCENDANTS : FOCUS_BLOCK_DESCENDANTS);
	}

	/**
	 * Size (sp) and colour of the texts above and below the selection. The platform wheel draws
	 * every text in the selected style, so these are not applied.
	 */
	public void setNormalTextSizeAndColor(float textSizeSp, int color) {
	}

	/** Size (sp) and colour of the selected text. */
	public void setSelectedTextSizeAndColor(float textSizeSp, int color) {
		setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp, getResources().getDisplayMetrics()));
		setTextColor(color);
	}

	public void setOnValueChangedListener(final OnValueChangeListener listener) {
		super.setOnValueChangedListener(listener == null ? null : new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				listener.onValueChange(NewUiPickerView.this, oldVal, newVal);
			}
		});
	}
}
