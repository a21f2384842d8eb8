/*
 * Turns text into a Spannable with image spans over emoticon names, reading the name list from
 * GlobalStat.emoticons on every call.
 */
package com.ralladex.qianmaila.victory.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.ralladex.qianmaila.global.GlobalStat;

/**
 * 表情文字转图片。
 */
public class SmileUtils {

	/**
	 * 把文字里的表情名（GlobalStat.emoticons，drawable 与之同名）换成 size 见方的图片。
	 * 同一处能配上几个名字时取最长的。
	 */
	public static Spannable getSmiledText(Context context, String text, float size) {
		// Null text gives an empty Spannable.
		Spannable spannable = new SpannableString(text == null ? "" : text);
		String str = spannable.toString();
		Resources res = context.getResources();
		String packName = context.getPackageName();
		int i = 0;
		while (i < str.length()) {
			String match = null;
			for (String name : GlobalStat.emoticons) {
				if (str.startsWith(name, i) && (match == null || name.length() > match.length())) {
					match = name;
				}
			}
			// If the longest name has no drawable, it counts as no match, even when a shorter name
			// there has one; one character is skipped.
			int id = match == null ? 0 : res.getIdentifier(match, "drawable", packName);
			if (id == 0) {
				i++;
				continue;
			}
			Drawable drawable = ContextCompat.getDrawable(context, id);
			drawable.setBounds(0, 0, (int) size, (int) size);
			spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), i, i + match.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// Jumping past the match keeps spans from overlapping; names ab and abc over abcd give
			// one span on abc, and the scan resumes at d.
			i += match.length();
		}
		return spannable;
	}
}
