package com.sp.util;

import android.telephony.TelephonyManager;

/**
 * Phone helpers.
 */
public class PhoneUtil {

	/**
	 * The phone number of the SIM; null when there is no manager, no number or no permission.
	 */
	@SuppressWarnings("MissingPermission")
	public static String getSimNumber(TelephonyManager manager) {
		if (manager == null) {
			return null;
		}
		try {
			String number = manager.getLine1Number();
			if (number != null) {
				number = number.trim();
			}
			return number == null || number.length() == 0 ? null : number;
		} catch (SecurityException e) {
			return null;
		}
	}
}
