package com.renvivo.parents.utils;

import com.renvivo.parents.data.CookBookTimeModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Dates of the week views (cookbook, course plan, attendance): days are "yyyy-MM-dd", weekdays run
 * 1 (Monday) to 7 (Sunday).
 */
public class CalendarUtil {
	private static final String DAY = "yyyy-MM-dd";

	private static SimpleDateFormat format(String pattern) {
		return new SimpleDateFormat(pattern, Locale.getDefault());
	}

	/** 现在按 pattern 的文字, 如 getNowTime("yyyy-MM-dd"). */
	public static String getNowTime(String pattern) {
		return format(pattern).format(new Date());
	}

	/** 现在, "yyyy-MM-dd HH:mm:ss". */
	public static String getCurrentTime() {
		return getNowTime("yyyy-MM-dd HH:mm:ss");
	}

	/** 今天, "yyyy-MM-dd". */
	public static String getCurrentTime2() {
		return getNowTime(DAY);
	}

	public static String getTimeFormat(long time) {
		return format("yyyy-MM-dd HH:mm:ss").format(new Date(time));
	}

	/** time as a day, "yyyy-MM-dd". */
	public static String getTimeFormat2(long time) {
		return format(DAY).format(new Date(time));
	}

	/** Milliseconds of day ("yyyy-MM-dd") at its start; 0 when it does not parse. */
	public static long getTimestampByDate(String day) {
		Date d = strToDate(day);
		return d == null ? 0 : d.getTime();
	}

	public static String convertDateToString(Date date) {
		return format(DAY).format(date);
	}

	/** "yyyy-MM-dd" as a date; null when it does not parse. */
	public static Date strToDate(String day) {
		try {
			return format(DAY).parse(day);
		} catch (ParseException e) {
			return null;
		}
	}

	/** 1 when a is after b, -1 when before, 0 when the same day (or either does not parse). */
	public static int compare_date(String a, String b) {
		Date da = strToDate(a);
		Date db = strToDate(b);
		if (da == null || db == null) {
			return 0;
		}
		return Integer.signum(da.compareTo(db));
	}

	/** The day `days` away from day ("yyyy-MM-dd"). */
	public static String getMoveDate(String day, int days) {
		Date d = strToDate(day);
		Calendar c = Calendar.getInstance();
		if (d != null) {
			c.setTime(d);
		}
		c.add(Calendar.DAY_OF_MONTH, days);
		return convertDateToString(c.getTime());
	}

	/** The day before day ("yyyy-MM-dd"). */
	public static String getLastDate(String day) {
		return getMoveDate(day, -1);
	}

	/** The day after day ("yyyy-MM-dd"). */
	public static String getNextDate(String day) {
		return getMoveDate(day, 1);
	}

	/** "yyyy-MM-dd" shown as "M月d日". */
	public static String chanDateFormat(String day) {
		Date d = strToDate(day);
		return d == null ? day : format("M月d日").format(d);
	}

	/** Weekday of date: 1 Monday ... 7 Sunday. */
	public static int getWeek(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		int w = c.get(Calendar.DAY_OF_WEEK) - 1;
		return w == 0 ? 7 : w;
	}

	public static int getDayOfWeek() {
		return getWeek(new Date());
	}

	/** Today, "yyyy-MM-dd": the end of the range that starts on this week's monday. */
	public static String getCurrentWeekday() {
		return getCurrentTime2();
	}

	public static int getYear() {
		return Calendar.getInstance().get(Calendar.YEAR);
	}

	public static int getMonth() {
		return Calendar.getInstance().get(Calendar.MONTH) + 1;
	}

	/** The day of this week with the given weekday (1 Monday ... 7 Sunday), moved by `weeks` weeks. */
	private static String dayOfWeek(int weekday, int weeks) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, weekday - getDayOfWeek() + 7 * weeks);
		return convertDateToString(c.getTime());
	}

	/** The seven days, Monday to Sunday, of the week `weeks` weeks from this one (0 this week, -1 last). */
	public static List<CookBookTimeModel> getLastWeekTimelist(int weeks) {
		List<CookBookTimeModel> list = new ArrayList<>();
		for (int i = 1; i <= 7; i++) {
			CookBookTimeModel m = new CookBookTimeModel();
			m.time = dayOfWeek(i, weeks);
			list.add(m);
		}
		return list;
	}

	/** The seven days ("yyyy-MM-dd"), monday to sunday, of the week of day ("yyyy-MM-dd"; this week when it does not parse). */
	public static List<String> getWeekTime(String day) {
		Date d = strToDate(day);
		Calendar c = Calendar.getInstance();
		if (d != null) {
			c.setTime(d);
		}
		c.add(Calendar.DAY_OF_MONTH, 1 - getWeek(c.getTime()));
		List<String> days = new ArrayList<>();
		for (int i = 0; i < 7; i++) {
			days.add(convertDateToString(c.getTime()));
			c.add(Calendar.DAY_OF_MONTH, 1);
		}
		return days;
	}

	public static String getMondayOFWeek() { return dayOfWeek(1, 0); }
	public static String getTuesdaydayOFWeek() { return dayOfWeek(2, 0); }
	public static String getWednesdaydayOFWeek() { return dayOfWeek(3, 0); }
	public static String getThursdaydayOFWeek() { return dayOfWeek(4, 0); }
	public static String getFridaydayOFWeek() { return dayOfWeek(5, 0); }
	public static String getSaturdaydayOFWeek() { return dayOfWeek(6, 0); }
	public static String getSundaydayOFWeek() { return dayOfWeek(7, 0); }

	public static String getNextMondayFormat() {
		return dayOfWeek(1, 1);
	}

	/** The same weekday of last week. */
	public static String getPreviousWeekdayFormat() {
		return dayOfWeek(getDayOfWeek(), -1);
	}

	/** now 是否在 begin 与 end 之间 (不含两端). */
	public static boolean belongCalendar(Date now, Date begin, Date end) {
		return now.after(begin) && now.before(end);
	}
}
