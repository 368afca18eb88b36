package com.yy.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.yy.widget.LoadingDialog;

/**
 * Base activity of the yy framework: the activity context, the loading dialog and the status
 * bar colour.
 */
public class BaseActivity extends AppCompatActivity {

	/** This activity as a Context. */
	protected Context mContext;

	private LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		immerseStatusBar();
	}

	/**
	 * Subclasses call this from onCreate with the bundle onCreate got, which is null on a normal
	 * start: then there is nothing to restore.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			super.onRestoreInstanceState(savedInstanceState);
		}
	}

	/** Colours the status bar with {@link #getStatusBarColor()}. */
	protected void immerseStatusBar() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && getWindow() != null) {
			getWindow().setStatusBarColor(getStatusBarColor());
		}
	}

	protected int getStatusBarColor() {
		return Color.WHITE;
	}

	/** Whether this screen is tracked by the analytics. */
	protected boolean isTrace() {
		return true;
	}

	public void showLoadingDialog(String message) {
		if (isFinishing()) {
			return;
		}
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
		}
		loadingDialog.setMessage(message);
		loadingDialog.setCancelListener(null);
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	public void dismissLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			try {
				loadingDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** The loading dialog, or null when none has been shown. */
	public LoadingDialog getLoadingDialog() {
		return loadingDialog;
	}

	@Override
	protected void onDestroy() {
		dismissLoadingDialog();
		super.onDestroy();
	}
}
