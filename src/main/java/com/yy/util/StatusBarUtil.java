/*
 * Sets the status bar color and icon tint across vendor ROMs and API levels, and reports the
 * status bar height. A static initializer probes once, by reflection, for a MIUI version name of
 * at least "V6" and for Meizu's dark-icon layout fields. applyStatusBarDarkMode tries the MIUI
 * hook, then the Meizu hook, then falls back on the platform light-status-bar flag.
 * setStatusBarColor colors the bar only when the icon step succeeded. The height is cached in a
 * static field and enlarged to the notch height when Huawei's notch helper reports a notch.
 */
package com.yy.util;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtil {
	private static int statusBarHeight = 0;
	private static boolean isMiui;
	private static boolean isMeizu;
	
	static {
		try {
			final String MIUI_TARGET_CLASS = "android.os.SystemProperties";
			Class<?> systemProperties = Class.forName(MIUI_TARGET_CLASS);
			Method getMethod = systemProperties.getDeclaredMethod("get", String.class);
			String name = (String) getMethod.invoke(systemProperties, "ro.miui.ui.version.name");
			// Any failure here, including a missing property class or a null name, leaves isMiui
			// false.
			isMiui = name.compareTo("V6") >= 0;
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// Both Meizu fields must exist; if either lookup fails, the device is treated as
			// non-Meizu.
			WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
			WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
			isMeizu = true;
		} catch (Exception e) {
			e.printStackTrace();
			isMeizu = false;
		}
	}

	/**
	 * 设置 status bar 颜色
	 * @return 设置成功与否
	 */
	public static boolean setStatusBarColor(Window window, boolean light, int colorId) {
		// The && short-circuits, so color is applied only if the icon step returned true; for
		// example, light=true on API 22 without a vendor hook returns false and changes nothing.
		return applyStatusBarDarkMode(light, window) && setFallbackStatusBarColor(window, light, colorId);
	}

	/**
	 * 设置 status bar 图标颜色
	 * @param light icon 颜色
	 * @return 设置成功与否
	 */
	private static boolean applyStatusBarDarkMode(boolean light, Window window) {
		// light asks for dark icons on a light bar, since every path maps it to a dark-icon flag.
		// The result is true after a vendor hook succeeds, for light on API 23+ (the fallback's
		// flag does the tint) and for dark icons on 19+; it is false below API 19 and for light on
		// API 19–22 without a vendor hook.
		boolean result = true;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			if (isMiui && setMiuiDarkIcon(window, light)) {
				return result; // 修改成功
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && isMeizu && setMeizuDarkIcon(window, light)) {
				return result; // 修改成功
			} else {
				if (light && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
					result = false;
				}
            }
		} else {
			result = false;
		}

		return result;
	}

	private static boolean setMeizuDarkIcon(Window window, boolean light) {
		if (window != null) {
			try {
				WindowManager.LayoutParams lp = window.getAttributes();
				Field darkFlag = WindowManager.LayoutParams.class
						.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
				Field meizuFlags = WindowManager.LayoutParams.class
						.getDeclaredField("meizuFlags");
				darkFlag.setAccessible(true);
				meizuFlags.setAccessible(true);
				// The static flag value is read with a null receiver; the bit is set in the
				// window's meizuFlags for light, cleared otherwise, and then applied back to the
				// window.
				int bit = darkFlag.getInt(null);
				int value = meizuFlags.getInt(lp);
				if (light) {
					value |= bit;
				} else {
					value &= ~bit;
				}
				meizuFlags.setInt(lp, value);
				window.setAttributes(lp);

				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return false;
	}

	private static boolean setMiuiDarkIcon(Window window, boolean light) {
		boolean result = true;
		Class<? extends Window> clazz = window.getClass();
		try {
			Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
			Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
			int darkModeFlag = field.getInt(layoutParams);
			Method setExtraFlags = clazz.getMethod("setExtraFlags", int.class, int.class);
			// setExtraFlags takes a value and a mask; because the mask is the dark-mode flag, only
			// that bit changes, set for light and cleared with 0 otherwise.
			setExtraFlags.invoke(window, (light ? darkModeFlag : 0), darkModeFlag);
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}

		return result;
	}

	private static boolean setFallbackStatusBarColor(Window window, boolean light, int colorId) {
		boolean result = true;
		if (window != null && window.getDecorView() != null) {
			try {
				View decorView = window.getDecorView();
				WindowManager.LayoutParams winParams = window.getAttributes();

				// On API 19–20 the status bar is made translucent so the decor view's background
				// color shows through it.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
					winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
					window.setAttributes(winParams);
					decorView.setBackgroundColor(colorId);
				} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					// On API 21+ content is laid out behind the bar; on 23+ light adds the
					// light-status-bar flag, while on 21–22 the JELLY_BEAN check always holds, so
					// LAYOUT_STABLE is added instead.
					int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
						option = light ? option | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : option;
					}else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
						option = option | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
					}
					decorView.setSystemUiVisibility(option);
					// Translucent flags must be cleared and system-bar backgrounds enabled for
					// setStatusBarColor to take effect; colorId is used as an ARGB color value,
					// not a resource id.
					window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
					window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
					window.setStatusBarColor(colorId);
					decorView.setBackgroundColor(colorId);
				} else {
					result = false;
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		} else {
			result = false;
		}

		return result;
	}

	/**
	 * A cached 0 means unknown: if the resource lookup fails and there is no notch, the lookup
	 * repeats on each call. With a notch, the larger value wins; for example, a 72 px bar and a
	 * notch size of {540, 80} give 80.
	 */
	public static int getStatusBarHeight(Context context) {
		int result;
		if(statusBarHeight > 0){
			result = statusBarHeight;
		}else{
			int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
			if (resourceId > 0) {
				statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
			}
			if (hasNotch(context)) {
				statusBarHeight = Math.max(statusBarHeight, getNotchSize(context)[1]);
			}
			result = statusBarHeight;
		}
		return result;
	}

	/**
	 * Only Huawei's helper class is consulted; on other devices loading it fails, and any
	 * Exception or Error yields false.
	 */
	public static boolean hasNotch(Context context) {
		//detect if the screen has a notch
		boolean result = false;
		try {
			ClassLoader cl = context.getClassLoader();
			Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
			Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
			result = (Boolean) get.invoke(HwNotchSizeUtil);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable e) {
		}
		return result;
	}

	/**
	 * Returns {0, 0} when the helper is unavailable; getStatusBarHeight reads index 1 as the notch
	 * height.
	 */
	public static int[] getNotchSize(Context context) {
		int[] result = new int[]{0, 0};
		try {
			ClassLoader cl = context.getClassLoader();
			Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
			Method get = HwNotchSizeUtil.getMethod("getNotchSize");
			result = (int[]) get.invoke(HwNotchSizeUtil);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable e) {
		}
		return result;
	}
}
