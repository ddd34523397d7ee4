/*
 * Turns Chinese characters into toneless lowercase pinyin with spaces removed, e.g. "北京" to
 * "beijing", and returns the text unchanged if transliteration fails.
 */
package com.renvivo.parents.utils;

import android.icu.text.Transliterator;

import java.util.Locale;

/**
 * 汉字转拼音 (通讯录按首字母排序用).
 */
public class InitialUtil {

	/** 汉字转为不带声调的拼音, 其他字符不变. */
	public static String cn2py(String text) {
		if (text == null) {
			return "";
		}
		try {
			Transliterator t = Transliterator.getInstance("Han-Latin; Latin-ASCII");
			return t.transliterate(text).replace(" ", "").toLowerCase(Locale.US);
		} catch (Exception e) {
			return text;
		}
	}
}
