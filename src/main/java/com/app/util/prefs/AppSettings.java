/*
 * Typed access to one private SharedPreferences file, built once from the application context and
 * shared through getInstance. The generic get and put methods take any key, and the named
 * accessors wrap them with fixed keys. Keys ending in an underscore are prefixes joined to an
 * account or sound name, so each account gets its own entry. Writes use apply, which updates the
 * in-memory map at once and writes to disk later, so a read right after a put sees the new value.
 * A key must be read with the same type it was written with.
 */
package com.app.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

import com.yy.BaseApplication;

/**
 * The app's one preferences store (one SharedPreferences file). A value written under one method
 * name and read under another uses one key.
 */
public class AppSettings {

	/**
	 * The name of the file under the app's shared_prefs folder; renaming it would lose all saved
	 * values.
	 */
	private static final String PREFS_NAME = "app_settings";

	private static final String KEY_TIMESTAMP = "timestamp";
	private static final String KEY_EXTRA_INFO = "extraInfo";
	private static final String KEY_REG_COUNT = "regCount";
	private static final String KEY_LAST_TIME = "lastTime";
	private static final String KEY_LAST_MSG_BOX_ID = "lastMsgBoxId";
	private static final String KEY_SHOW_LBS = "showLbs";
	/**
	 * A prefix: setLoginTime("abc", t) stores under "loginTime_abc".
	 */
	private static final String KEY_LOGIN_TIME = "loginTime_";
	/**
	 * A prefix shared by setMemberId and getUid, so the two methods meet on one entry per account.
	 */
	private static final String KEY_UID = "uid_";
	private static final String KEY_INTERCEPT_INFO = "interceptInfo";
	private static final String KEY_SCREEN_WIDTH = "screenWidth";
	private static final String KEY_SCREEN_HEIGHT = "screenHeight";
	private static final String KEY_HEAD_MENU_FLAG = "headMenuFlag";
	private static final String KEY_HEAD_MENU_TYPE = "headMenuType";
	private static final String KEY_SHOW_MENU_MODE = "showMenuMode";
	private static final String KEY_UI_TEST_SWITCH = "uiTestSwitch";
	private static final String KEY_PHONE_NUMBER = "phoneNumber";
	private static final String KEY_APP_CRASH = "appCrash";
	private static final String KEY_SHOW_ASK4INFO = "showAsk4Info";
	private static final String KEY_GENDER = "gender";
	private static final String KEY_USER_ID = "userId";
	private static final String KEY_HEAD_THUMB_URL = "headThumbUrl";
	private static final String KEY_RECALL_CLICK_URL = "recallClickUrl";
	private static final String KEY_RECALL_LOAD_URL = "recallLoadUrl";
	private static final String KEY_EXIT_ALIPAY_FLAG = "exitAliPayFlag";
	private static final String KEY_WELFARE_USER_CHECKED = "welfareUserChecked";
	private static final String KEY_WELFARE_USER_COUNT = "welfareUserCount";
	private static final String KEY_RECOMMEND_STATE = "recommendState";
	private static final String KEY_PUSH_ENABLED = "pushEnabled";
	private static final String KEY_MSG_BOX_SHOWING = "msgBoxShowing";
	private static final String KEY_INVITE_STATE = "inviteState";
	/**
	 * A prefix joined to the key passed to getSoundPath.
	 */
	private static final String KEY_SOUND_PATH = "soundPath_";
	private static final String KEY_SKIN_TYPE = "skinType";
	private static final String KEY_TEST_TYPE = "testType";

	private static AppSettings instance;

	private final SharedPreferences prefs;

