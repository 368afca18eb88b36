/*
 * Shows the running build's server address, environment, channel, version and session as plain
 * text in a scroll view built in code, with no layout file.
 */
package com.app.ui.activity;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.YYApplication;
import com.app.util.ToastUtil;
import com.app.ui.YYBaseActivity;

/**
 * Debug page (opened from the login screen while DebugConfig.isDebug): the server address and the
 * build settings in use.
 */
public class TestPageActivity extends YYBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		YYApplication app = YYApplication.getInstance();
		TextView text = new TextView(this);
		// 16 dp converted to pixels, so the padding keeps the same size on screens of any density.
		int padding = ToastUtil.dp2px(16);
		text.setPadding(padding, padding, padding, padding);
		text.setText("server: " + app.getServerUrl()
				+ "\nenvironment: " + ToastUtil.getEnvironment()
				+ "\nchannel: " + app.getChannelId()
				+ "\nversion: " + app.getAppVersion()
				+ "\nsession: " + app.getSessionId());
		ScrollView scrollView = new ScrollView(this);
		scrollView.addView(text);
		setContentView(scrollView);
	}

	@Override
	protected boolean canShowHeadMenu() {
		// The debug page has no head menu.
		return false;
	}
}
