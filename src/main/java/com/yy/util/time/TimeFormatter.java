package com.yy.util.time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public class TimeFormatter {

	/**
	 * The format the server uses for times.
	 */
	private static final String SERVER_PATTERN = "yyyy-MM-dd HH:mm:ss";

	/**
	 * The current time in the given pattern.
	 */
	public static String format(String pattern) {
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
	}

	/**
	 * A server time for a list row, after prefix: "HH:mm" for today, "MM-dd HH:mm" for an earlier
	 * day of this year, "yyyy-MM-dd" before that. A time that cannot be read is shown as given.
	 */
	public static String format(String time, String prefix) {
		if (prefix == null) {
			prefix = "";
		}
		Calendar cal = parse(time);
		if (cal == null) {
			return time == null ? prefix : prefix + time;
		}
		Calendar now = Calendar.getInstance();
		String pattern;
		if (isSameDay(cal, now)) {
			pattern = "HH:mm";
		} else if (cal.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
			pattern = "MM-dd HH:mm";
		} else {
			pattern = "yyyy-MM-dd";
		}
		return prefix + new SimpleDateFormat(pattern, Locale.getDefault()).format(cal.getTime());
	}

	public static boolean isToday(String time) {
		Calendar cal = parse(time);
		return cal != null && isSameDay(cal, Calendar.getInstance());
	}

	public static boolean isYesterday(String time) {
		Calendar cal = parse(time);
		if (cal == null) {
			return false;
		}
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DAY_OF_YEAR, -1);
		return isSameDay(cal, yesterday);
	}

	private static boolean isSameDay(Calendar a, Calendar b) {
		return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
				&& a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
	}

	/**
	 * Reads "yyyy-MM-dd HH:mm:ss" (a bare "yyyy-MM-dd" too) or milliseconds since 1970.
	 */
	private static Calendar parse(String time) {
		if (time == null) {
			return null;
		}
		time = time.trim();
		if (time.length() == 0) {
			return null;
		}
		Date date = null;
		try {
			date = new SimpleDateFormat(SERVER_PATTERN, Locale.getDefault()).parse(time);
		} catch (ParseException e) {
			try {
				date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(time);
			} catch (ParseException e2) {
				try {
					date = new Date(Long.parseLong(time));
				} catch (NumberFormatException e3) {
					return null;
				}
			}
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return cal;
	}
}
