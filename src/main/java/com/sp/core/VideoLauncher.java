package com.sp.core;

import android.content.Context;
import android.content.Intent;

import com.app.api.RequestManager;
import com.sp.model.response.GetPayTypeResponse;
import com.yy.BaseApplication;
import com.yy.util.AppLogger;
import com.yy.util.http.ResponseCallback;
import com.yy.util.text.StringUtils;

/**
 * Starts a paid video chat: the user's pay type is asked first ("/msg/getUserPayType", whose
 * answer goes to the caller's callback) and the caller hands the answer back to
 * {@link #handlePayTypeResponse}, which opens the chat page that launch was given.
 */
public class VideoLauncher {

	private static VideoLauncher instance;

	private String userId;
	private String channelId;
	private String url;
	private int src;

	public static synchronized VideoLauncher getInstance() {
		if (instance == null) {
			instance = new VideoLauncher();
		}
		return instance;
	}

	/**
	 * Remembers the chat to open and sends the pay-type check; its answer reaches cb.
	 */
	public void launch(String userId, String channelId, ResponseCallback cb, String url, int src) {
		this.userId = userId;
		this.channelId = channelId;
		this.url = url;
		this.src = src;
		RequestManager.getInstance().request(GetPayTypeResponse.class, cb);
	}

	/**
	 * With the pay-type answer, opens the page of the chat remembered by launch in the app's web
	 * view (a new task: the owner may be gone by then). Nothing happens without a page.
	 */
	public void handlePayTypeResponse(ResponseCallback owner, String apiUrl, Object response) {
		if (!(response instanceof GetPayTypeResponse) || StringUtils.isEmpty(url)) {
			return;
		}
		Context context = BaseApplication.getInstance();
		AppLogger.info("video launch user " + userId + ", channel " + channelId + ", src " + src);
		Intent intent = new Intent();
		intent.setClassName(context, "com.app.ui.activity.WebViewActivity");
		intent.putExtra("url", url);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		url = null;
	}
}
