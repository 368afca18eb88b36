/*
 * Shows a pop-up card for an incoming push message, waking the screen and showing over the lock
 * screen, then routes a tap on the card into the app. A PushMsg arrives either in the launch
 * intent or later through the "com.lbs.windowInfo" broadcast. Both paths go through bindMsg and
 * then initView, which fill the views and rebuild the click listeners, so a newer message replaces
 * the one shown. Tapping the body starts the welcome or home screen with extras chosen by message
 * type and closes the card, while the close label only closes it.
 */
package com.app.ui.activity;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.model.Image;
import com.app.model.PushMsg;
import com.app.model.UserBase;
import com.app.service.PushIntentService;
import com.app.ui.YYBaseActivity;
import com.app.util.prefs.AppSettings;
import com.wbtech.ums.UmsAgent;
import com.yy.util.AppLogger;
import com.yy.util.DeviceUtil;
import com.yy.util.text.StringUtils;

public class WindowActivity extends YYBaseActivity {

	private TextView tv_window_app_name, tv_window_name, tv_window_close;
	private TextView tv_window_content;
	private LinearLayout ll_window_body;
	/**
	 * Rebinds each later message while the card is open, replacing the text and listeners of the
	 * one shown.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.lbs.windowInfo".equals(action)) {
				PushMsg push_msg = (PushMsg) intent.getSerializableExtra("pushMsg");
				bindMsg(push_msg);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These flags turn the screen on, keep it on, and show the window over the keyguard and
		// dismiss it, so the card is visible on a locked, dark device.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_IGNORE_CHEEK_PRESSES | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.window_activity);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.lbs.windowInfo");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			// before Android 13 a receiver registered here is open to every app: only senders that hold the app's
			// signature permission reach it
			registerReceiver(mReceiver, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
		}
		// setContentView has to run before this, because bindMsg finds the views with
		// findViewById. A missing extra makes bindMsg close the card at once.
		PushMsg push_msg = (PushMsg) getIntent().getSerializableExtra("pushMsg");
		bindMsg(push_msg);
		// Vibration and sound run once per launch, not once per broadcast message. The try keeps a
		// failure to get or play the ringtone from crashing onCreate.
		DeviceUtil.delayedVibrate(YYApplication.getInstance(),500);
		try {
			Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
			r.play();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * The empty override means no status-bar work runs for this activity from this hook.
	 */
	@Override
	protected void immerseStatusBar() {
	}
	/**
	 * The heading is the sender's nickname when the message carries a user, otherwise the message
	 * title. A null message closes the card.
	 */
	private void bindMsg(PushMsg push_msg) {
		if (push_msg == null) {
			onBackPressed();
			return;
		}
		String text = push_msg.getText();
		UserBase user = push_msg.getUserBase();
		String title = push_msg.getTitle();
		if (user != null) {
			title = user.getNickName();
		}
		initView(title, text, user, push_msg);
	}

