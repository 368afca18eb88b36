package com.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.YYApplication;
import com.app.account.DbManager;
import com.app.api.RequestManager;
import com.app.event.EventHeadMenuClose;
import com.app.event.EventHeadMenuDelete;
import com.app.event.EventHeadMenuShow;
import com.app.model.db.DBHeadMenu;
import com.app.model.response.CheckVersionResponse;
import com.app.ui.activity.LoginActivity;
import com.app.util.ToastUtil;
import com.yy.dialog.DialogParams;
import com.yy.ui.BaseActivity;
import com.yy.util.StatusBarUtil;
import com.yy.util.http.ResponseCallback;
import com.yy.widget.InsertPictureDialog;
import com.yy.widget.NotificationDialog;

import java.lang.ref.WeakReference;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The app's base activity: loading dialog (from BaseActivity), the head-menu banner of pushed
 * notices, web-view helpers, location start/stop, the version check and re-login.
 */
public class YYBaseActivity extends BaseActivity {

	/** Activity that shows web pages (extras "url", "title", "from"). */
	public static final String WEB_VIEW_ACTIVITY = "com.app.ui.activity.WebViewActivity";

	/** Activity that shows web pages as a dialog (extras "url", "title", "from"; result 200 when closed). */
	public static final String WEB_VIEW_DIALOG_ACTIVITY = "com.app.ui.activity.WebViewDialogActivity";

	private LinearLayout headMenuLinear;
	private View headMenuView;
	private int headMenuPaddingTop = -1;
	private boolean isInitViewShowMenu = true;
	private HeadMenuSubscriber headMenuSubscriber;

