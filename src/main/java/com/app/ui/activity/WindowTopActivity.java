/*
 * Shows a banner for an incoming push message near the top of the screen, with the sender's
 * avatar, name, age, height and text, and closes it ten seconds after launch. A PushMsg from the
 * launch intent or a later "com.lbs.windowInfo" broadcast goes through bindMsg and initView, which
 * fill the views and attach the tap handlers, so a newer message replaces the one shown. Tapping
 * the card opens the app with extras chosen by message type, and tapping the surrounding body only
 * closes the banner. onDestroy unregisters the receiver and cancels the pending timeout.
 */
package com.app.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.model.Image;
import com.app.model.PushMsg;
import com.app.model.UserBase;
import com.app.service.PushIntentService;
import com.app.ui.YYBaseActivity;
import com.app.util.prefs.AppSettings;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.wbtech.ums.UmsAgent;
import com.yy.util.AppLogger;
import com.yy.util.DeviceUtil;
import com.yy.util.text.StringUtils;

public class WindowTopActivity extends YYBaseActivity{
	private TextView tv_window_top_name,tv_window_top_look;
	private TextView tv_window_top_age, tv_window_top_height;
	private ImageView iv_window_top_img;
	private TextView tv_window_content;
	/**
	 * This is set from the launch extra. True pushes the card down by the action bar height, and
	 * false keeps it at the top edge.
	 */
	private boolean isForground = false;
	private RelativeLayout rv_window_top;
	private LinearLayout ll_window_top_body;
	/**
	 * Delay in milliseconds before the banner closes on its own.
	 */
	private static final int TIME = 10000;// 10秒
	private Handler startLockingHandler = null;
	/**
	 * Closes the banner when the timeout fires. It is posted only from onCreate, so a message that
	 * arrives later through the broadcast does not restart the ten seconds.
	 */
	private Runnable startLockingRunnable = new Runnable() {
		@Override
		public void run() {
			onBackPressed();
		}
	};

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
		setContentView(R.layout.window_top_activity);
		// Read before bindMsg, because initView uses it to set the top margin.
		isForground = getIntent().getBooleanExtra("isForground", false);
		PushMsg push_msg = (PushMsg) getIntent().getSerializableExtra("pushMsg");
		// The message is bound before the receiver is registered. If bindMsg closes the banner on
		// a null message, the rest of onCreate still registers the receiver and starts the timer,
		// and onDestroy releases both.
		bindMsg(push_msg);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.lbs.windowInfo");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			// before Android 13 a receiver registered here is open to every app: only senders that hold the app's
			// signature permission reach it
			registerReceiver(mReceiver, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
		}
		startLocking();
		// Vibration and sound run once per launch. The try keeps a failure to get or play the
		// ringtone from crashing onCreate.
		DeviceUtil.delayedVibrate(YYApplication.getInstance(),500);
		try {
			Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
			r.play();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void immerseStatusBar() {
		// After the base treatment, the decor background is cleared so that only the banner is
		// drawn over what lies beneath. getStatusBarColor below also returns transparent.
		super.immerseStatusBar();
		if (null != getWindow()){
			getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
		}
	}
	@Override
	protected int getStatusBarColor() {
		return Color.TRANSPARENT;
	}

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
	 * The Handler is created once and bound to the calling thread's looper, which is the main
	 * thread when called from onCreate. That lets the runnable call onBackPressed safely.
	 */
	private void startLocking() {
		if (startLockingHandler == null) {
			startLockingHandler = new Handler();
		}
		startLockingHandler.postDelayed(startLockingRunnable, TIME);
	}

	/**
	 * With no user the banner closes. Views are looked up on the first call and kept for later
	 * broadcasts, and an empty title or text leaves the previous value on screen.
	 */
	private void initView(String title, String text, UserBase user, final PushMsg push_msg) {
		if (user == null) {
			onBackPressed();
			return;
		}
		final int type = push_msg.getType();
		final int recallMsgType = push_msg.getMsgType();

		if (tv_window_top_name == null) {
			tv_window_top_name = (TextView) findViewById(R.id.tv_window_top_name);
		}
		if (tv_window_top_age == null) {
			tv_window_top_age = (TextView) findViewById(R.id.tv_window_top_age);
		}
		if (tv_window_top_height == null) {
			tv_window_top_height = (TextView) findViewById(R.id.tv_window_top_height);
		}
		if (iv_window_top_img == null) {
			iv_window_top_img = (ImageView) findViewById(R.id.iv_window_top_img);
		}
		if (tv_window_content == null) {
			tv_window_content = (TextView) findViewById(R.id.tv_window_content);
		}
		if (ll_window_top_body == null) {
			ll_window_top_body = (LinearLayout) findViewById(R.id.ll_window_top_body);
		}
		if (rv_window_top == null) {
			rv_window_top = (RelativeLayout) findViewById(R.id.rv_window_top);
		}
		if (tv_window_top_look == null) {
			tv_window_top_look = (TextView) findViewById(R.id.tv_window_top_look);
		}
		ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) rv_window_top.getLayoutParams();
		//后台或熄屏情况
		marginLayoutParams.topMargin = isForground ? getResources().getDimensionPixelSize(R.dimen.action_bar_height) : 0;
		rv_window_top.setLayoutParams(marginLayoutParams);
		if (!StringUtils.isEmpty(title)) {
			tv_window_top_name.setText(title);
		}
		// Age 25 shows "25岁", and 0 or less hides the age. Height "170" shows "170cm", and an
		// empty or "0" height is hidden.
		int age = user.getAge();
		if (age > 0) {
			tv_window_top_age.setText(age + "岁");
			tv_window_top_age.setVisibility(View.VISIBLE);
		} else {
			tv_window_top_age.setVisibility(View.GONE);
		}
		String height = user.getHeight();
		if (!StringUtils.isEmpty(height) && !height.equals("0")) {
			tv_window_top_height.setText(height + "cm");
			tv_window_top_height.setVisibility(View.VISIBLE);
		} else {
			tv_window_top_height.setVisibility(View.GONE);
		}

		// User id "1" gets the launcher icon and hides age and height, overriding the choices
		// above. Other users get their thumbnail loaded by Glide, cropped to a circle, with a
		// placeholder chosen by gender: 1 gives the female icon, anything else the male one.
		if ("1".equals(user.getId())) {
			iv_window_top_img.setImageResource(R.drawable.ic_launcher);
			tv_window_top_height.setVisibility(View.GONE);
			tv_window_top_age.setVisibility(View.GONE);
		} else {
			String mUrl = null;
			Image m_image = user.getImage();
			if (m_image != null) {
				mUrl = m_image.getThumbnailUrl();
			}
			Glide.with(this).load(mUrl).apply(RequestOptions.placeholderOf(
					user.getGender() == 1 ? R.drawable.female_user_default_icon : R.drawable.male_user_default_icon))
					.apply(RequestOptions.circleCropTransform()).transition(DrawableTransitionOptions.withCrossFade()).into(iv_window_top_img);
		}

		if (!StringUtils.isEmpty(text)) {
			String picLastTip = "这是一条图片消息";
			String mText = text;
			//这里判断消息是否是图片类型
			if ((mText.startsWith("http") && mText.endsWith(".jpg")) || (mText.startsWith("http") && mText.endsWith(".jpeg")) || (mText.startsWith("http") && mText.endsWith(".png"))) {
				text = picLastTip;
			}
			tv_window_content.setText(Html.fromHtml(text));
		}
		// Taps on the outer body only close the banner.
		ll_window_top_body.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// The stored flag, true when unset, picks the welcome screen in a cleared new task or the
		// home screen. For type 6 the "type" extra is getMsgType(), and the shadowing local below
		// holds the message code: code 6 sends "pushWapUrl" with the url, and other codes send
		// "pushRecall".
		rv_window_top.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = null;
				boolean homeActivityOnDestroy = AppSettings.getInstance().getBoolean("homeActivityOnDestroy", true);
				if (homeActivityOnDestroy) {
					intent = new Intent(YYApplication.getInstance(), WelcomeActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				} else {
					intent = new Intent(YYApplication.getInstance(), HomeActivity.class);
				}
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
					// owner id are non-empty, and the plugin activity count is 0. If only the
					// count blocks it, a debug line is logged instead.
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
									YYApplication.getInstance().startVoiceInvite(channel, mUserId, user.getNickName(), mUrl,
											AppSettings.getInstance().getInviteState(), -1, 1, noPwdState,continueBuyUrl,getSupportFragmentManager());
								} else {
									YYApplication.getInstance().startVideoInvite(channel, mUserId, user.getNickName(), mUrl,
											AppSettings.getInstance().getInviteState(), -1, false, 0, 1, noPwdState,continueBuyUrl,getSupportFragmentManager());
								}
							} else {
								AppLogger.debug("后台收到视频邀请，正在聊天中，不在进行提示");
							}
						}
					}
					break;
				}
				// The target starts after every branch. A type with no case, such as 3, gets only
				// the "type" extra. The banner then closes.
				startActivity(intent);
				onBackPressed();
			}
		});

		// Fires a click on the look view after each bind. This class attaches no listener to that
		// view.
		tv_window_top_look.performClick();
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
		// Removing the callback keeps the timeout from calling onBackPressed on an activity that
		// is already destroyed.
		if (startLockingHandler != null) {
			if (startLockingRunnable != null) {
				startLockingHandler.removeCallbacks(startLockingRunnable);
				startLockingRunnable = null;
			}
			startLockingHandler = null;
		}
	}

}
