package com.statistics;

import android.content.Context;

import com.wbtech.ums.UmsAgent;

/**
 * Registration tracking: a new account is reported to the analytics as the "register" event.
 */
public class RegisterStatistics {

	public static void onRegister(Context context) {
		UmsAgent.onEvent(context, "register");
	}
}
