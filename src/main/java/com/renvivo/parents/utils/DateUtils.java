package com.renvivo.parents.utils;

import java.util.Locale;

/**
 * Durations given in seconds by the server.
 */
public class DateUtils {

	/** Seconds ("95") as "01:35"; text that is not a number comes back as it is. */
	public static String formatDurationTime(String seconds) {
		try {
			int s = (int) Double.parseDouble(seconds.trim());
			return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
		} catch (Exception e) {
			return seconds;
		}
	}
}
