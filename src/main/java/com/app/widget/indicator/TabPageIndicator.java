/*
 * Keeps a LinearLayout of TextViews, one per adapter page and titled by getPageTitle, inside a
 * horizontal scroller. Each tab's tag holds its index, which the shared click listener uses to
 * move the pager and the selection. setViewPager registers this view as the pager's listener and
 * builds the tabs, and onPageSelected keeps the selection in step when the pager moves by swipe.
 * Unlike IconPageIndicator, setCurrentItem here changes only the tabs, not the pager.
 */
package com.app.widget.indicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.R;

/**
 * A row of page titles above a ViewPager, in the style of ViewPagerIndicator: the titles come
 * from the adapter's getPageTitle, a tap on a title shows its page and the title of the page
 * shown is selected.
 */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

	private final LinearLayout tabLayout;
	private ViewPager viewPager;
	/**
	 * Index of the selected tab, kept so that a rebuild can restore it.
	 */
	private int selectedIndex;

	private final OnClickListener tabClickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			// The tag was set to the tab's index in notifyDataSetChanged.
			int index = (Integer) view.getTag();
			if (viewPager != null) {
				// When the page actually changes, the pager also calls onPageSelected, which
				// selects the same tab again.
				viewPager.setCurrentItem(index);
			}
			setCurrentItem(index);
		}
	};

	public TabPageIndicator(Context context) {
		this(context, null);
	}

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		tabLayout = new LinearLayout(context);
		addView(tabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Binding the same pager again does nothing. The old pager's listener is removed before the
	 * new one is added, and a pager without an adapter is refused.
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

	/**
	 * Needs a bound pager; every call drops all tabs and builds them again from the adapter.
	 */
	public void notifyDataSetChanged() {
		tabLayout.removeAllViews();
		PagerAdapter adapter = viewPager.getAdapter();
		int count = adapter.getCount();
		// 12 dp in pixels; at density 3 that is 36 px of padding on each side.
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
		for (int i = 0; i < count; i++) {
			CharSequence title = adapter.getPageTitle(i);
			TextView tab = new TextView(getContext());
			tab.setText(title == null ? "" : title);
			tab.setTag(i);
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(padding, 0, padding, 0);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			// A colour state list, so each tab's colour can follow its selected state.
			tab.setTextColor(getResources().getColorStateList(R.color.tab_page_indicator_text_color));
			tab.setOnClickListener(tabClickListener);
			tabLayout.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		// Shrinks the saved index when pages were removed. With no pages it becomes -1, but then
		// nothing is selected.
		if (selectedIndex > count - 1) {
			selectedIndex = count - 1;
		}
		if (count > 0) {
			// The larger of the saved index and the pager's page wins: a saved 0 with the pager on
			// page 2 selects tab 2.
			setCurrentItem(Math.max(selectedIndex, viewPager.getCurrentItem()));
		}
		requestLayout();
	}

	/**
	 * Selects only the tab. Scrolling to centre it is posted to run after layout, using the same
	 * arithmetic as IconPageIndicator.
	 */
	public void setCurrentItem(int item) {
		selectedIndex = item;
		int count = tabLayout.getChildCount();
		for (int i = 0; i < count; i++) {
			View child = tabLayout.getChildAt(i);
			boolean selected = (i == item);
			child.setSelected(selected);
			if (selected) {
				final View tab = child;
				post(new Runnable() {
					@Override
					public void run() {
						smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
					}
				});
			}
		}
	}

	/**
	 * Scroll progress is not shown; only the selected page matters to these tabs.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		setCurrentItem(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
