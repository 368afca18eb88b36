/*
 * Keeps a LinearLayout of ImageViews, one per adapter page, inside a horizontal scroller, and
 * marks the icon of the current page as selected. setViewPager registers this view as the pager's
 * page listener and builds the icons. notifyDataSetChanged rebuilds them and restores the
 * selection. setCurrentItem moves the pager and the selection together and scrolls the chosen icon
 * to the middle. All three page callbacks are passed on to the listener set with
 * setOnPageChangeListener.
 */
package com.app.widget.indicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of page icons (dots) under a ViewPager, in the style of ViewPagerIndicator. The icons
 * come from the pager's adapter, which implements {@link IconPageProvider}; the icon of the page
 * shown is selected. Page changes are passed on to the listener set here.
 */
public class IconPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

	/**
	 * The scroller's only child; child i is the icon of page i.
	 */
	private final LinearLayout iconsLayout;
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;
	/**
	 * Index of the selected icon, kept so that a rebuild can restore it.
	 */
	private int selectedIndex;

	public IconPageIndicator(Context context) {
		this(context, null);
	}

	public IconPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		iconsLayout = new LinearLayout(context);
		iconsLayout.setGravity(Gravity.CENTER);
		// Centre gravity on this parameter centres the row when it is narrower than the scroller.
		addView(iconsLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT,
				Gravity.CENTER));
	}

	/**
	 * Binding the same pager again does nothing. A new pager replaces the old one, whose listener
	 * is removed first so the old pager no longer drives this view. The pager must already have an
	 * adapter.
	 */
	public void setViewPager(ViewPager view) {
		if (viewPager == view) {
			return;
		}
		if (viewPager != null) {
			viewPager.removeOnPageChangeListener(this);
		}
		if (view.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		viewPager = view;
		view.addOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * Needs a bound pager. It moves the pager as well, so calling it from code changes the page
	 * shown.
	 */
	public void setCurrentItem(int item) {
		if (viewPager == null) {
			throw new IllegalStateException("ViewPager has not been bound.");
		}
		selectedIndex = item;
		viewPager.setCurrentItem(item);
		int count = iconsLayout.getChildCount();
		for (int i = 0; i < count; i++) {
			View child = iconsLayout.getChildAt(i);
			boolean selected = (i == item);
			child.setSelected(selected);
			if (selected) {
				final View icon = child;
				// Posted so the icon's position and width are read after layout. For an icon at
				// left 400 with width 40 in a view 360 wide, the scroll goes to 400 - (360 - 40) /
				// 2 = 240, which centres the icon.
				post(new Runnable() {
					@Override
					public void run() {
						smoothScrollTo(icon.getLeft() - (getWidth() - icon.getWidth()) / 2, 0);
					}
				});
			}
		}
	}

	/**
	 * Needs a bound pager. An adapter that does not implement IconPageProvider still gets one
	 * blank icon per page.
	 */
	public void notifyDataSetChanged() {
		iconsLayout.removeAllViews();
		PagerAdapter adapter = viewPager.getAdapter();
		IconPageProvider provider = adapter instanceof IconPageProvider ? (IconPageProvider) adapter : null;
		int count = adapter.getCount();
		// 3 dp in pixels on each side; at density 2 that is 6 px, so neighbouring icons are 12 px
		// apart.
		int margin = (int) (3 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < count; i++) {
			ImageView view = new ImageView(getContext());
			if (provider != null) {
				view.setImageResource(provider.getIconResId(i));
			}
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.leftMargin = margin;
			lp.rightMargin = margin;
			iconsLayout.addView(view, lp);
		}
		// Clamps the saved index into 0..count-1: an index of 5 with 3 pages becomes 2. With no
		// pages it ends at 0 and nothing is selected.
		if (selectedIndex > count - 1) {
			selectedIndex = count - 1;
		}
		if (selectedIndex < 0) {
			selectedIndex = 0;
		}
		if (count > 0) {
			setCurrentItem(selectedIndex);
		}
		requestLayout();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		setCurrentItem(position);
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}
}
