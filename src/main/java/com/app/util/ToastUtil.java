/*
 * Static helpers for the app: reading build and feature values from an assets properties file,
 * showing one toast at a time, converting sizes, throttling clicks, reading the current user's
 * state and saved settings, and querying the system about storage, services, the foreground
 * process and installed packages. getConfig loads the config lazily on first use and caches it in
 * a static field. Every typed getter goes through getConfigValue, so a missing key, a missing file
 * or an unparsable number falls back to the caller's default. The toast and last-click fields are
 * static, so all callers share that state.
 */
package com.app.util;

import android.app.ActivityManager;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.widget.Toast;

import com.app.YYApplication;
import com.app.model.User;
import com.app.util.prefs.AppSettings;
import com.yy.BaseApplication;
import com.yy.util.AppLogger;

import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;

/**
 * Toasts and the app's small helpers. It is also the app's config reader: build and feature
 * values come from assets/app_config.properties (read once), each with a default when missing.
 */
public class ToastUtil {

	/**
	 * Asset name opened through the application's AssetManager and read as UTF-8.
	 */
	private static final String CONFIG_FILE = "app_config.properties";

	/**
	 * Cached after the first load that had an application; null until then.
	 */
	private static Properties config;

	/**
	 * elapsedRealtime of the last click that isFastClick let through; starts at 0.
	 */
	private static long lastClickTime;

	/**
	 * The toast now on screen, kept so the next one can cancel it instead of queuing behind it.
	 */
	private static Toast toast;

	// ---------------------------------------------------------------- config

	private static synchronized Properties getConfig() {
		// The method is synchronized together with this null check, so two threads cannot both
		// load the file.
		if (config == null) {
			Properties properties = new Properties();
			BaseApplication app = BaseApplication.getInstance();
			if (app != null) {
				InputStream in = null;
				try {
					in = app.getAssets().open(CONFIG_FILE);
					// The reader with an explicit UTF-8 charset lets values hold non-Latin text;
					// Properties.load(InputStream) would read ISO-8859-1.
					properties.load(new java.io.InputStreamReader(in, "UTF-8"));
				} catch (Exception e) {
					// no config file: the defaults apply
				} finally {
					if (in != null) {
						try {
							in.close();
						} catch (Exception ignored) {
						}
					}
				}
				// Cached even when loading failed, so a missing file is tried once and later reads
				// see an empty set, where every getter returns its default.
				config = properties;
			} else {
				// Without an application the empty set is returned uncached, so a later call, once
				// the application exists, still loads the file.
				return properties;
			}
		}
		return config;
	}

	public static String getConfigValue(String key, String defValue) {
		String value = getConfig().getProperty(key);
		// Values are trimmed, so "verType = 2 " yields "2"; a present but empty value stays empty
		// and does not take the default.
		return value == null ? defValue : value.trim();
	}

	private static int getIntConfig(String key, int defValue) {
		try {
			// The default goes in as a string, so a missing key parses back to itself; "abc" or ""
			// throws and also ends at defValue.
			return Integer.parseInt(getConfigValue(key, String.valueOf(defValue)));
		} catch (NumberFormatException e) {
			return defValue;
		}
	}

	/** Server environment: "huluprep", "rfprep", "rfoffical" or empty (the default server). */
	public static String getEnvironment() {
		return getConfigValue("environment", "");
	}

	public static boolean getBooleanConfig(String key) {
		// Only "true", in any letter case, counts; "1", "yes" or a missing key give false.
		return "true".equalsIgnoreCase(getConfigValue(key, "false"));
	}

	public static int getVerType() {
		return getIntConfig("verType", 0);
	}

	public static boolean isAliPay() {
		return getBooleanConfig("aliPay");
	}

	public static String getCenterNumber() {
		return getConfigValue("centerNumber", "");
	}

	/** 1 = blue edition, else red. */
	public static int getColorEdition() {
		return getIntConfig("colorEdition", 0);
	}

	public static boolean isHeadMenuEnabled() {
		return getBooleanConfig("headMenu");
	}

