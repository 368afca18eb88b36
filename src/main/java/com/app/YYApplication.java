package com.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.LruCache;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.app.receiver.DfReceiver;
import com.app.account.DbManager;
import com.app.api.RequestManager;
import com.app.model.LocationInfo;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.model.response.CheckVersionResponse;
import com.app.model.response.GetConfigInfoResponse;
import com.app.util.ToastUtil;
import com.app.util.prefs.AppSettings;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.sp.model.ThirdAdConfig;
import com.yy.BaseApplication;
import com.yy.media.LocationListener;
import com.yy.util.AppLogger;
import com.yy.util.http.ResponseCallback;
import com.yy.util.image.ImageDisplayHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The app's Application: creates the app's singletons and holds the session-wide state (current
 * user, server session id, config, location and its listeners, flags) and the image loader.
 */
public class YYApplication extends BaseApplication {

	/** Shared lock of the home screens (created by HomeActivity). */
	public static Object lock;

	private User currentUser;
	private String sessionId;
	private GetConfigInfoResponse configInfo;
	private LocationInfo locationInfo;
	private final List<LocationListener> locationListeners = new ArrayList<LocationListener>();
	private final List<DbManager.Callback<String>> loginTimeCallbacks = new ArrayList<DbManager.Callback<String>>();
	private LocationClient locationClient;
	private YYImageLoader imageLoader;
	private Bitmap maleDefaultBitmap;
	private Bitmap femaleDefaultBitmap;

	private ThirdAdConfig thirdAdConfig;
	private CheckVersionResponse checkVersionResponse;
	private boolean hasNewVersion;
	private ArrayList<UserBase> userList;
	private int showSayHelloButlerDialog;
	private int appDirectFlag;
	private boolean registered;
	private int uploadPhotoFlag;
	private int isOpenVoiceBeanPay;
	private int voiceBeanPayState;
	private int voiceBeanPayFlag;
	private boolean locationPrompted;
	private boolean homeShown;
	private boolean loggedIn;
	private int loginState;
	private int isShowOneYuanDialog;
	private int privacySettingSwitch;
	private int logoffSwitch;
	private long headMenuCloseTime;
	private int sayHelloCount;
	private String deeplinkFrom = "";
	private int robotFlag;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static YYApplication getInstance() {
		return (YYApplication) BaseApplication.getInstance();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// the app's singletons
		AppSettings.getInstance();
		DbManager.getInstance(this);
		SDKInitializer.initialize(this);
		// the keep-alive services (they restart each other through DfReceiver)
		DfReceiver.startServices(this);
	}

	// ---------------------------------------------------------------- user and session

	public User getCurrentUser() {
		return currentUser;
	}

	/** Holds the logged-in user; its id and gender are also kept in AppSettings. */
	public void setCurrentUser(User user) {
		this.currentUser = user;
		if (user != null) {
			AppSettings settings = AppSettings.getInstance();
			settings.setUserId(user.getId());
			settings.setGender(user.getGender());
			loggedIn = true;
			notifyLoginTime(user);
		}
	}

	public boolean isBoy() {
		return currentUser != null && currentUser.isBoy();
	}

	/** The server session id sent with every request. */
	public String getSessionId() {
		return sessionId;
	}

