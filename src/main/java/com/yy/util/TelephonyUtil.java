/*
 * Returns the system TelephonyManager only when a context is given and it holds the
 * read-phone-state permission, and null otherwise.
 */
package com.yy.util;

import android.Manifest;
import android.content.Context;
import android.telephony.TelephonyManager;

public class TelephonyUtil {
	
	/**
	 * 获取TelephonyManager
	 */
	public static TelephonyManager getTelephonyManager(Context context) {
		if(context != null && DeviceUtil.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
			return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		}
		return null;
	}

}
