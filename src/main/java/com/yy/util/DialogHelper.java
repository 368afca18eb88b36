/*
 * Holds at most one loading dialog through a lazily created shared instance: showing a new dialog
 * first dismisses the current one, and the title, icon and cancel-listener setters act only while
 * a dialog exists.
 */
package com.yy.util;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.yy.widget.LoadingDialog;

public class DialogHelper {
	
	/**加载 等待框**/
	private LoadingDialog dialog = null;
	
	private static DialogHelper instance;
	
	public static DialogHelper getInstance() {
		if (instance == null) {
			instance = new DialogHelper();
		}
		return instance;
	}
	
	public LoadingDialog getDialog() {
		return dialog;
	}

	/**
	 * Clearing the reference turns the setters into no-ops until the next showDialog.
	 */
	public void dismissDialog() {
		try {
			if (dialog != null) {
				dialog.dismiss();
				dialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void setTitleAndIcon(String title, Drawable icon) {
		if(dialog != null) {
			dialog.setTitleAndIcon(title, icon);
		}
	}
	/**
	 * 对话框 回调监听
	 */
	public void setDialogListener(LoadingDialog.LoadingCancelListener listener) {
		if(dialog != null) {
			dialog.setCancelListener(listener);
		}
	}
	
	public void showDialog(Activity mActivity, String message) {
		try {
			dismissDialog();
			dialog = new LoadingDialog(mActivity);
			dialog.setMessage(message);
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
