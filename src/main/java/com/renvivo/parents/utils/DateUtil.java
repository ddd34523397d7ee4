package com.renvivo.parents.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期与时间: 服务器的时间串为 "yyyy-MM-dd HH:mm:ss" (或不带秒、只有日期).
 */
public class DateUtil {
	public static final String FULL = "yyyy-MM-dd HH:mm:ss";
	public static final String DAY = "yyyy-MM-dd";

	private static final long MINUTE = 60 * 1000L;
	private static final long HOUR = 60 * MINUTE;
	private static final long ONE_DAY = 24 * HOUR;

	private static String format(Date date, String pattern) {
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
	}

	/** 按 "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy-MM" 依次试着解析; 解析不了时 null. */
	public static Date parse(String text) {
		if (TextUtils.isEmpty(text)) {
			return null;
		}
		for (String p : new String[]{FULL, "yyyy-MM-dd HH:mm", DAY, "yyyy-MM"}) {
			try {
				SimpleDateFormat f = new SimpleDateFormat(p, Locale.getDefault());
				f.setLenient(false);
				return f.parse(text.trim());
			} catch (ParseException ignored) {
			}
		}
		return null;
	}

	private static Calendar calendar(String text) {
		Calendar c = Calendar.getInstance();
		Date d = parse(text);
		if (d != null) {
			c.setTime(d);
		}
		return c;
	}

	/** 现在, "yyyy-MM-dd HH:mm:ss". */
	public static String getCurrentTime() {
		return format(new Date(), FULL);
	}

	public static String getCurrentTime(String pattern) {
		return format(new Date(), pattern);
	}

	/** 今天, "yyyy-MM-dd". */
	public static String getCurrentDayDate() {
		return format(new Date(), DAY);
	}

	public static String getDate() {
		return getCurrentDayDate();
	}

	/** 时间串的日期 (解析不了时 null). */
	public static Date getDate(String text) {
		return parse(text);
	}

	public static String getTime() {
		return getCurrentTime();
	}

	/** end - start, 毫秒. */
	public static long timeEquation(String start, String end) {
		Date s = parse(start);
		Date e = parse(end);
		if (s == null || e == null) {
			return 0;
		}
		return e.getTime() - s.getTime();
	}

	/** A media row's DATE_TAKEN as a number; a missing or unreadable one is Long.MIN_VALUE, so it sorts last. */
	public static long dateTakenValue(String date) {
		try {
			return Long.parseLong(String.valueOf(date).trim());
		} catch (NumberFormatException e) {
			return Long.MIN_VALUE;
		}
	}

