/*
 * Holds static copies of server addresses, app and device details, and the current user's
 * identity, read from the BaseApplication singleton. Each field is set once, when the class is
 * first loaded, so BaseApplication.getInstance() must already be ready at that point. Later
 * changes in the application, such as a new token, show up here only if a field is reassigned.
 */
package com.yy.config;

import com.yy.BaseApplication;
import com.yy.util.AppLogger;

public class AppConfig {
	public static String serverUrl = BaseApplication.getInstance().getServerUrl();
	public static String apiUrl = BaseApplication.getInstance().getApiUrl();
    public static String imageUrl = BaseApplication.getInstance().getImageUrl();
    /**
     * A copy taken at class load, so later changes to AppLogger.debugMode are not seen here.
     */
    public static boolean debugEnabled = AppLogger.debugMode;
    public static String channelId  = BaseApplication.getInstance().getChannelId();
    public static String appVersion  = BaseApplication.getInstance().getAppVersion();
    public static boolean hasAccount= BaseApplication.getInstance().hasAccount();
    public static String deviceId = BaseApplication.getInstance().getClientDeviceId();
    public static String userToken = BaseApplication.getInstance().getUserToken();
    public static String userName = BaseApplication.getInstance().getUserName();
    public static String userAvatar = BaseApplication.getInstance().getUserAvatar();
    public static String dataDir = BaseApplication.getInstance().getDataPath();
	/**
	 * Calls getDataPath again instead of reusing dataDir, so both reflect the same load-time
	 * value.
	 */
	public static String nativeLibPath = BaseApplication.getInstance().getDataPath()+ "/lib/libyouyuan.so";
    public static int timeoutSeconds = 80;
    public static String cacheDir = BaseApplication.getInstance().getCachePath();
}
