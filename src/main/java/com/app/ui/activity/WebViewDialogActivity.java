package com.app.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.app.R;
import com.app.ui.YYBaseActivity;

/**
 * A web page shown as a dialog over the screen that opened it (YYBaseActivity
 * showWebViewDialogActivity / showWebViewDialogActivity2): extras "url", "title" and "from".
 * Closing it answers the result code {@link #RESULT_CLOSE}, on which the opener may close too.
 */
public class WebViewDialogActivity extends YYBaseActivity {

	/** The result code of a closed page dialog. */
	public static final int RESULT_CLOSE = 200;

	private WebView webView;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setIsInitViewShowMenu(false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_view_dialog_layout);
		String title = getIntent().getStringExtra("title");
		TextView titleView = (TextView) findViewById(R.id.web_view_dialog_title);
		titleView.setText(title == null ? "" : title);
		titleView.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
		findViewById(R.id.web_view_dialog_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
			}
		});
		webView = (WebView) findViewById(R.id.web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return !(url.startsWith("http://") || url.startsWith("https://"));
			}
		});
		WebViewActivity.loadPage(webView, getIntent().getStringExtra("url"));
	}

	private void close() {
		setResult(RESULT_CLOSE);
		finish();
	}

	@Override
	public void onBackPressed() {
		close();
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