	private AppSettings(Context context) {
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Built lazily from BaseApplication, so the application must exist before the first call.
	 */
	public static synchronized AppSettings getInstance() {
		if (instance == null) {
			instance = new AppSettings(BaseApplication.getInstance());
		}
		return instance;
	}

	// ---------------------------------------------------------------- generic values

	public int getInt(String key, int defValue) {
		return prefs.getInt(key, defValue);
	}

	public void putInt(String key, int value) {
		// apply() queues the disk write and returns at once; commit() would block and report
		// success.
		prefs.edit().putInt(key, value).apply();
	}

	public String getString(String key) {
		// A missing key gives "", not null, so callers test for emptiness rather than null.
		return prefs.getString(key, "");
	}

	public void putString(String key, String value) {
		prefs.edit().putString(key, value).apply();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).apply();
	}

	// ---------------------------------------------------------------- login and registration

	public void setTimestamp(long timestamp) {
		// Stored as a long; it must be read with getLong, because getString or getInt on this key
		// throws ClassCastException.
		prefs.edit().putLong(KEY_TIMESTAMP, timestamp).apply();
	}

	public void setExtraInfo(String extraInfo) {
		putString(KEY_EXTRA_INFO, extraInfo);
	}

	public String getRegCountKey() {
		// Exposed so other code can read or write the count with getInt and putInt under the same
		// key.
		return KEY_REG_COUNT;
	}

	public int getRegCount() {
		return getInt(getRegCountKey(), 0);
	}

	public void setLastTime(String lastTime) {
		putString(KEY_LAST_TIME, lastTime);
	}

	public void setLastTime(long lastTime) {
		// The number is stored as its decimal string, so getLastTime returns "1500" for 1500 and
		// both overloads share one entry.
		setLastTime(String.valueOf(lastTime));
	}

	public String getLastTime() {
		return getString(KEY_LAST_TIME);
	}

	public void setLastMsgBoxId(String lastMsgBoxId) {
		putString(KEY_LAST_MSG_BOX_ID, lastMsgBoxId);
	}

	public String getLastMsgBoxId() {
		return getString(KEY_LAST_MSG_BOX_ID);
	}

	public void setShowLbs(String showLbs) {
		putString(KEY_SHOW_LBS, showLbs);
	}

	public void setLoginTime(String account, String time) {
		putString(KEY_LOGIN_TIME + account, time);
	}

	public String getLoginTime(String account) {
		return getString(KEY_LOGIN_TIME + account);
	}

	/** The member id saved for an account; read back with {@link #getUid(String)}. */
	public void setMemberId(String account, String uid) {
		// Writes under the "uid_" prefix, the entry getUid reads; for example, account "abc" maps
		// to "uid_abc".
		putString(KEY_UID + account, uid);
	}

	public String getUid(String account) {
		return getString(KEY_UID + account);
	}

	public void setInterceptInfo(boolean interceptInfo) {
		putBoolean(KEY_INTERCEPT_INFO, interceptInfo);
	}

	public String getPhoneNumber() {
		return getString(KEY_PHONE_NUMBER);
	}

	/** Forgets the logged-in user's values (after the saved accounts are cleared). */
	public void clearSavedUser() {
		// One editor removes all three keys in a single write, so readers never see only some of
		// them gone; per-account entries under the prefixes remain.
		prefs.edit().remove(KEY_USER_ID).remove(KEY_GENDER).remove(KEY_HEAD_THUMB_URL).apply();
	}

	// ---------------------------------------------------------------- current user

	public String getUserId() {
		return getString(KEY_USER_ID);
	}

	public void setUserId(String userId) {
		putString(KEY_USER_ID, userId);
	}

	public int getGender() {
		// 0 when unset; ToastUtil.isMale compares this value to User.GENDER_BOY when there is no
		// current user.
		return getInt(KEY_GENDER, 0);
	}

	public void setGender(int gender) {
		putInt(KEY_GENDER, gender);
	}

	public void setHeadThumbUrl(String url) {
		putString(KEY_HEAD_THUMB_URL, url);
	}

	public String getDefaultHeadUrl() {
		// Reads the key that setHeadThumbUrl writes; "" when unset.
		return getString(KEY_HEAD_THUMB_URL);
	}

