package com.yy.ui.fragment;

import android.support.v4.app.Fragment;

/**
 * Base fragment of the yy framework. onVisible is called each time the fragment becomes visible
 * to the user (resumed, shown and, in a pager, the current page): with true the first time, with
 * false on later showings.
 */
public class MyFragment extends Fragment {

	private boolean isFirstVisible = true;
	private boolean isShowing;

	/**
	 * @param isFirstVisible true the first time the fragment shows
	 */
	protected void onVisible(boolean isFirstVisible) {
	}

	/** Whether this page is tracked by the analytics. */
	protected boolean isTrace() {
		return true;
	}

	/** Back pressed while this fragment is shown (the host passes it on). */
	public void onBackPressed() {
	}

	private void checkVisible() {
		boolean visible = isResumed() && !isHidden() && getUserVisibleHint();
		if (visible && !isShowing) {
			isShowing = true;
			boolean first = isFirstVisible;
			isFirstVisible = false;
			onVisible(first);
		} else if (!visible) {
			isShowing = false;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		checkVisible();
	}

	@Override
	public void onPause() {
		super.onPause();
		isShowing = false;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		checkVisible();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		checkVisible();
	}
}