	/** A new session (after login or register) loads the config of its user. */
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
		if (sessionId != null) {
			loadConfigInfo();
		}
	}

	/** Forgets the logged-in user and the server session (before logging in again). */
	public void clearSession() {
		currentUser = null;
		sessionId = null;
		loggedIn = false;
		homeShown = false;
	}

	@Override
	public String getUserToken() {
		return sessionId == null ? "" : sessionId;
	}

	@Override
	public String getUserName() {
		return currentUser == null ? "" : currentUser.getNickName();
	}

	@Override
	public String getUserAvatar() {
		if (currentUser != null && currentUser.getImage() != null) {
			return currentUser.getImage().getThumbnailUrl();
		}
		return "";
	}

	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}

	public void setHomeShown(boolean homeShown) {
		this.homeShown = homeShown;
	}

	public int getLoginState() {
		return loginState;
	}

	public void setRegistered(boolean registered) {
		this.registered = registered;
	}

	/**
	 * The time the current account first logged in on this device is handed to the callback
	 * (at once when a user is logged in, else when one logs in).
	 */
	public void addLoginTimeCallback(final DbManager.Callback<String> callback) {
		if (callback == null) {
			return;
		}
		synchronized (loginTimeCallbacks) {
			loginTimeCallbacks.add(callback);
		}
		if (currentUser != null) {
			notifyLoginTime(currentUser);
		}
	}

	public void removeLoginTimeCallback(DbManager.Callback<String> callback) {
		synchronized (loginTimeCallbacks) {
			loginTimeCallbacks.remove(callback);
		}
	}

	private void notifyLoginTime(User user) {
		String account = user.getAccount();
		String time = AppSettings.getInstance().getLoginTime(account);
		if (time == null || time.length() == 0) {
			time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA).format(new java.util.Date());
			AppSettings.getInstance().setLoginTime(account, time);
		}
		final String loginTime = time;
		final List<DbManager.Callback<String>> callbacks;
		synchronized (loginTimeCallbacks) {
			callbacks = new ArrayList<DbManager.Callback<String>>(loginTimeCallbacks);
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				for (DbManager.Callback<String> callback : callbacks) {
					callback.callBack(loginTime);
				}
			}
		});
	}

	// ---------------------------------------------------------------- device

	/**
	 * Device info step after the permissions are granted: makes sure the device id exists in the
	 * "&lt;package&gt;_dna" preferences that the login and register requests read.
	 */
	public void initDeviceInfo() {
		SharedPreferences preferences = getSharedPreferences(getPackageName() + "_dna", Context.MODE_PRIVATE);
		String deviceId = preferences.getString("device_id", "");
		if (deviceId == null || deviceId.length() == 0) {
			String androidId = null;
			try {
				androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
			} catch (Exception e) {
				AppLogger.logException(e);
			}
			deviceId = androidId != null && androidId.length() > 0 ? androidId : UUID.randomUUID().toString().replace("-", "");
			preferences.edit().putString("device_id", deviceId).commit();
		}
	}

	// ---------------------------------------------------------------- config

	public GetConfigInfoResponse getConfigInfo() {
		return configInfo;
	}

	/** Holds the server config (GetConfigInfoResponse). */
	public void setConfigInfo(GetConfigInfoResponse configInfo) {
		this.configInfo = configInfo;
	}

	/** Asks the server's config (/sys/getConfigInfo) for the logged-in user and holds it. */
	public void loadConfigInfo() {
		RequestManager.getInstance().request(GetConfigInfoResponse.class, new ResponseCallback.SimpleCallback() {
			@Override
			public void onSuccess(String apiName, Object response) {
				if (response instanceof GetConfigInfoResponse) {
					setConfigInfo((GetConfigInfoResponse) response);
				}
			}
		});
	}

	public ThirdAdConfig getThirdAdConfig() {
		return thirdAdConfig;
	}

	public void setThirdAdConfig(ThirdAdConfig thirdAdConfig) {
		this.thirdAdConfig = thirdAdConfig;
	}

	public void setShowSayHelloButlerDialog(int showSayHelloButlerDialog) {
		this.showSayHelloButlerDialog = showSayHelloButlerDialog;
	}

	public int getShowSayHelloButlerDialog() {
		return showSayHelloButlerDialog;
	}

	public void setAppDirectFlag(int appDirectFlag) {
		this.appDirectFlag = appDirectFlag;
	}

	public void setUploadPhotoFlag(int uploadPhotoFlag) {
		this.uploadPhotoFlag = uploadPhotoFlag;
	}

	/** Users handed over by the registration reply. */
	public ArrayList<UserBase> getUserList() {
		return userList;
	}

	public void setUserList(ArrayList<UserBase> userList) {
		this.userList = userList;
	}

	public CheckVersionResponse getCheckVersionResponse() {
		return checkVersionResponse;
	}

	public void setCheckVersionResponse(CheckVersionResponse checkVersionResponse) {
		this.checkVersionResponse = checkVersionResponse;
	}

	public boolean hasNewVersion() {
		return hasNewVersion;
	}

	public void setHasNewVersion(boolean hasNewVersion) {
		this.hasNewVersion = hasNewVersion;
	}

	public int getIsOpenVoiceBeanPay() {
		return isOpenVoiceBeanPay;
	}

	public void setIsOpenVoiceBeanPay(int isOpenVoiceBeanPay) {
		this.isOpenVoiceBeanPay = isOpenVoiceBeanPay;
	}

	public int getVoiceBeanPayState() {
		return voiceBeanPayState;
	}

	public void setVoiceBeanPayState(int voiceBeanPayState) {
		this.voiceBeanPayState = voiceBeanPayState;
	}

	public int getVoiceBeanPayFlag() {
		return voiceBeanPayFlag;
	}

	public void setVoiceBeanPayFlag(int voiceBeanPayFlag) {
		this.voiceBeanPayFlag = voiceBeanPayFlag;
	}

	public int getIsShowOneYuanDialog() {
		return isShowOneYuanDialog;
	}

	/** The privacy-settings row switch of the server config (OtherCfg.privacySettingSwitch). */
	public int getPrivacySettingSwitch() {
		if (configInfo != null && configInfo.getOtherCfg() != null) {
			return configInfo.getOtherCfg().getPrivacySettingSwitch();
		}
		return privacySettingSwitch;
	}

	/** The log-off row switch of the server config (OtherCfg.logoffSwitch). */
	public int getLogoffSwitch() {
		if (configInfo != null && configInfo.getOtherCfg() != null) {
			return configInfo.getOtherCfg().getLogoffSwitch();
		}
		return logoffSwitch;
	}

	/** The online voice switch of the server config (OtherCfg.isShowOnLineVoice). */
	public int getVoiceSwitch() {
		if (configInfo != null && configInfo.getOtherCfg() != null) {
			return configInfo.getOtherCfg().getIsShowOnLineVoice();
		}
		return 0;
	}

	/** The customer-service page of the server config (OtherCfg.kfServieUrl). */
	public String getOnlineServiceUrl() {
		if (configInfo != null && configInfo.getOtherCfg() != null) {
			return configInfo.getOtherCfg().getKfServieUrl();
		}
		return "";
	}

	public long getHeadMenuCloseTime() {
		return headMenuCloseTime;
	}

	public void setHeadMenuCloseTime(long headMenuCloseTime) {
		this.headMenuCloseTime = headMenuCloseTime;
	}

	public int getSayHelloCount() {
		return sayHelloCount;
	}

	public void setSayHelloCount(int sayHelloCount) {
		this.sayHelloCount = sayHelloCount;
	}

	public String getDeeplinkFrom() {
		return deeplinkFrom;
	}

	public void setDeeplinkFrom(String deeplinkFrom) {
		this.deeplinkFrom = deeplinkFrom == null ? "" : deeplinkFrom;
	}

	public int getRobotFlag() {
		return robotFlag;
	}

	public boolean isLocationPrompted() {
		return locationPrompted;
	}

	public void setLocationPrompted(boolean locationPrompted) {
		this.locationPrompted = locationPrompted;
	}

	// ---------------------------------------------------------------- build info (assets/app_config.properties)

	@Override
	public String getChannelId() {
		return ToastUtil.getConfigValue("channel", "");
	}

	public String getReleaseDate() {
		return ToastUtil.getConfigValue("releaseDate", "");
	}

	public String getVersionNumber() {
		return ToastUtil.getConfigValue("versionNumber", "");
	}

	public String getVersionName() {
		return getAppVersion();
	}

	public String getVersionType() {
		return ToastUtil.getConfigValue("versionType", "");
	}

	public String getMaxClick() {
		return ToastUtil.getConfigValue("maxClick", "");
	}

	public boolean isLogEnabled() {
		return com.app.config.AppConfig.logEnabled;
	}

	public String getAppName() {
		return getString(R.string.app_name);
	}

	// ---------------------------------------------------------------- location

	public LocationInfo getLocationInfo() {
		return locationInfo;
	}

	public void setLocationInfo(LocationInfo locationInfo) {
		this.locationInfo = locationInfo;
	}

	public void addLocationListener(LocationListener listener) {
		synchronized (locationListeners) {
			if (listener != null && !locationListeners.contains(listener)) {
				locationListeners.add(listener);
			}
		}
	}

	public void removeLocationListener(LocationListener listener) {
		synchronized (locationListeners) {
			locationListeners.remove(listener);
		}
	}

	/** Starts the Baidu location; each fix goes to the location listeners. */
	public void startLocation() {
		if (locationClient == null) {
			locationClient = new LocationClient(this);
			LocationClientOption option = new LocationClientOption();
			option.setCoorType("bd09ll");
			option.setIsNeedAddress(true);
			option.setOpenGps(true);
			locationClient.setLocOption(option);
			locationClient.registerLocationListener(new BDAbstractLocationListener() {
				@Override
				public void onReceiveLocation(BDLocation location) {
					List<LocationListener> listeners;
					synchronized (locationListeners) {
						listeners = new ArrayList<LocationListener>(locationListeners);
					}
					for (LocationListener listener : listeners) {
						listener.update(location);
					}
				}
			});
		}
		if (!locationClient.isStarted()) {
			locationClient.start();
		}
	}

	public void stopLocation() {
		if (locationClient != null && locationClient.isStarted()) {
			locationClient.stop();
		}
	}

	// ---------------------------------------------------------------- video and voice chat

	/** Package of the video chat app (the video plugin) that runs the calls. */
	public static final String VIDEO_PLUGIN_PACKAGE = "com.huizheng.lasq.video";

	/** An incoming video invite (from a push): opens the video app's answer screen. */
	public void startVideoInvite(String channel, String userId, String nickName, String imageUrl, int gender,
			int duration, boolean isSelfCalled, int notPayAnyChance, int inviteType, int noPwdState, String continueBuyUrl,
			android.support.v4.app.FragmentManager fragmentManager) {
		android.os.Bundle extras = chatExtras("videoInvite", channel, userId, nickName, imageUrl, gender, duration, noPwdState, continueBuyUrl);
		extras.putBoolean("isSelfCalled", isSelfCalled);
		extras.putInt("notPayAnyChance", notPayAnyChance);
		extras.putInt("inviteType", inviteType);
		startVideoPlugin(extras);
	}

	/** An incoming voice invite (from a push): opens the video app's answer screen for voice. */
	public void startVoiceInvite(String channel, String userId, String nickName, String imageUrl, int gender,
			int duration, int inviteType, int noPwdState, String continueBuyUrl,
			android.support.v4.app.FragmentManager fragmentManager) {
		android.os.Bundle extras = chatExtras("voiceInvite", channel, userId, nickName, imageUrl, gender, duration, noPwdState, continueBuyUrl);
		extras.putInt("inviteType", inviteType);
		startVideoPlugin(extras);
	}

	/** A paid video chat that the user starts with another user. */
	public void startVideoChat(String myUserId, String toUserId, String nickName, String toImage, int gender,
			int duration, int isSelfCalled, int videoMode, String payUrl, android.support.v4.app.FragmentManager fragmentManager) {
		android.os.Bundle extras = chatExtras("videoChat", myUserId, toUserId, nickName, toImage, gender, duration, videoMode, payUrl);
		extras.putInt("isSelfCalled", isSelfCalled);
		startVideoPlugin(extras);
	}

	/** A video chat that the user starts, with its options (showing the face, free chance). */
	public void startVideoChatWithOptions(String myUserId, String toUserId, String nickName, String toImage, int gender,
			int duration, boolean option, int notPayAnyChance, int inviteType, int videoMode, String payUrl,
			android.support.v4.app.FragmentManager fragmentManager) {
		android.os.Bundle extras = chatExtras("videoChat", myUserId, toUserId, nickName, toImage, gender, duration, videoMode, payUrl);
		extras.putBoolean("option", option);
		extras.putInt("notPayAnyChance", notPayAnyChance);
		extras.putInt("inviteType", inviteType);
		startVideoPlugin(extras);
	}

	private android.os.Bundle chatExtras(String action, String channel, String userId, String nickName, String imageUrl,
			int gender, int duration, int mode, String url) {
		android.os.Bundle extras = new android.os.Bundle();
		extras.putString("action", action);
		extras.putString("channel", channel);
		extras.putString("userId", userId);
		extras.putString("nickName", nickName);
		extras.putString("imageUrl", imageUrl);
		extras.putInt("gender", gender);
		extras.putInt("duration", duration);
		extras.putInt("mode", mode);
		extras.putString("url", url);
		extras.putString("sessionId", sessionId);
		return extras;
	}

	/**
	 * Opens the video app with the call; when it is not installed, downloads it from the
	 * server's plugin URL (OtherCfg.videoPluginUrl) when there is one.
	 */
	private void startVideoPlugin(android.os.Bundle extras) {
		android.content.Intent intent = getPackageManager().getLaunchIntentForPackage(VIDEO_PLUGIN_PACKAGE);
		if (intent != null) {
			intent.putExtras(extras);
			intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			return;
		}
		String pluginUrl = configInfo != null && configInfo.getOtherCfg() != null ? configInfo.getOtherCfg().getVideoPluginUrl() : null;
		if (pluginUrl != null && pluginUrl.length() > 0) {
			android.content.Intent download = new android.content.Intent(this, com.app.service.DownloadService.class);
			download.putExtra("url", pluginUrl);
			startService(download);
		} else if (AppLogger.debugMode) {
			AppLogger.debug("video plugin not installed: " + extras.getString("action"));
		}
	}

	// ---------------------------------------------------------------- images

	public YYImageLoader getImageLoader() {
		if (imageLoader == null) {
			imageLoader = new YYImageLoader(this);
		}
		return imageLoader;
	}

	public Bitmap getMaleDefaultBitmap() {
		if (maleDefaultBitmap == null) {
			maleDefaultBitmap = drawableToBitmap(R.drawable.male_user_default_icon);
		}
		return maleDefaultBitmap;
	}

	public Bitmap getFemaleDefaultBitmap() {
		if (femaleDefaultBitmap == null) {
			femaleDefaultBitmap = drawableToBitmap(R.drawable.female_user_default_icon);
		}
		return femaleDefaultBitmap;
	}

	/** The drawable (a picture or a shape) drawn into a bitmap. */
	private Bitmap drawableToBitmap(int resId) {
		Drawable drawable = ContextCompat.getDrawable(this, resId);
		if (drawable == null) {
			return null;
		}
		int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 64;
		int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 64;
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * The app's Volley image loader over the application's request queue, with a memory cache.
	 */
	public static class YYImageLoader extends ImageLoader {

		YYImageLoader(BaseApplication app) {
			super(app.getRequestQueue(), new ImageLoader.ImageCache() {
				private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
					@Override
					protected int sizeOf(String key, Bitmap value) {
						return value.getByteCount();
					}
				};

				@Override
				public Bitmap getBitmap(String url) {
					return cache.get(url);
				}

				@Override
				public void putBitmap(String url, Bitmap bitmap) {
					cache.put(url, bitmap);
				}
			});
		}

		/**
		 * Loads the image at the given size into the listener (from the memory cache when it is
		 * there). An empty url loads nothing.
		 */
		public ImageContainer loadImage(String url, ImageListener listener, int maxWidth, int maxHeight, boolean useCache) {
			if (url == null || url.length() == 0) {
				return null;
			}
			return get(url, listener, maxWidth, maxHeight);
		}

		public ImageContainer loadImage(String url, ImageListener listener, int maxWidth, int maxHeight) {
			return loadImage(url, listener, maxWidth, maxHeight, true);
		}

		/** As loadImage, with the picture's corners rounded by corner pixels. */
		public ImageContainer loadImage(final String url, final ImageListener listener, int maxWidth, int maxHeight,
				boolean useCache, final float corner) {
			return loadImage(url, new ImageListener() {
				@Override
				public void onResponse(ImageContainer response, boolean isImmediate) {
					Bitmap bitmap = response.getBitmap();
					if (bitmap == null || corner <= 0) {
						listener.onResponse(response, isImmediate);
						return;
					}
					Bitmap rounded = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
					android.graphics.Canvas canvas = new android.graphics.Canvas(rounded);
					android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
					paint.setShader(new android.graphics.BitmapShader(bitmap, android.graphics.Shader.TileMode.CLAMP,
							android.graphics.Shader.TileMode.CLAMP));
					canvas.drawRoundRect(new android.graphics.RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), corner, corner, paint);
					listener.onResponse(new ImageContainer(rounded, url, null, null), isImmediate);
				}

				@Override
				public void onErrorResponse(com.android.volley.VolleyError error) {
					listener.onErrorResponse(error);
				}
			}, maxWidth, maxHeight, useCache);
		}

		/** Loads the image into the view. */
		public ImageContainer displayImage(String url, ImageView view, int maxWidth, int maxHeight) {
			return loadImage(url, ImageDisplayHelper.getImageListener(view), maxWidth, maxHeight, true);
		}
	}
}