	// ---------------------------------------------------------------- screen

	public int getScreenWidth() {
		int width = getInt(KEY_SCREEN_WIDTH, 0);
		// A stored width of 0 or less, including none at all, falls back to the current display
		// width; the fallback is not saved.
		if (width <= 0) {
			DisplayMetrics dm = BaseApplication.getInstance().getResources().getDisplayMetrics();
			width = dm.widthPixels;
		}
		return width;
	}

	public void setScreenWidth(int width) {
		putInt(KEY_SCREEN_WIDTH, width);
	}

	public int getScreenHeight() {
		int height = getInt(KEY_SCREEN_HEIGHT, 0);
		// Same fallback as the width: the live display height when nothing positive is stored.
		if (height <= 0) {
			DisplayMetrics dm = BaseApplication.getInstance().getResources().getDisplayMetrics();
			height = dm.heightPixels;
		}
		return height;
	}

	public void setScreenHeight(int height) {
		putInt(KEY_SCREEN_HEIGHT, height);
	}

	// ---------------------------------------------------------------- switches and flags

	public int getHeadMenuFlag() {
		return getInt(KEY_HEAD_MENU_FLAG, 0);
	}

	public int getHeadMenuType() {
		return getInt(KEY_HEAD_MENU_TYPE, 0);
	}

	public int getShowMenuMode() {
		return getInt(KEY_SHOW_MENU_MODE, 0);
	}

	public int getUiTestSwitch() {
		return getInt(KEY_UI_TEST_SWITCH, 0);
	}

	public boolean isAppCrash() {
		return getBoolean(KEY_APP_CRASH, false);
	}

	public void setAppCrash(boolean appCrash) {
		putBoolean(KEY_APP_CRASH, appCrash);
	}

	public boolean isShowAsk4Info() {
		return getBoolean(KEY_SHOW_ASK4INFO, false);
	}

	public void setShowAsk4Info(boolean showAsk4Info) {
		putBoolean(KEY_SHOW_ASK4INFO, showAsk4Info);
	}

	public String getRecallClickUrl() {
		return getString(KEY_RECALL_CLICK_URL);
	}

	public void setRecallClickUrl(String url) {
		putString(KEY_RECALL_CLICK_URL, url);
	}

	public String getRecallLoadUrl() {
		return getString(KEY_RECALL_LOAD_URL);
	}

	public void setRecallLoadUrl(String url) {
		putString(KEY_RECALL_LOAD_URL, url);
	}

	public void setExitAliPayFlag(int flag) {
		putInt(KEY_EXIT_ALIPAY_FLAG, flag);
	}

	public boolean isWelfareUserChecked() {
		return getBoolean(KEY_WELFARE_USER_CHECKED, false);
	}

	public void setWelfareUserChecked(boolean checked) {
		putBoolean(KEY_WELFARE_USER_CHECKED, checked);
	}

	public int getWelfareUserCount() {
		return getInt(KEY_WELFARE_USER_COUNT, 0);
	}

	/** 1 = the user closed the recommendations. */
	public int getRecommendState() {
		return getInt(KEY_RECOMMEND_STATE, 0);
	}

	public boolean isPushEnabled() {
		// Defaults to true, so push counts as on until it is turned off.
		return getBoolean(KEY_PUSH_ENABLED, true);
	}

	public boolean isMsgBoxShowing() {
		return getBoolean(KEY_MSG_BOX_SHOWING, false);
	}

	public int getInviteState() {
		return getInt(KEY_INVITE_STATE, 0);
	}

	public String getSoundPath(String key) {
		// Reads key "soundPath_" plus the argument; for example, getSoundPath("ring") reads
		// "soundPath_ring", and "" comes back when unset.
		return getString(KEY_SOUND_PATH + key);
	}

	public int getSkinType() {
		return getInt(KEY_SKIN_TYPE, 0);
	}

	public int getTestType() {
		return getInt(KEY_TEST_TYPE, 0);
	}
}
