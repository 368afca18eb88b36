package com.yy.widget;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.R;
import com.yy.dialog.TabItem;
import com.yy.ui.fragment.MyFragment;

import java.util.ArrayList;

/**
 * The bottom tab bar of the home screen, and the host of the tab pages: its view holds the page
 * container above the bar. Tabs are known by their id (TabItem.getType()), never by position.
 * A tap on a tab shows its page (pages are added once and then shown or hidden) and reports
 * the change; a second tap on the tab shown within DOUBLE_CLICK_TIME is a double click.
 */
public class TabFragment extends Fragment {

	private static final long DOUBLE_CLICK_TIME = 500;

	public interface FocusChangeListener {
		void OnFocusChange(int tabId, int oldTabId);
	}

	public interface DoubleClickListener {
		void onDoubleClick(int currentTabId);
	}

	private LinearLayout tabBar;
	private final ArrayList<TabItem> tabs = new ArrayList<TabItem>();
	private final ArrayList<View> tabViews = new ArrayList<View>();
	private FocusChangeListener focusChangeListener;
	private DoubleClickListener doubleClickListener;
	private int currentTab = -1;
	private long lastClickTime;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.tab_fragment_layout, container, false);
		tabBar = (LinearLayout) view.findViewById(R.id.tab_fragment_bar);
		return view;
	}

	/**
	 * Builds one tab per item and shows the page of the item marked selected (the first item when
	 * none is).
	 */
	public void setupTabs(FragmentActivity activity, ArrayList<TabItem> items, FocusChangeListener listener) {
		this.focusChangeListener = listener;
		tabs.clear();
		tabViews.clear();
		tabBar.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(activity);
		int selectId = -1;
		for (final TabItem item : items) {
			View tabView = inflater.inflate(R.layout.tab_fragment_item, tabBar, false);
			ImageView icon = (ImageView) tabView.findViewById(R.id.tab_item_icon);
			TextView title = (TextView) tabView.findViewById(R.id.tab_item_title);
			if (item.getIconRes() > 0) {
				icon.setImageResource(item.getIconRes());
			} else {
				icon.setVisibility(View.GONE);
			}
			title.setText(item.getTitle());
			if (item.getLabelRes() > 0) {
				ColorStateList colors = activity.getResources().getColorStateList(item.getLabelRes());
				title.setTextColor(colors);
			}
			tabView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onTabClick(item.getType());
				}
			});
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
			tabBar.addView(tabView, lp);
			tabs.add(item);
			tabViews.add(tabView);
			if (item.getCount() > 0) {
				showCount(tabView, item.getCount(), -1);
			}
			if (item.isSelected() && selectId == -1) {
				selectId = item.getType();
			}
		}
		if (selectId == -1 && !tabs.isEmpty()) {
			selectId = tabs.get(0).getType();
		}
		if (selectId != -1) {
			selectTab(selectId);
		}
	}

	private void onTabClick(int tabId) {
		long now = SystemClock.uptimeMillis();
		if (tabId == currentTab) {
			if (doubleClickListener != null && now - lastClickTime < DOUBLE_CLICK_TIME) {
				doubleClickListener.onDoubleClick(currentTab);
				lastClickTime = 0;
				return;
			}
			lastClickTime = now;
			return;
		}
		lastClickTime = now;
		selectTab(tabId);
	}

	/**
	 * Shows the page of the tab with this id; an unknown id or the tab already shown changes
	 * nothing.
	 */
	public void selectTab(int tabId) {
		int index = indexOf(tabId);
		if (index < 0 || tabId == currentTab) {
			return;
		}
		int oldTab = currentTab;
		FragmentManager fm = getChildFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		for (int i = 0; i < tabs.size(); i++) {
			TabItem item = tabs.get(i);
			MyFragment page = item.getFragment();
			boolean selected = (i == index);
			tabViews.get(i).setSelected(selected);
			if (page == null) {
				continue;
			}
			if (selected) {
				if (!page.isAdded()) {
					ft.add(R.id.tab_fragment_content, page, String.valueOf(item.getType()));
				} else {
					ft.show(page);
				}
			} else if (page.isAdded()) {
				ft.hide(page);
			}
		}
		ft.commitAllowingStateLoss();
		fm.executePendingTransactions();
		currentTab = tabId;
		if (focusChangeListener != null) {
			focusChangeListener.OnFocusChange(tabId, oldTab);
		}
	}

	/**
	 * Shows count on the tab's badge ("99+" above 99) in textSize sp; 0 or less hides it.
	 */
	public void setTabCount(int tabId, int count, int textSize) {
		int index = indexOf(tabId);
		if (index < 0) {
			return;
		}
		showCount(tabViews.get(index), count, textSize);
	}

	private void showCount(View tabView, int count, int textSize) {
		TextView badge = (TextView) tabView.findViewById(R.id.tab_item_badge);
		if (count <= 0) {
			badge.setVisibility(View.GONE);
			return;
		}
		if (textSize > 0) {
			badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		}
		badge.setText(count > 99 ? "99+" : String.valueOf(count));
		badge.setVisibility(View.VISIBLE);
	}

	/**
	 * The id of the tab shown, -1 before any is.
	 */
	public int getCurrentTab() {
		return currentTab;
	}

	public void setOnDoubleClickListener(DoubleClickListener listener) {
		this.doubleClickListener = listener;
	}

	private int indexOf(int tabId) {
		for (int i = 0; i < tabs.size(); i++) {
			if (tabs.get(i).getType() == tabId) {
				return i;
			}
		}
		return -1;
	}
}
