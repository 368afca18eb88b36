/*
 * Feeds a ViewPager with fragments and tab titles given together through setData. The page count
 * follows the title list, so the two lists are matched by index. getItem returns null while the
 * fragment list is null or empty, and getPageTitle returns "" for a missing title.
 */
package com.app.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.yy.ui.fragment.MyFragment;

import java.util.ArrayList;

public class OnLineTabFragmentAdapter extends FragmentPagerAdapter {

	private ArrayList<MyFragment> fragments;
	private ArrayList<String> strs = null;

	public void setData(ArrayList<String> strs, ArrayList<MyFragment> fragments) {
		this.strs = strs;
		this.fragments = fragments;
	}

	public OnLineTabFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		if (fragments != null && fragments.size() > 0) {
			fragment = fragments.get(position);
		}
		return fragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		String title = "";
		if (strs != null && strs.size() > position) {
			title = strs.get(position);
		}
		return title;
	}

	@Override
	public int getCount() {
		int count = 0;
		if (strs != null)
			count = strs.size();
		return count;
	}
}
