/*
 * Builds a grid of advert texts. setData removes old views and hides the layout for a null or
 * empty list. Otherwise it starts a new horizontal row every COLUMNS adverts and adds one
 * equal-width TextView per advert. A tap passes the advert and its view to whatever listener is
 * set at click time, since the field is read inside onClick.
 */
package com.app.widget.viewflow;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.model.Advert;

import java.util.List;

/**
 * A grid of advert entries, COLUMNS to a row, each showing the advert's text; a tap goes to the
 * OnItemClickListener. Without adverts it is hidden.
 */
public class AdGridLayout extends LinearLayout {

	private static final int COLUMNS = 4;

	public interface OnItemClickListener<T> {
		void onItemClick(T t, View v);
	}

	private OnItemClickListener<Advert> onItemClickListener;

	public AdGridLayout(Context context) {
		this(context, null);
	}

	public AdGridLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// Stays hidden until setData receives at least one advert.
		setVisibility(GONE);
	}

	public void setOnItemClickListener(OnItemClickListener<Advert> listener) {
		this.onItemClickListener = listener;
	}

	public void setData(List<Advert> adverts) {
		removeAllViews();
		if (adverts == null || adverts.isEmpty()) {
			setVisibility(GONE);
			return;
		}
		setVisibility(VISIBLE);
		// Converts 12 dp to pixels for the vertical padding; at density 3.0 this is 36 px.
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		LinearLayout row = null;
		for (int i = 0; i < adverts.size(); i++) {
			// Rows start at indexes 0, 4, 8 and so on. Six adverts give a row of 4 and a row of 2,
			// and the two texts each take half the width because weights share only among their
			// own row.
			if (i % COLUMNS == 0) {
				row = new LinearLayout(getContext());
				row.setOrientation(HORIZONTAL);
				addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			final Advert advert = adverts.get(i);
			TextView item = new TextView(getContext());
			item.setGravity(Gravity.CENTER);
			item.setPadding(0, padding, 0, padding);
			item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			// A null advert shows empty text and is still passed to the listener on a tap.
			item.setText(advert != null ? advert.getContent() : null);
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onItemClickListener != null) {
						onItemClickListener.onItemClick(advert, v);
					}
				}
			});
			row.addView(item, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
	}
}
