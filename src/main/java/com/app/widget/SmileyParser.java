/*
 * Holds an ordered table of smiley codes and drawable ids, plus one regex built from its keys,
 * shared through a lazily created singleton. The constructor fills the table first and only then
 * compiles the pattern, so every code must be added before that point. getEmojiList returns the
 * table in insertion order. parse runs the pattern over the text and lays an image span over each
 * match.
 */
package com.app.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import com.app.R;
import com.app.model.EmojiBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Replaces smiley codes such as "[微笑]" in a text with their images. The spans of the text (e.g.
 * from Html.fromHtml) are kept.
 */
public class SmileyParser {

	private static SmileyParser instance;

	private final Context context;
	/**
	 * Insertion order is kept, so getEmojiList and the order of alternatives in the regex both
	 * follow the add calls.
	 */
	private final Map<String, Integer> smileys = new LinkedHashMap<String, Integer>();
	private final Pattern pattern;

	private SmileyParser(Context context) {
		// The application context is kept when there is one, so the long-lived singleton does not
		// hold on to whatever context the first caller passed.
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		add("[微笑]", R.drawable.smiley_smile);
		add("[大笑]", R.drawable.smiley_laugh);
		add("[害羞]", R.drawable.smiley_shy);
		add("[流泪]", R.drawable.smiley_cry);
		add("[发怒]", R.drawable.smiley_angry);
		add("[色]", R.drawable.smiley_love);
		add("[飞吻]", R.drawable.smiley_kiss);
		add("[玫瑰]", R.drawable.smiley_rose);
		StringBuilder regex = new StringBuilder();
		for (String code : smileys.keySet()) {
			if (regex.length() > 0) {
				regex.append('|');
			}
			// Quoting makes the square brackets literal; otherwise a code like the first one would
			// be read as a character class.
			regex.append(Pattern.quote(code));
		}
		pattern = Pattern.compile(regex.toString());
	}

	/**
	 * Synchronized so concurrent first calls create one instance. The context given in any later
	 * call is ignored.
	 */
	public static synchronized SmileyParser getInstance(Context context) {
		if (instance == null) {
			instance = new SmileyParser(context);
		}
		return instance;
	}

	/** The smileys in order, for a picker (EmojiBean: image and code). */
	public List<EmojiBean> getEmojiList() {
		List<EmojiBean> list = new ArrayList<EmojiBean>();
		for (Map.Entry<String, Integer> e : smileys.entrySet()) {
			list.add(new EmojiBean(e.getValue(), e.getKey()));
		}
		return list;
	}

	private void add(String code, int resId) {
		smileys.put(code, resId);
	}

	/**
	 * The text with every smiley code shown as its image, sized to the text line.
	 */
	public CharSequence parse(CharSequence text) {
		if (text == null) {
			return null;
		}
		// The builder copies the text together with its existing spans, and only the image spans
		// are added.
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		Matcher matcher = pattern.matcher(text);
		// Each image is 20 dp square, converted to pixels with the screen density.
		int size = (int) (20 * context.getResources().getDisplayMetrics().density);
		while (matcher.find()) {
			Integer resId = smileys.get(matcher.group());
			if (resId == null) {
				continue;
			}
			Drawable drawable = context.getResources().getDrawable(resId);
			drawable.setBounds(0, 0, size, size);
			builder.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), matcher.start(), matcher.end(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return builder;
	}
}
