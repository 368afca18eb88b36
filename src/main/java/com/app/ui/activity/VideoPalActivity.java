package com.app.ui.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.app.ui.YYBaseActivity;
import com.app.ui.fragment.VideoPalFragment;

/**
 * The roses / charm screen (extra "type": 0 roses, 1 charm), opened from 我的. It hosts
 * VideoPalFragment and hands "type" into its arguments.
 */
public class VideoPalActivity extends YYBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout content = new FrameLayout(this);
		content.setId(android.R.id.custom);
		setContentView(content);
		if (savedInstanceState == null) {
			VideoPalFragment fragment = new VideoPalFragment();
			Bundle args = new Bundle();
			args.putInt("type", getIntent().getIntExtra("type", 0));
			fragment.setArguments(args);
			getSupportFragmentManager().beginTransaction().add(android.R.id.custom, fragment).commit();
		}
	}

	/** The screen for taking out the points; the app has none, so nothing opens. */
	public void showVideoGirlExtractyActivity() {
	}
}