	public static boolean isSayHelloCounted() {
		return getBooleanConfig("sayHelloCounted");
	}

	public static boolean isSupportVoice() {
		return getBooleanConfig("supportVoice");
	}

	public static boolean isVoiceBeanPayEnabled() {
		return getBooleanConfig("voiceBeanPay");
	}

	public static boolean isShowRateDialog() {
		return getBooleanConfig("rateDialog");
	}

	// ---------------------------------------------------------------- toasts

	public static void showToast(final String message) {
		if (message == null || message.length() == 0) {
			return;
		}
		showToastWithDuration(message, Toast.LENGTH_SHORT);
	}

	/** The message for about the given milliseconds (more than 2000 shows it long). */
	public static void showToast(String message, int durationMillis) {
		if (message == null || message.length() == 0) {
			return;
		}
		showToastWithDuration(message, durationMillis);
	}

	public static void showLongToast(String message) {
		if (message == null || message.length() == 0) {
			return;
		}
		showToastWithDuration(message, Toast.LENGTH_LONG);
	}

	public static void showResToast(int resId) {
		showToast(YYApplication.getInstance().getString(resId));
	}

	/**
	 * @param duration Toast.LENGTH_SHORT / LENGTH_LONG, or a time in milliseconds (more than
	 *                 2 seconds gives a long toast)
	 */
	public static void showToastWithDuration(String message, int duration) {
		Context context = YYApplication.getInstance();
		if (context == null || message == null) {
			return;
		}
		// LENGTH_LONG and LENGTH_SHORT are small constants, so a millisecond value is told apart
		// by its size: 3000 gives LENGTH_LONG, while 1500 or LENGTH_SHORT gives LENGTH_SHORT.
		// Android offers only these two lengths.
		int length = duration == Toast.LENGTH_LONG || duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
		if (toast != null) {
			// Cancelling the previous toast lets a new message replace it at once rather than wait
			// for it to end.
			toast.cancel();
		}
		toast = Toast.makeText(context, message, length);
		toast.show();
	}

	// ---------------------------------------------------------------- sizes and clicks

	public static int dp2px(float dp) {
		float density = YYApplication.getInstance().getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to the nearest pixel: 3dp at density 1.5 is 4.5, plus 0.5 is 5.0,
		// giving 5 instead of 4.
		return (int) (dp * density + 0.5f);
	}

	public static int dp2px(int dp) {
		return dp2px((float) dp);
	}

	/** True when called again within the given milliseconds of the last click. */
	public static boolean isFastClick(long ms) {
		long now = SystemClock.elapsedRealtime();
		// elapsedRealtime is monotonic, so changing the wall clock cannot skip the check.
		if (now - lastClickTime < ms) {
			return true;
		}
		// Only a click that passes moves the mark. With ms 500, clicks at 0, 300 and 600 give
		// false, true, false, because 600 is measured from 0, not from 300.
		lastClickTime = now;
		return false;
	}

	public static int randomInt(int min, int max) {
		// Both ends are inclusive: randomInt(3, 5) calls nextInt(3), which gives 0 to 2, and
		// returns 3 to 5.
		return min + new Random().nextInt(max - min + 1);
	}

	// ---------------------------------------------------------------- user

	private static User currentUser() {
		YYApplication app = YYApplication.getInstance();
		return app == null ? null : app.getCurrentUser();
	}

	public static boolean isMale() {
		User user = currentUser();
		if (user != null) {
			return user.isBoy();
		}
		// With no logged-in user, the gender saved in AppSettings decides; an unset gender reads
		// as 0.
		return AppSettings.getInstance().getGender() == User.GENDER_BOY;
	}

	/** Default pictures show the opposite sex of the user. */
	public static boolean showFemaleDefault() {
		// Returns isMale unchanged, so a male user sees female default pictures.
		return isMale();
	}

	/** A paying member (VIP or monthly). */
	public static boolean isMember() {
		User user = currentUser();
		// Either flag equal to 1 is enough; no current user counts as not a member.
		return user != null && (user.getIsVipUser() == 1 || user.getIsMonthly() == 1);
	}

