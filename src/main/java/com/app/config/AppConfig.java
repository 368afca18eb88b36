/*
 * Holds global settings as static fields, resolving the service base URL once at class load from
 * the build environment. The log-upload URL, the base URL key and the uninstall-stat URL are all
 * built from that base URL. Static initializers run top to bottom, so any field that concatenates
 * baseUrl or uninstallStatPath must stay below them.
 */
package com.app.config;

import android.text.TextUtils;

import com.app.util.ToastUtil;
import com.yy.util.text.StringUtils;

public class AppConfig {
	
	public static String homeActivityClass = "com.app.ui.activity.HomeActivity";
	public static String appName="gourdApp";
	public static String version="0.1";
	
	/** 开关：是否输出日志 */
	public static final boolean logEnabled = readLogFlag();
	
	public static boolean debugEnabled = false;
	
	public static boolean crashReportEnabled = false;
	
	public static String baseUrl = resolveBaseUrl();
	public static String logUploadUrl = baseUrl+"/sys/log.gy";

	public static String baseUrlKey = StringUtils.buildKey(baseUrl);

	public static String uninstallStatPath = "/netsend/app/uninstallStat.jsp";
	
	public static boolean trackingEnabled = false;
	
	/**
	 * uninstallStatPath must stay declared above this line; if it moved below, it would still be
	 * null here and the URL would end in "null".
	 */
	public static String uninstallStatUrl = baseUrl+uninstallStatPath;

	/**
	 * 激活接口IP地址
	 */
	public static String serverIp="203.0.113.10";
	
	public static String activationPath = "/sys/clientActivation";
	
	/**
	 * An empty or unrecognised environment name keeps the default URL; only three exact names
	 * switch to another one.
	 */
	public static String resolveBaseUrl() {
		String url = "http://default.service.example";
		String env = ToastUtil.getEnvironment();
		if (!TextUtils.isEmpty(env)) {
			if (env.equals("huluprep")) {
				url = "http://main.prep.example";
			} else if (env.equals("rfprep")) {
				url = "http://pre.staging.example";
			} else if (env.equals("rfoffical")) {
				url = "http://official.service.example";
			}
		}
		return url;
	}
	
	/**
	 * 读取日志开关配置
	 * 
	 * @return 是否输出日志
	 */
	private static boolean readLogFlag() {
		// Read once, because logEnabled is a final static set during class initialization.
		return ToastUtil.getBooleanConfig("logFlag");
	}
	
}