	/**
	 * With no user the card closes, because the tap handler passes the user on. Views are looked
	 * up on the first call and then kept in fields. Empty values leave a view unchanged, so a
	 * later message with empty text keeps the earlier text.
	 */
	private void initView(String title, String text, UserBase user, final PushMsg push_msg) {
		if (user == null) {
			onBackPressed();
			return;
		}
		final String appName = YYApplication.getInstance().getAppName();
		final int type = push_msg.getType();
		final int recallMsgType = push_msg.getMsgType();

		if (ll_window_body == null) {
			ll_window_body = (LinearLayout) findViewById(R.id.ll_window_body);
		}
		if (tv_window_app_name == null) {
			tv_window_app_name = (TextView) findViewById(R.id.tv_window_app_name);
		}
		if (tv_window_name == null) {
			tv_window_name = (TextView) findViewById(R.id.tv_window_name);
		}
		if (tv_window_content == null) {
			tv_window_content = (TextView) findViewById(R.id.tv_window_content);
		}
		if (tv_window_close == null) {
			tv_window_close = (TextView) findViewById(R.id.tv_window_close);
		}
		if (!StringUtils.isEmpty(appName)) {
			tv_window_app_name.setText(appName + "消息");
		}
		if (!StringUtils.isEmpty(title)) {
			tv_window_name.setText(title);
		}
		if (!StringUtils.isEmpty(text)) {
			tv_window_content.setText(Html.fromHtml(text));
		}

		ll_window_body.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Lifts the keyguard before starting the app, so the target screen is not left
				// behind the lock screen.
				KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
				KeyguardManager.KeyguardLock kl = km.newKeyguardLock("unLock");
				kl.disableKeyguard();
				Intent intent = null;
				// The stored flag, true when unset, picks the entry point: the welcome screen in a
				// cleared new task, or the home screen directly.
				boolean homeActivityOnDestroy = AppSettings.getInstance().getBoolean("homeActivityOnDestroy", true);
				if (homeActivityOnDestroy) {
					intent = new Intent(YYApplication.getInstance(), WelcomeActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				} else {
					intent = new Intent(YYApplication.getInstance(), HomeActivity.class);
				}
				// For recall messages (type 6) the "type" extra carries getMsgType() instead of 6.
				// Other types pass through unchanged, for example type 5 gives "type"=5.
				intent.putExtra("type", type == 6 ? recallMsgType : type);
				switch (type) {
				case 1:
				case 11:
					intent.putExtra("from", "pushMsgBox");
					intent.putExtra("user", user);
					break;
				case 5:
					intent.putExtra("user", user);
					intent.putExtra("from", "pushNotice");
					break;
				case 6://召回
					// This local shadows the captured recallMsgType and holds the message code.
					// Code 6 sends "pushWapUrl" with the url, and any other code sends
					// "pushRecall".
					int recallMsgType = push_msg.getCode();
					String url = push_msg.getUrl();
					String clickUrl = push_msg.getRecallClickUrl();
					String loadUrl = push_msg.getRecallLoadUrl();
					AppSettings.getInstance().setRecallClickUrl(clickUrl);
					AppSettings.getInstance().setRecallLoadUrl(loadUrl);
					if (recallMsgType == 6) {
						intent.putExtra("from", "pushWapUrl");
						intent.putExtra("url", url);
					} else {
						intent.putExtra("from", "pushRecall");
					}
					intent.putExtra("code", recallMsgType);
					break;
				case 10:
					String channel = push_msg.getChannel();
					String mUserId = push_msg.getOwnedId();
					String continueBuyUrl = push_msg.getContinueBuyUrl();
					boolean isVoiceChat = push_msg.isVoiceChat();
					int noPwdState = push_msg.getNoPwdState();
					// An invite is raised only when the stored invite state is 0, channel and
					// owner id are non-empty, and the plugin activity count is 0. The intent below
					// is started either way.
					if (AppSettings.getInstance().getInviteState() == 0) {
						if (!StringUtils.isEmpty(channel) && !StringUtils.isEmpty(mUserId)) {
							String mUrl = null;
							Image m_image = user.getImage();
							if (m_image != null) {
								mUrl = m_image.getThumbnailUrl();
							}
							if (PushIntentService.getPluginActivityCount() == 0) {
								AppSettings.getInstance().putBoolean("videoInviteMsgBox", false);
								AppSettings.getInstance().putBoolean("voiceInviteMsgBox", false);
								UmsAgent.onEvent(YYApplication.getInstance(), "receiverInvite");
								// Picks a voice or a video invite. Both get the sender's nickname
								// and thumbnail url, which is null when the user has no image.
								if (isVoiceChat) {
									YYApplication.getInstance().startVoiceInvite(channel, mUserId, user.getNickName(), mUrl, AppSettings.getInstance().
											getInviteState(), -1, 1, noPwdState,continueBuyUrl,getSupportFragmentManager());

								} else {
									YYApplication.getInstance().startVideoInvite(channel, mUserId, user.getNickName(), mUrl, AppSettings.getInstance().
											getInviteState(), -1, false, 0, 1, noPwdState,continueBuyUrl,getSupportFragmentManager());
								}
							} else {
								AppLogger.debug("后台收到视频邀请，正在聊天中，不在进行提示");
							}
						}
					}
					break;
				}
				startActivity(intent);

				onBackPressed();
			}
		});

		tv_window_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				onBackPressed();
			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// unregisterReceiver throws when the receiver is not registered, which the try absorbs.
		// Clearing the field makes any later call skip the unregister.
		if (mReceiver != null) {
			try {
				unregisterReceiver(mReceiver);
			} catch (Exception e) {
			}
			mReceiver = null;
		}
	}

}
