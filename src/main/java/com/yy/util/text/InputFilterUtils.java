package com.yy.util.text;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

/**
 * Input filter for account and password fields: drops white space and emoji (characters outside
 * the basic plane and the symbol blocks emoji use); every other character passes.
 */
public class InputFilterUtils implements InputFilter {

	public InputFilterUtils() {
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		StringBuilder kept = null;
		for (int i = start; i < end; i++) {
			char c = source.charAt(i);
			if (isBlocked(c)) {
				if (kept == null) {
					kept = new StringBuilder(end - start);
					kept.append(source, start, i);
				}
			} else if (kept != null) {
				kept.append(c);
			}
		}
		if (kept == null) {
			// 全部保留
			return null;
		}
		if (source instanceof Spanned) {
			return new SpannableStringBuilder(kept);
		}
		return kept.toString();
	}

	private static boolean isBlocked(char c) {
		if (Character.isWhitespace(c) || Character.isSpaceChar(c)) {
			return true;
		}
		if (Character.isSurrogate(c)) {
			return true;
		}
		// Dingbats, misc symbols, arrows and the variation selector used by emoji
		if ((c >= 0x2190 && c <= 0x21FF) || (c >= 0x2300 && c <= 0x23FF) || (c >= 0x2600 && c <= 0x27BF)
				|| (c >= 0x2B00 && c <= 0x2BFF) || c == 0xFE0F || c == 0x200D || c == 0x20E3) {
			return true;
		}
		return false;
	}
}
