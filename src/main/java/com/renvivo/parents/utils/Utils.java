package com.renvivo.parents.utils;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Phone numbers and play times.
 */
public class Utils {
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	/** A mainland mobile number: 11 digits starting with 13 to 19. */
	public static boolean isMobileNO(String mobile) {
		return mobile != null && MOBILE.matcher(mobile.trim()).matches();
	}

	/** Milliseconds as "mm:ss" (or "h:mm:ss" from an hour on). */
	public static String stringForTime(int millis) {
		int totalSeconds = Math.max(0, millis) / 1000;
		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours = totalSeconds / 3600;
		return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
				: String.format(Locale.US, "%02d:%02d", minutes, seconds);
	}

	/** The remaining play time (milliseconds) shown as "mm:ss". */
	public static String getTime(int millis) {
		return stringForTime(millis);
	}
}
