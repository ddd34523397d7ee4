package com.renvivo.parents.utils;

import java.util.Locale;

/**
 * Durations of local videos, given in milliseconds.
 */
public class DateUtils {

	/** Milliseconds (95000) as "01:35". */
	public static String formatDurationTime(long durationMs) {
		long s = durationMs / 1000;
		return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
	}
}
