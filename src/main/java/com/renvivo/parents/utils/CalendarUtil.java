package com.renvivo.parents.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 当前日期与时间的文字.
 */
public class CalendarUtil {

	/** 现在按 pattern 的文字, 如 getNowTime("yyyy-MM-dd"). */
	public static String getNowTime(String pattern) {
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
	}

	/** 今天, "yyyy-MM-dd". */
	public static String getCurrentTime2() {
		return getNowTime("yyyy-MM-dd");
	}

	/** now 是否在 begin 与 end 之间 (不含两端). */
	public static boolean belongCalendar(Date now, Date begin, Date end) {
		Calendar date = Calendar.getInstance();
		date.setTime(now);
		Calendar b = Calendar.getInstance();
		b.setTime(begin);
		Calendar e = Calendar.getInstance();
		e.setTime(end);
		return date.after(b) && date.before(e);
	}
}
