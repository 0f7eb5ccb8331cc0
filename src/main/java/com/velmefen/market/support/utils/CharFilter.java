/*
 * Limits text input by a weighted length. filter() counts each character with a nonzero high byte
 * as two units and every other character as one. It blocks or trims new input once the running
 * total of existing plus incoming text passes maxLen. calculateLength is a separate static measure
 * that weights characters at or below 255 as half a unit and everything else as one.
 */
package com.velmefen.market.support.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 文本输入限制，一个汉字相当两个字母.
 */
public class CharFilter implements InputFilter {
	/**
	 * 最大字符数.
	 */
	int maxLen = 0;

	/**
	 * 设置最大字符数.
	 */
	public CharFilter(int maxLen) {
		this.maxLen = maxLen;
	}

	/**
	 * 计算字符长度.
	 * @param text
	 *            字符串
	 * @return 字符串长度，英文和数字占0.5,中文占1
	 */
	public static int calculateLength(CharSequence text, boolean ascFull) {
		double len = 0;
		for (int i = 0; i < text.length(); i++) {
			// Example: 'a' adds 0.5 and '中' adds 1, so "ab中" gives 2.0, or 4 with ascFull.
			// Math.round rounds .5 upward, so "abc" (1.5) gives 2.
			int code = 0xffff & text.charAt(i);
			if (code <= 255) {
				len += 0.5;
			} else {
				len++;
			}
		}
		if(ascFull) {
			len = len * 2;
		}
		return (int) Math.round(len);
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		int keep = 0; // 计算保留的字符长度

		// 获取当前内容长度
		int i = 0;
		// The count stops as soon as keep exceeds maxLen, because the exact excess doesn't matter
		// for the rejection below.
		for (int len = dest.length(); i < len && keep <= maxLen; i ++) {
			char ch = dest.charAt(i);
			// A nonzero high byte means a code unit above 0xFF, which counts as two units. This is
			// the same threshold calculateLength uses for its half-versus-full split.
			if ((ch & 0xff00) != 0) {
				keep += 2;
			} else {
				keep += 1;
			}
		}

		// Reaching exactly maxLen does not reject here. In that case the loop below adds the first
		// source character and then the trim step applies.
		if (keep > maxLen) {
			// 当前内容已经大于限制长度。
			// 所以不再接受新的输入。
			return "";
		}

		// 在限制长度内，继续累加计算可输入的长度
		int j = 0;
		for (int len = source.length(); j < len && keep <= maxLen; j ++) {
			char ch = source.charAt(j);
			if ((ch & 0xff00) != 0) {
				keep += 2;
			} else {
				keep += 1;
			}
		}

		// The loop has already advanced j past the character that pushed keep over maxLen, so j -
		// 1 keeps only the part that fits. Example: maxLen 4, dest "ab" (2) and source "中文". j=0
		// brings keep to 4, j=1 brings it to 6 and j ends at 2, so only "中" is inserted. A null
		// return tells the framework to accept source unchanged.
		if (keep > maxLen) {
			// 当前input内容大于限制长度
			// 所以输出值中会有部分source中原来的内容被舍弃。
			return source.subSequence(0, j - 1);
		} else {
			// 输出值的内容与输入内容一致。
			return null;
		}
	}
}