	/** True when the user's profile lacks the basics (no picture, no monologue). */
	public static boolean isNeedCompleteInfo(User user) {
		if (user == null) {
			// A null argument means the current user; if there is none either, false is returned.
			user = currentUser();
		}
		if (user == null) {
			return false;
		}
		return user.getImage() == null || user.getMonologue() == null || user.getMonologue().length() == 0;
	}

	public static boolean isAllTimeUsed() {
		// A missing "surplusTime" reads as 0, so a user with no stored time counts as having used
		// it all.
		return AppSettings.getInstance().getInt("surplusTime", 0) <= 0;
	}

	public static boolean isRobot(Context context, int robotFlag) {
		// Only the flag decides; the context is not read.
		return robotFlag == 1;
	}

	/** "heightcm  income" of the parts that are set (the age is not shown). */
	public static String buildInfoText(int age, String height, String income) {
		StringBuilder sb = new StringBuilder();
		if (height != null && height.length() > 0) {
			sb.append(height).append("cm");
		}
		// An income of "0" is treated as unset. For example, ("170", "0") gives "170cm", and ("",
		// "5000") gives "5000" with no leading spaces.
		if (income != null && income.length() > 0 && !"0".equals(income)) {
			if (sb.length() > 0) {
				sb.append("  ");
			}
			sb.append(income);
		}
		return sb.toString();
	}

	// ---------------------------------------------------------------- app state

	public static boolean isStorageLow(Context context, boolean internal) {
		try {
			String path = internal ? Environment.getDataDirectory().getPath() : Environment.getExternalStorageDirectory().getPath();
			StatFs stat = new StatFs(path);
			long available = stat.getAvailableBytes();
			// The threshold is 10 MiB (10 × 1024 × 1024 bytes); any failure reading the volume
			// returns false, meaning not low.
			return available < 10L * 1024 * 1024;
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean isServiceRunning(Context context, String serviceClassName) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (am == null) {
			return false;
		}
		// Integer.MAX_VALUE asks for every running service; the match is on the fully qualified
		// class name.
		List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
		if (services != null) {
			for (ActivityManager.RunningServiceInfo info : services) {
				if (info.service != null && serviceClassName.equals(info.service.getClassName())) {
					return true;
				}
			}
		}
		return false;
	}

	public static boolean isAppForeground() {
		Context context = YYApplication.getInstance();
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (am == null) {
			return false;
		}
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo info : processes) {
				// Only the process whose name equals the package name is checked; if no such
				// process is listed, the result is false.
				if (context.getPackageName().equals(info.processName)) {
					return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
				}
			}
		}
		return false;
	}

	/** 1 = in the foreground, 0 = in the background. */
	public static int getAppStatus() {
		return isAppForeground() ? 1 : 0;
	}

	public static boolean isPluginInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** The unread message count shown on the app badge. */
	public static void setUnreadCount(int count) {
		AppSettings.getInstance().putInt("unreadCount", count);
	}

	/** Sound and vibration of a notification as the user set them. */
	public static void applyNotificationSettings(Notification notification) {
		AppSettings settings = AppSettings.getInstance();
		// Both default to on when the user never set them; the flags are OR-ed into defaults, so
		// bits already set stay.
		if (settings.getBoolean("notifySound", true)) {
			notification.defaults |= Notification.DEFAULT_SOUND;
		}
		if (settings.getBoolean("notifyVibrate", true)) {
			notification.defaults |= Notification.DEFAULT_VIBRATE;
		}
	}

	public static void goToMarketRate() {
		Context context = YYApplication.getInstance();
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
			// NEW_TASK is required because the start comes from the application context, not an
			// activity; if no activity can take the link, the exception is logged and nothing
			// opens.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			AppLogger.logException(e);
		}
	}

	/** Records an app event of the given type with its values. */
	public static void report(int type, Map params) {
		// Events go only to the debug log; outside debug mode nothing is recorded.
		if (AppLogger.debugMode) {
			AppLogger.debug("report " + type + " " + params);
		}
	}
}
