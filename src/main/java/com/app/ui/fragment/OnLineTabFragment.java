/*
 * Hosts the nearby tabs in a ViewPager linked to a TabPageIndicator. Each time the view is made,
 * initData rebuilds the matching title and fragment lists, and initView then hands them to the
 * adapter. The nearby-person tab is always present, and a voice tab is put before it when config
 * and voice support allow. The status-bar placeholder is tinted on request.
 */
package com.app.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.R;
import com.app.YYApplication;
import com.app.ui.adapter.OnLineTabFragmentAdapter;
import com.app.util.ToastUtil;
import com.app.widget.indicator.TabPageIndicator;
import com.yy.ui.fragment.MyFragment;

import java.util.ArrayList;

public final class OnLineTabFragment extends BaseHomeFragment {

	private View mRootView;
	private ViewPager mPager;
	private OnLineTabFragmentAdapter mAdapter;
	/**
	 * Runs in step with mTabContents: title i names fragment i, so both lists must keep the same
	 * length and order.
	 */
	private final ArrayList<MyFragment> mTabFragments = new ArrayList();
	private final ArrayList<String> mTabContents = new ArrayList();
	private TabPageIndicator mIndicator;
	private View statusbarPlaceholderView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mRootView = inflater.inflate(R.layout.online_tab_fragment_layout, container, false);
		initData();
		initView();
		return mRootView;
	}

	private void initView() {
		statusbarPlaceholderView = mRootView.findViewById(R.id.view_statusbar_placeholder);
		mAdapter = new OnLineTabFragmentAdapter(getChildFragmentManager());
		mAdapter.setData(mTabContents, mTabFragments);
		mPager = (ViewPager) mRootView.findViewById(R.id.pager);
		mPager.setAdapter(mAdapter);

		mIndicator = (TabPageIndicator) mRootView.findViewById(R.id.indicator);
		mIndicator.setVisibility(View.VISIBLE);
		mIndicator.setViewPager(mPager);
	}

	private void initData() {
		// A view made again (the fragment kept) starts from empty lists, not from the last view's tabs.
		mTabFragments.clear();
		mTabContents.clear();
		// Example: with config and its other config set, voice supported and the switch equal to
		// 1, there are two tabs, voice then person; otherwise there is one.
		if (YYApplication.getInstance().getConfigInfo() != null
				&& YYApplication.getInstance().getConfigInfo().getOtherCfg() != null) {
			if (ToastUtil.isSupportVoice()
					&& YYApplication.getInstance().getVoiceSwitch() == 1) {
				mTabFragments.add(new OnLineVoiceFragment());
				mTabContents.add("附近语音");
			}
		}

		// Added after any voice tab, so the person tab is always last.
		mTabContents.add("附近的人");
		mTabFragments.add(new OnLinePersonFragment());

	}

	@Override
	public void updateTopBarPadding(boolean updateWhite, boolean updateBlack) {
		// White wins when both flags are true; if neither is set, the placeholder is left as it
		// is.
		if (getActivity() != null) {
			if (updateWhite) {
				showTopPlaceHolderView(statusbarPlaceholderView, Color.WHITE);
			} else if (updateBlack) {
				showTopPlaceHolderView(statusbarPlaceholderView, Color.BLACK);
			}
		}
	}
}
