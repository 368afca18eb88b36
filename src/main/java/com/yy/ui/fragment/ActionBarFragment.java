/*
 * Each setter stores its value in a field and calls the matching apply method. Each apply method
 * returns early while its view is null. onCreateView binds the views and then runs all three apply
 * methods, so values set before the view exists appear once it is inflated, and later setter calls
 * update the live views directly.
 */
package com.yy.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.TextViewCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.app.R;

/**
 * Title bar placed by a &lt;fragment&gt; tag: a left (back) button, the title and a right button.
 * Values set before the view exists are applied when it is created.
 */
public class ActionBarFragment extends Fragment {

	public interface OnBackClickListener {
		void onClick(View view);
	}

	public interface OnRightClickListener {
		void onClick(View view);
	}

	private ImageButton leftButton;
	private TextView titleView;
	private TextView rightButton;

	/**
	 * These values are kept so they last until and after view creation; zero or null means not
	 * set.
	 */
	private int leftDrawable;
	private OnBackClickListener backClickListener;
	private CharSequence title;
	private View.OnClickListener titleClickListener;
	private CharSequence rightText;
	private View.OnClickListener rightClickListener;
	private int rightStyle;
	private int titleTextSizePx;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.action_bar_fragment, container, false);
		leftButton = (ImageButton) view.findViewById(R.id.action_bar_left_button);
		titleView = (TextView) view.findViewById(R.id.action_bar_title);
		rightButton = (TextView) view.findViewById(R.id.action_bar_right_button);
		// Applies the values stored before inflation; without these calls, earlier setter calls
		// would not show.
		applyLeftButton();
		applyTitle();
		applyRightButton();
		return view;
	}

	/** The left button with its picture; a tap calls the listener. */
	public void setLeftButton(int drawableRes, OnBackClickListener listener) {
		this.leftDrawable = drawableRes;
		this.backClickListener = listener;
		applyLeftButton();
	}

	public void setTitle(String title) {
		this.title = title;
		applyTitle();
	}

	public void setTitle(int stringRes) {
		// Before the fragment is attached, both lookups return null and the title is dropped,
		// unlike the other setters, which store values for later.
		if (getContext() != null) {
			setTitle(getContext().getString(stringRes));
		} else if (getActivity() != null) {
			setTitle(getActivity().getString(stringRes));
		}
	}

	public void setTitleTextSize(int px) {
		this.titleTextSizePx = px;
		applyTitle();
	}

	public void setOnTitleClickListener(View.OnClickListener listener) {
		this.titleClickListener = listener;
		applyTitle();
	}

	/** The right button with its text; a tap calls the listener. */
	public void setRightButton(String text, final OnRightClickListener listener) {
		this.rightText = text;
		// A null listener stores null, and the button is then hidden when the text is null too.
		this.rightClickListener = listener == null ? null : new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(v);
			}
		};
		applyRightButton();
	}

	public void setRightClickListener(View.OnClickListener listener) {
		this.rightClickListener = listener;
		applyRightButton();
	}

	/** Text appearance of the right button. */
	public void setRightButtonStyle(int styleRes) {
		this.rightStyle = styleRes;
		applyRightButton();
	}

	private void applyLeftButton() {
		if (leftButton == null) {
			return;
		}
		// A zero drawable keeps the layout's own picture and visibility; this method only ever
		// shows the button, never hides it.
		if (leftDrawable != 0) {
			leftButton.setImageResource(leftDrawable);
			leftButton.setVisibility(View.VISIBLE);
		}
		// A null listener removes any earlier click handler.
		leftButton.setOnClickListener(backClickListener == null ? null : new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backClickListener.onClick(v);
			}
		});
	}

	private void applyTitle() {
		if (titleView == null) {
			return;
		}
		titleView.setText(title);
		// Zero or a negative value keeps the layout's size. The unit is pixels, so 36 stays 36px
		// on every density.
		if (titleTextSizePx > 0) {
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSizePx);
		}
		titleView.setOnClickListener(titleClickListener);
	}

	private void applyRightButton() {
		if (rightButton == null) {
			return;
		}
		// A null text keeps the previous text instead of clearing it.
		if (rightText != null) {
			rightButton.setText(rightText);
		}
		if (rightStyle != 0) {
			TextViewCompat.setTextAppearance(rightButton, rightStyle);
		}
		// With text null and listener null the button is GONE; if either is set, it is VISIBLE.
		rightButton.setVisibility(rightText != null || rightClickListener != null ? View.VISIBLE : View.GONE);
		rightButton.setOnClickListener(rightClickListener);
	}
}
