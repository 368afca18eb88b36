package com.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.R;
import com.app.ui.YYBaseActivity;
import com.wbtech.ums.UmsAgent;
import com.yy.ui.fragment.ActionBarFragment;

/**
 * 免打扰 (avoid interference): tells what the do-not-disturb mode does and, with the int extra
 * "totalCount" above 0, how many messages it kept away. Opened from the settings list and from
 * the message tab's help advert.
 */
public class DisdisturbHelperActivity extends YYBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setIsInitViewShowMenu(false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.disdisturb_helper_layout);
		ActionBarFragment actionBar = (ActionBarFragment) getSupportFragmentManager().findFragmentById(R.id.action_bar_fragment);
		actionBar.setLeftButton(R.drawable.btn_back_selector, new ActionBarFragment.OnBackClickListener() {
			@Override
			public void onClick(View view) {
				UmsAgent.onEvent(mContext, "btnBack");
				finish();
			}
		});
		actionBar.setTitle(R.string.setting_avodi_interference);
		int totalCount = getIntent().getIntExtra("totalCount", 0);
		TextView countView = (TextView) findViewById(R.id.disdisturb_helper_count);
		if (totalCount > 0) {
			countView.setText(getString(R.string.disdisturb_helper_count, totalCount));
			countView.setVisibility(View.VISIBLE);
		} else {
			countView.setVisibility(View.GONE);
		}
	}
}