	/** Set when the app is being left (the home screens' exit). */
	protected boolean isExit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		headMenuSubscriber = new HeadMenuSubscriber(this);
		EventBus.getDefault().register(headMenuSubscriber);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isInitViewShowMenu) {
			refreshHeadMenu();
		}
	}

	@Override
	protected void onDestroy() {
		if (headMenuSubscriber != null) {
			EventBus.getDefault().unregister(headMenuSubscriber);
			headMenuSubscriber = null;
		}
		super.onDestroy();
	}

	public void setExit(boolean exit) {
		this.isExit = exit;
	}

	/** Forgets the logged-in user and session (when the app is left). */
	public void clearCurrentMember() {
		YYApplication.getInstance().clearSession();
	}

	// ---------------------------------------------------------------- location

	public void startLocation() {
		YYApplication.getInstance().startLocation();
	}

	public void stopLocation() {
		YYApplication.getInstance().stopLocation();
	}

	// ---------------------------------------------------------------- version check and login

	/**
	 * Asks the server whether a newer version exists; a reply with isUpdate 1 is kept in
	 * YYApplication (shown by the settings screen).
	 *
	 * @return whether a newer version is already known
	 */
	public boolean isCheckVersion() {
		RequestManager.getInstance().request(CheckVersionResponse.class, new ResponseCallback.SimpleCallback() {
			@Override
			public void onSuccess(String apiName, Object response) {
				if (response instanceof CheckVersionResponse && ((CheckVersionResponse) response).getIsUpdate() == 1) {
					YYApplication.getInstance().setCheckVersionResponse((CheckVersionResponse) response);
					YYApplication.getInstance().setHasNewVersion(true);
				}
			}
		});
		return YYApplication.getInstance().hasNewVersion();
	}

	/** Clears the session and opens the login screen in a new task. */
	public void restartLogin() {
		RequestManager.getInstance().cancelAll();
		YYApplication.getInstance().clearSession();
		Intent intent = new Intent(this, LoginActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	// ---------------------------------------------------------------- dialogs

	public void showNotificationDialog(DialogParams params, NotificationDialog.NotificationListener listener) {
		NotificationDialog dialog = NotificationDialog.newInstance(params);
		dialog.setButtons(params.getButtons(), listener);
		dialog.show(getSupportFragmentManager(), "dialog");
	}

	/**
	 * The picture dialog (camera or album) in the given layout with a hint; the picture is
	 * cropped square (a head picture).
	 */
	public void showNewUiInsertPictureDialog(int layoutRes, InsertPictureDialog.OnAddImageFinishListener listener,
			String hint, InsertPictureDialog.CancelListener cancelListener) {
		InsertPictureDialog.newInstance(layoutRes, hint, true, listener, cancelListener)
				.show(getSupportFragmentManager(), "insertPicture");
	}

	/** The picture dialog for a head picture (cropped square). */
	public void showInsertCropHeadImageDialog(InsertPictureDialog.OnAddImageFinishListener listener) {
		InsertPictureDialog.newInstance(0, null, true, listener, null).show(getSupportFragmentManager(), "insertPicture");
	}

	/** The picture dialog for one picture as it is (not cropped). */
	public void showInsertSinglePictureDialog(InsertPictureDialog.OnAddImageFinishListener listener) {
		InsertPictureDialog.newInstance(0, null, false, listener, null).show(getSupportFragmentManager(), "insertPicture");
	}

	// ---------------------------------------------------------------- web pages

	public void showWebViewActivity(String url, String title) {
		showWebViewActivity(url, getClass().getSimpleName(), title);
	}

	public void showWebViewActivity(String url, String from, String title) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		Intent intent = new Intent();
		intent.setClassName(this, WEB_VIEW_ACTIVITY);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		intent.putExtra("from", from);
		startActivity(intent);
	}

	/**
	 * Opens a server page (a path on the server, or a full URL) as a dialog (showWebViewDialogActivity).
	 *
	 * @param flag tells the web-view screen where it was opened from ("from")
	 */
	public void showWebViewDialogActivity2(String url, String title, String flag) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		if (!url.startsWith("http")) {
			url = assemblyUrl(url, false);
		}
		showWebViewDialogActivity(url, title, flag);
	}

	/**
	 * Opens the page as a dialog over this screen (WebViewDialogActivity), for a result: closing it
	 * answers the result code 200.
	 *
	 * @param flag tells the page dialog where it was opened from ("from")
	 */
	public void showWebViewDialogActivity(String url, String title, String flag) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		Intent intent = new Intent();
		intent.setClassName(this, WEB_VIEW_DIALOG_ACTIVITY);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		intent.putExtra("from", flag);
		startActivityForResult(intent, 0);
	}

	/** Whether the pay white-list page is loaded after login (setting "loadWhiteList"). */
	public boolean isLoadWhiteList() {
		return ToastUtil.getBooleanConfig("loadWhiteList");
	}

	/**
	 * The full URL of a server path.
	 *
	 * @param withSession true adds the session id as parameter "sessionId"
	 */
	public String assemblyUrl(String path, boolean withSession) {
		String url = YYApplication.getInstance().getBaseUrl() + path;
		if (withSession) {
			String sessionId = YYApplication.getInstance().getSessionId();
			url += (url.contains("?") ? "&" : "?") + "sessionId=" + (sessionId == null ? "" : sessionId);
		}
		return url;
	}

	/**
	 * A URL to load: one that is already absolute (isAbsolute, or starting with http) stays, a
	 * path gets the server address.
	 */
	public String urlFormat(boolean isAbsolute, String url) {
		if (url == null) {
			return null;
		}
		if (isAbsolute || url.startsWith("http")) {
			return url;
		}
		return YYApplication.getInstance().getBaseUrl() + url;
	}

	// ---------------------------------------------------------------- head menu

	/** Whether this screen shows the head-menu banner. */
	protected boolean canShowHeadMenu() {
		return true;
	}

	/** Called before super.onCreate: whether the banner is refreshed when the screen shows. */
	public void setIsInitViewShowMenu(boolean isInitViewShowMenu) {
		this.isInitViewShowMenu = isInitViewShowMenu;
	}

	/** Called before super.onCreate: top padding of the banner area, -1 = the status bar height. */
	public void setHeadMenuPaddingTop(int paddingTop) {
		this.headMenuPaddingTop = paddingTop;
	}

	/** The layout the banner is put in. */
	public void setHeadMenuLinear(LinearLayout layout) {
		this.headMenuLinear = layout;
	}

	/** Moves the banner area below the status bar. */
	public void initTopMenuHeight(LinearLayout layout) {
		if (layout == null) {
			return;
		}
		int top = headMenuPaddingTop >= 0 ? headMenuPaddingTop : StatusBarUtil.getStatusBarHeight(this);
		layout.setPadding(layout.getPaddingLeft(), top, layout.getPaddingRight(), layout.getPaddingBottom());
	}

	/** Shows the newest unexpired banner, unless it was closed less than a minute ago. */
	public void refreshHeadMenu() {
		if (headMenuLinear == null || !canShowHeadMenu() || !ToastUtil.isHeadMenuEnabled()) {
			return;
		}
		if (DBHeadMenu.Tool.checkCloseTime()) {
			closeHeadMenuHome();
			return;
		}
		DbManager.getInstance().getHeadMenuList(new DbManager.Callback<List<DBHeadMenu>>() {
			@Override
			public void callBack(List<DBHeadMenu> list) {
				DBHeadMenu newest = null;
				if (list != null) {
					for (DBHeadMenu menu : list) {
						if (!menu.isExpire()) {
							newest = menu;
							break;
						}
					}
				}
				if (newest == null || isFinishing()) {
					closeHeadMenuHome();
				} else {
					showHeadMenu(newest);
				}
			}
		});
	}

	/** Hides the banner. */
	public void closeHeadMenuHome() {
		if (headMenuLinear != null && headMenuView != null) {
			headMenuLinear.removeView(headMenuView);
		}
		headMenuView = null;
	}

	private void showHeadMenu(final DBHeadMenu headMenu) {
		closeHeadMenuHome();
		LinearLayout banner = new LinearLayout(this);
		banner.setOrientation(LinearLayout.HORIZONTAL);
		int padding = ToastUtil.dp2px(8);
		banner.setPadding(padding, padding, padding, padding);
		TextView text = new TextView(this);
		text.setText(headMenu.getText());
		banner.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		ImageView close = new ImageView(this);
		close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
		banner.addView(close, new LinearLayout.LayoutParams(ToastUtil.dp2px(24), ToastUtil.dp2px(24)));
		banner.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeHeadMenuHome();
				DBHeadMenu.Tool.click(YYBaseActivity.this, headMenu);
			}
		});
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DBHeadMenu.Tool.close();
			}
		});
		headMenu.setHasShown();
		headMenuView = banner;
		headMenuLinear.addView(banner, 0);
	}

	/**
	 * Receives the head-menu events for one activity (a separate subscriber, so that subclasses
	 * can register themselves on the bus too).
	 */
	public static class HeadMenuSubscriber {
		private final WeakReference<YYBaseActivity> activity;

		HeadMenuSubscriber(YYBaseActivity activity) {
			this.activity = new WeakReference<YYBaseActivity>(activity);
		}

		public void onEventMainThread(EventHeadMenuShow event) {
			YYBaseActivity a = activity.get();
			if (a != null) {
				a.refreshHeadMenu();
			}
		}

		public void onEventMainThread(EventHeadMenuClose event) {
			YYBaseActivity a = activity.get();
			if (a != null) {
				a.closeHeadMenuHome();
			}
		}

		public void onEventMainThread(EventHeadMenuDelete event) {
			YYBaseActivity a = activity.get();
			if (a != null) {
				a.refreshHeadMenu();
			}
		}
	}
}
