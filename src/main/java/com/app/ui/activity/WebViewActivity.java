package com.app.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.R;
import com.app.YYApplication;
import com.app.ui.YYBaseActivity;
import com.wbtech.ums.UmsAgent;
import com.yy.ui.fragment.ActionBarFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * In-app web page: loads the extra "url" with the extra "title" in the action bar. Pages of the
 * app's own server get the session id in the header "sessionId". Links open inside the page;
 * Back goes back in the page history first.
 */
public class WebViewActivity extends YYBaseActivity {

	private WebView webView;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setIsInitViewShowMenu(false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_view_layout);
		ActionBarFragment actionBar = (ActionBarFragment) getSupportFragmentManager().findFragmentById(R.id.action_bar_fragment);
		actionBar.setLeftButton(R.drawable.btn_back_selector, new ActionBarFragment.OnBackClickListener() {
			@Override
			public void onClick(View view) {
				UmsAgent.onEvent(mContext, "btnBack");
				onBackPressed();
			}
		});
		String title = getIntent().getStringExtra("title");
		actionBar.setTitle(title == null ? "" : title);

		webView = (WebView) findViewById(R.id.web_view);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return !(url.startsWith("http://") || url.startsWith("https://"));
			}
		});
		loadPage(webView, getIntent().getStringExtra("url"));
	}

	/** Loads the page; a page of the app's server gets the session id header. */
	static void loadPage(WebView webView, String url) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		String sessionId = YYApplication.getInstance().getSessionId();
		if (!TextUtils.isEmpty(sessionId) && url.startsWith(YYApplication.getInstance().getBaseUrl())) {
			Map<String, String> headers = new HashMap<String, String>();
			headers.put("sessionId", sessionId);
			webView.loadUrl(url, headers);
		} else {
			webView.loadUrl(url);
		}
	}

	@Override
	public void onBackPressed() {
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		if (webView != null) {
			webView.destroy();
			webView = null;
		}
		super.onDestroy();
	}
}
