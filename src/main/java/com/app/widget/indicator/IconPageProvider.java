package com.app.widget.indicator;

/**
 * Implemented by the pager adapter that an {@link IconPageIndicator} shows: one icon per page.
 * The icon is a selector; the page shown gets the selected state.
 */
public interface IconPageProvider {

	int getIconResId(int index);

	int getCount();
}
