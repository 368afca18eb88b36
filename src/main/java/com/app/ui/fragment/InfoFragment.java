/*
 * Lets a subclass edit one part of the user's profile inside a CompleteInfoActivity host and save
 * it. Edits are collected into one lazily made UploadMyInfoRequest from create(). Subclasses
 * report each edit through change(), which writes the user back to the activity and posts a
 * ChangeInfoEvent. Tapping this fragment's save button calls upload(false), which sends the
 * request with this fragment as its callback. Callbacks are moved onto the main looper through
 * handler: the start disables save and shows a loading dialog, success goes to the subclass hook,
 * and failure shows a toast and hides the dialog.
 */
package com.app.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.R;
import com.app.api.RequestManager;
import com.app.event.ChangeInfoEvent;
import com.app.model.User;
import com.app.model.request.UploadMyInfoRequest;
import com.app.model.response.UploadMyInfoResponse;
import com.app.ui.activity.CompleteInfoActivity;
import de.greenrobot.event.EventBus;
import com.app.util.ToastUtil;
import com.app.widget.viewflow.ItemSaveWidget;
import com.wbtech.ums.UmsAgent;
import com.yy.ui.BaseActivity;
import com.yy.ui.fragment.MyFragment;
import com.yy.util.AppLogger;
import com.yy.util.http.ResponseCallback;
import com.yy.util.text.StringUtils;

public abstract class InfoFragment extends MyFragment implements ResponseCallback {
	protected User user;
	protected LinearLayout container;
	protected View rootView;
	protected boolean init;// 用来标记是否是第一次进入资料编辑界面
	/**
	 * Stays null until the first create() call; both hasChanged and upload go by whether it is
	 * null.
	 */
	protected UploadMyInfoRequest uploadInfo;
	protected ItemSaveWidget saveWidget;
	private TextView tv_desc;
	/**
	 * Holds the flag passed to the most recent upload call.
	 */
	protected boolean finishActivity = false;

	/**
	 * One request per fragment instance, so every edit adds to the same object; the first call
	 * also makes hasChanged true.
	 */
	protected UploadMyInfoRequest create() {
		if (uploadInfo == null) {
			uploadInfo = new UploadMyInfoRequest();
		}
		return uploadInfo;
	}

	/**
	 * The cast requires a CompleteInfoActivity host; the event is posted with false, and the
	 * checkState hook runs last.
	 */
	protected void change() {
		((CompleteInfoActivity) getActivity()).user = user;
		EventBus.getDefault().post(new ChangeInfoEvent(false));
		checkState();

	}

	/**
	 * Empty by default; it runs after each change() and after each handled failure.
	 */
	protected void checkState() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		// The inflated root is kept in a field and reused whenever the view is made again.
		if (rootView == null) {
			rootView = inflater.inflate(
					R.layout.info_base_layout, parent, false);
		}
		// A view can have only one parent, so the reused root is detached from any old container
		// before it is returned.
		ViewGroup parentView = (ViewGroup) rootView.getParent();
		if (parentView != null) {
			parentView.removeView(rootView);
		}
		CompleteInfoActivity activity = (CompleteInfoActivity) getActivity();
		user = activity.user;
		tv_desc = (TextView) rootView.findViewById(R.id.tv_desc);
		tv_desc.setText(getDesc());
		LinearLayout contentContainer = (LinearLayout) rootView.findViewById(R.id.container);
		View content = createContentView();
		saveWidget = activity.itemSaveWidget;
		init = activity.init;
		// Registers the click under this fragment's index, so each page of the shared widget
		// triggers its own fragment's upload.
		saveWidget.setSaveClickListener(getCurrentIndex(), new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				upload(false);
			}
		});
		if (content != null) {
			contentContainer.addView(content);
		}
		initView();
		return rootView;
	}

	protected String getDesc() {
		return "";
	}

	protected abstract View createContentView();

	protected void initView() {
	}

	/**
	 * True as soon as create() has run, even if no field of the request was set.
	 */
	public boolean hasChanged() {
		return uploadInfo != null;
	}

	/**
	 * Does nothing once detached; a null or empty message falls back to the fixed default text.
	 */
	protected void failure(String msg) {
		if (getActivity() != null) {
			if (!StringUtils.isEmpty(msg)) {
				ToastUtil.showToast(msg);
			} else {
				ToastUtil.showToast("修改资料失败");
			}
			((BaseActivity) getActivity()).dismissLoadingDialog();
			checkState();
		}
	}

	/**
	 * Runs the three callback steps on the handler's looper, keyed by the codes below; any other
	 * code is ignored.
	 */
	@SuppressLint("HandlerLeak")
	protected Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case onResponeStart:
				responeStart();
				break;
			case onSuccess:
				success(msg.obj);
				break;
			case onFailure:
				failure((String) msg.obj);
				break;
			default:
				break;
			}
		};
	};
	public static final int onResponeStart = 0;
	public static final int onSuccess = 1;
	public static final int onFailure = -2;

	/**
	 * Work arriving off the main looper is posted to handler; on the main looper it runs at once.
	 */
	private void onFailure(String msgString) {
		if (Looper.getMainLooper() != Looper.myLooper()) {
			Message msg = handler.obtainMessage(onFailure, msgString);
			handler.sendMessage(msg);
		} else {
			failure(msgString);
		}
	}

	private void onSuccess(Object obj) {
		if (Looper.getMainLooper() != Looper.myLooper()) {
			Message msg = handler.obtainMessage(onSuccess, obj);
			handler.sendMessage(msg);
		} else {
			success(obj);
		}
	}

	protected void success(Object obj) {
	};

	public void setState(boolean state, int index) {
		saveWidget.setSaveEnabled(state, index);
	}

	private void onResponeStart() {
		if (Looper.getMainLooper() != Looper.myLooper()) {
			handler.sendEmptyMessage(onResponeStart);
		} else {
			responeStart();
		}
	}

	private void responeStart() {
		if (getActivity() != null) {
			setState(false, getCurrentIndex());
			 ((BaseActivity) getActivity()).showLoadingDialog("正在修改资料");
		}
	}

	public int getCurrentIndex() {
		return 0;
	}

	@Override
	protected void onVisible(boolean visible) {
	}

	@Override
	public void onResponeStart(String apiName) {
		onResponeStart();
	}

	@Override
	public void onLoading(String apiName, long value, long max) {
	}

	@Override
	public void onSuccess(String apiName, Object obj) {
		onSuccess(obj);
	}

	@Override
	public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
		onFailure(strMsg);
	}

	/**
	 * If create() was never called, nothing is sent and only an error is logged.
	 */
	public void upload(boolean finish) {
		if (getActivity() != null) {
			finishActivity = finish;
			UmsAgent.onEvent(getActivity(), "sureSaveClick");
			if (uploadInfo != null) {
				RequestManager.getInstance().sendRequest(uploadInfo, UploadMyInfoResponse.class,this);
			} else {
				AppLogger.error("没有编辑任何资料");
			}
		}

	}

	/**
	 * Returns the first text only when the host is a CompleteInfoActivity whose arrive80() is
	 * true; any other case gives the second text.
	 */
	protected String message() {
		return getActivity()instanceof CompleteInfoActivity
				&& ((CompleteInfoActivity) getActivity()).arrive80() ? "资料度不足80%，请继续完善"
				: "修改资料成功";
	}
}
