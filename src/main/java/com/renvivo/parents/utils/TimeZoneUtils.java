/*
 * Builds the device's GMT offset string for the current instant, so daylight saving time is
 * included.
 */
package com.renvivo.parents.utils;

import java.util.Locale;
import java.util.TimeZone;

/**
 * 本机时区.
 */
public class TimeZoneUtils {

	/** 本机相对 GMT 的偏移, 如 "+8", "-5:30". */
	public static String getLocalGmtOffsetString() {
		int offsetMinutes = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
		String sign = offsetMinutes < 0 ? "-" : "+";
		// Example: -330 minutes gives sign "-", 5 hours and 30 minutes, so "-5:30"; +480 gives
		// "+8".
		offsetMinutes = Math.abs(offsetMinutes);
		int hours = offsetMinutes / 60;
		int minutes = offsetMinutes % 60;
		return minutes == 0 ? sign + hours : String.format(Locale.US, "%s%d:%02d", sign, hours, minutes);
	}
}
