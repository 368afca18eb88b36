package com.yy;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Application base of the yy framework. The instance is set in the constructor, because
 * AppLogger and com.yy.config.AppConfig read it in their static initialisers.
 */
public class BaseApplication extends Application {

	/** System property that points the app at another server (runs and tests use it). */
	public static final String SERVER_URL_PROPERTY = "app.server.url";

	private static BaseApplication instance;

	private RequestQueue requestQueue;

	public BaseApplication() {
		instance = this;
	}

	public static BaseApplication getInstance() {
		return instance;
	}

	/**
	 * The one server-address setting: the system property app.server.url when set, else
	 * com.app.config.AppConfig.baseUrl.
	 */
	public String getServerUrl() {
		String url = System.getProperty(SERVER_URL_PROPERTY);
		if (url != null && url.length() > 0) {
			return url;
		}
		return com.app.config.AppConfig.baseUrl;
	}

	public String getBaseUrl() {
		return getServerUrl();
	}

	public String getApiUrl() {
		return getServerUrl();
	}

	public String getImageUrl() {
		return getServerUrl();
	}

	public String getHttpsUrlPrefix() {
		return "https://";
	}

	public String getChannelId() {
		return "";
	}

	public String getAppVersion() {
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			return info.versionName;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * The device id written by the device-info step into the "&lt;package&gt;_dna" preferences.
	 */
	public String getClientDeviceId() {
		return getSharedPreferences(getPackageName() + "_dna", Context.MODE_PRIVATE).getString("device_id", "");
	}

	public boolean hasAccount() {
		return getUserToken() != null && getUserToken().length() > 0;
	}

	public String getUserToken() {
		return LocalSession.getInstance().getSessionId();
	}

	public String getUserName() {
		return "";
	}

	public String getUserAvatar() {
		return "";
	}

	public String getDataPath() {
		return getApplicationInfo().dataDir;
	}

	public String getCachePath() {
		return getCacheDir().getAbsolutePath();
	}

	public boolean isDebugMode() {
		return com.app.config.AppConfig.logEnabled;
	}

	public synchronized RequestQueue getRequestQueue() {
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(this);
		}
		return requestQueue;
	}
}