	/** 两个时间串按 pattern 比较: 负数表示 a 在 b 之前. */
	public static int compareTo(String a, String b, String pattern) {
		try {
			SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.getDefault());
			return f.parse(a).compareTo(f.parse(b));
		} catch (Exception e) {
			return 0;
		}
	}

	public static Calendar getCalendarCT(String text) {
		return calendar(text);
	}

	/** "yyyy-MM" 的月份. */
	public static Calendar getYearMonthDate(String text) {
		return calendar(text);
	}

	public static String getYear(String text) {
		return String.valueOf(calendar(text).get(Calendar.YEAR));
	}

	public static String getMonth(String text) {
		return String.valueOf(calendar(text).get(Calendar.MONTH) + 1);
	}

	public static String getDay(String text) {
		return String.format(Locale.US, "%02d", calendar(text).get(Calendar.DAY_OF_MONTH));
	}

	/** 日期选择器的年月日 (month 从 0 起) 为 "yyyy-MM-dd". */
	public static String formatTime(int year, int month, int day) {
		return String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day);
	}

	public static String parseTime(long time, String pattern) {
		return format(new Date(time), pattern);
	}

	/** 视频时长 (毫秒) 为 "mm:ss". */
	public static String getVideoTime(long millis) {
		long s = millis / 1000;
		return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
	}

	public static String getVideoTime(String millis) {
		try {
			return getVideoTime(Long.parseLong(millis.trim()));
		} catch (Exception e) {
			return "00:00";
		}
	}

	/** 发布时间的显示: 刚刚, n 分钟前, n 小时前, 昨天, 同年 "MM-dd", 往年 "yyyy-MM-dd". */
	public static String getAfterNumberOfDays(String text) {
		Date d = parse(text);
		if (d == null) {
			return text == null ? "" : text;
		}
		long diff = System.currentTimeMillis() - d.getTime();
		if (diff < MINUTE) {
			return "刚刚";
		}
		if (diff < HOUR) {
			return diff / MINUTE + "分钟前";
		}
		if (isCurrentDay(d.getTime())) {
			return diff / HOUR + "小时前";
		}
		if (isCurrentDay(d.getTime() + ONE_DAY)) {
			return "昨天 " + format(d, "HH:mm");
		}
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		c.setTime(d);
		return c.get(Calendar.YEAR) == year ? format(d, "MM-dd") : format(d, DAY);
	}

	/** Days left until endDate (counted in whole days from now; 0 or less once it has passed). */
	public static int getAfterNumberOfDays2(String endDate) {
		Date d = parse(endDate);
		if (d == null) {
			return 0;
		}
		long left = d.getTime() - System.currentTimeMillis();
		return (int) Math.ceil(left / (double) ONE_DAY);
	}

	/** Like getAfterNumberOfDays, with the time "HH:mm" (24 h) shown for older days. */
	public static String getAfterNumberOfDays24(String text) {
		Date d = parse(text);
		if (d == null) {
			return text == null ? "" : text;
		}
		long diff = System.currentTimeMillis() - d.getTime();
		if (diff < ONE_DAY && isCurrentDay(d.getTime())) {
			return getAfterNumberOfDays(text);
		}
		return format(d, "MM-dd HH:mm");
	}

	/** 截止日期 (当天结束) 还剩几天: 当天为 1, 已过为 0 或负数. */
	public static int getLastTimeOfDay(String endDate) {
		Date d = parse(endDate);
		if (d == null) {
			return 0;
		}
		Calendar end = Calendar.getInstance();
		end.setTime(d);
		end.set(Calendar.HOUR_OF_DAY, 23);
		end.set(Calendar.MINUTE, 59);
		end.set(Calendar.SECOND, 59);
		long left = end.getTimeInMillis() - System.currentTimeMillis();
		return left < 0 ? 0 : (int) (left / ONE_DAY) + 1;
	}

	/** 两个时间 (毫秒) 相差不到 5 分钟. */
	public static boolean isCloseEnough(long a, long b) {
		return Math.abs(a - b) < 5 * MINUTE;
	}

	public static boolean isCurrentDay(long time) {
		return format(new Date(time), DAY).equals(getCurrentDayDate());
	}

	/** 时间串是不是今天 (null 不是). */
	public static boolean isCurrentDay(String text) {
		Date d = parse(text);
		return d != null && isCurrentDay(d.getTime());
	}

	private static Calendar zoned(long time, String timeZone) {
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone(timeZone));
		c.setTimeInMillis(time);
		return c;
	}

	/** time 在时区 timeZone (如 "GMT+8") 里当天 0 点的时间戳. */
	public static long getDayL(long time, String timeZone) {
		Calendar c = zoned(time, timeZone);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	/** time 在时区 timeZone 里从当天 0 点起的毫秒数. */
	public static long getDaymm(long time, String timeZone) {
		return time - getDayL(time, timeZone);
	}

	/** 星期 (Calendar.DAY_OF_WEEK, 星期日为 1). */
	public static int getWeekDay(long time, String timeZone) {
		return zoned(time, timeZone).get(Calendar.DAY_OF_WEEK);
	}

	/** 今天 (时区 timeZone) 的 "HH:mm[:ss]" 时刻的时间戳. */
	public static long getDateByLong(String hourMinute, String timeZone) {
		String[] parts = hourMinute.trim().split(":");
		Calendar c = zoned(System.currentTimeMillis(), timeZone);
		c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0].trim()));
		c.set(Calendar.MINUTE, parts.length > 1 ? Integer.parseInt(parts[1].trim()) : 0);
		c.set(Calendar.SECOND, parts.length > 2 ? Integer.parseInt(parts[2].trim()) : 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}
}
