package com.yy.util.text;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;

import java.security.MessageDigest;

/**
 * 字符串工具
 */
public class StringUtils {

	/**
	 * null and "" count as empty.
	 */
	public static boolean isEmpty(CharSequence str) {
		return str == null || str.length() == 0;
	}

	/**
	 * A short stable key for a string (MD5 in hex), used to name per-server caches.
	 */
	public static String buildKey(String str) {
		if (str == null) {
			str = "";
		}
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] bytes = digest.digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				String hex = Integer.toHexString(b & 0xFF);
				if (hex.length() == 1) {
					sb.append('0');
				}
				sb.append(hex);
			}
			return sb.toString();
		} catch (Exception e) {
			return String.valueOf(str.hashCode());
		}
	}

	/**
	 * Colours every occurrence of highlight inside text. textSize is in sp; -1 (any value not
	 * above 0) keeps the size of the text. context may be null: the size is then taken as dp.
	 */
	public static CharSequence highlightText(String text, Context context, String highlight, float textSize, int color) {
		if (isEmpty(text)) {
			return "";
		}
		SpannableString spannable = new SpannableString(text);
		if (isEmpty(highlight)) {
			return spannable;
		}
		int start = text.indexOf(highlight);
		while (start >= 0) {
			int end = start + highlight.length();
			spannable.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			if (textSize > 0) {
				if (context != null) {
					int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
							context.getResources().getDisplayMetrics());
					spannable.setSpan(new AbsoluteSizeSpan(px), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else {
					spannable.setSpan(new AbsoluteSizeSpan((int) textSize, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
			start = text.indexOf(highlight, end);
		}
		return spannable;
	}
}
