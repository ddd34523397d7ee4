/*
 * Converts between second timestamps, millisecond timestamps and formatted strings, and builds
 * display labels, day, week and month boundaries and duration texts. Most converters go through
 * millis2String and string2millis, which take a per-pattern formatter from utilcode's
 * TimeUtils.getSafeDateFormat and work in the device's default time zone. The second-based helpers
 * multiply or divide by 1000 around those two. The current time comes from two sources:
 * currentTimeStamp, duringTime and getExpiredDay read TimeAsyncManager, while getTimeSpanByNow,
 * the week, day and month helpers, isThisTime and getTodayString read the device clock. The
 * boundary helpers drop the time of day by formatting to yyyy-MM-dd and parsing that text back,
 * which gives local midnight.
 */
package com.renvivo.app.app.ext

import com.renvivo.app.R
import com.renvivo.app.app.utils.TimeAsyncManager
import com.renvivo.app.app.utils.log.ALog
import com.blankj.utilcode.util.TimeUtils

import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 获取当前时间戳
 */
val currentTimeStamp: Long get() = TimeAsyncManager.getCurrentTimeStamp()

/**
 * 时间戳转为String
 * @param second  秒时间戳
 * @param pattern 目标String格式
 * @see [SimpleDateFormat]
 */
fun second2String(second: Long, pattern: String = "yyyy-MM-dd HH:mm:ss"): String {
    return millis2String(second * 1000, pattern)
}
/**
 * Without the JvmName this extension would compile to the same JVM signature as the top-level
 * function above, second2String(long, String); the other extension wrappers in this file follow
 * the same rule.
 */
@JvmName("second2StringExt") fun Long.second2String(pattern: String = "yyyy-MM-dd HH:mm:ss"): String = second2String(this, pattern)

/**
 * 时间戳转为时间戳
 * @param second  秒时间戳
 * @param pattern 目标String格式
 * @param toPattern 目标时间戳的String格式
 * @see [SimpleDateFormat]
 */
fun second2second(second: Long, pattern: String = "yyyy-MM-dd HH:mm:ss", toPattern: String = pattern): Long {
    // Round-trips through text: the instant is formatted with pattern, parsed with toPattern and
    // divided by 1000, so every field the pattern leaves out is lost. With pattern yyyy-MM-dd the
    // result is that day's local midnight in seconds. toPattern must be able to parse text written
    // with pattern.
    return string2millis(millis2String(second * 1000, pattern), toPattern) / 1000
}

/**
 * String转为时间戳
 * @param second 时间
 * @param pattern second的String的格式
 * @see [SimpleDateFormat]
 */
fun string2second(second: String, pattern: String = "yyyy-MM-dd HH:mm:ss"): Long {
    return string2millis(second, pattern) / 1000
}
@JvmName("string2secondExt") fun String.string2second(pattern: String = "yyyy-MM-dd HH:mm:ss"): Long = string2second(this, pattern)

/**
 * String转为String
 * @param second 时间
 * @param pattern second的String的格式
 * @param toPattern 目标String格式
 * @see [SimpleDateFormat]
 */
fun string2String(second: String, pattern: String = "yyyy-MM-dd HH:mm:ss", toPattern: String = pattern): String {
    // Parses with pattern and reformats with toPattern. With equal patterns the text comes back
    // normalised: SimpleDateFormat is lenient by default, so under HH:mm the text 10:75 returns as
    // 11:15.
    return millis2String(string2millis(second, pattern), toPattern)
}
@JvmName("string2StringExt") fun String.string2String(pattern: String = "yyyy-MM-dd HH:mm:ss", toPattern: String = pattern): String =
    string2String(this, pattern, toPattern)

/**
 * 毫秒时间戳转为String
 * @param millis     毫秒时间戳
 * @param pattern    目标String格式
 * @see [SimpleDateFormat]
 */
fun millis2String(millis: Long = System.currentTimeMillis(), pattern: String = "yyyy-MM-dd HH:mm:ss"): String =
    TimeUtils.millis2String(millis, TimeUtils.getSafeDateFormat(pattern))

/**
 * 毫秒时间戳转为毫秒时间戳
 * @param millis     毫秒时间戳
 * @param pattern    传递进来String格式
 * @param toPattern  目标String格式
 * @see [SimpleDateFormat]
 */
fun millis2millis(millis: Long, pattern: String = "yyyy-MM-dd HH:mm:ss", toPattern: String = pattern): Long {
    // The default pattern has no milliseconds, so a timestamp ending in 500 ms comes back ending
    // in 000; a coarser pattern truncates further.
    return TimeUtils.string2Millis(
        TimeUtils.millis2String(millis, TimeUtils.getSafeDateFormat(pattern)),
        TimeUtils.getSafeDateFormat(toPattern)
    )
}

/**
 * String转为毫秒时间戳
 * @param millis     毫秒时间戳string
 * @param pattern    millis的String格式
 * @see [SimpleDateFormat]
 */
fun string2millis(millis: String, pattern: String = "yyyy-MM-dd HH:mm:ss"): Long =
    TimeUtils.string2Millis(millis, TimeUtils.getSafeDateFormat(pattern))
@JvmName("string2millisExt") fun String.string2millis(pattern: String = "yyyy-MM-dd HH:mm:ss"): Long = string2millis(this, pattern)

/**
 * String转为毫秒时间戳
 * @param millis     毫秒时间戳string
 * @param pattern    millis时间戳的格式
 * @param toPattern  目标String格式
 * @see [SimpleDateFormat]
 */
fun string2millis(millis: String, pattern: String = "yyyy-MM-dd HH:mm:ss", toPattern: String = pattern): Long {
    // Calls that pass only one or two arguments resolve to the two-parameter overload above,
    // because Kotlin prefers the candidate that fills no parameter from a default. This one runs
    // only when toPattern is given; it parses with pattern, then truncates to toPattern's
    // precision through millis2millis.
    return millis2millis(
        TimeUtils.string2Millis(millis, TimeUtils.getSafeDateFormat(pattern)),
        toPattern
    )
}

/**
 * 将时间String转换为展示用的String
 * 今天显示时分，昨天、前天显示对应文案，今年内与非今年按不同格式显示
 * @param millis 时间string
 */
fun getTimeSpanByNow(millis: String): String {
    // Expects text in the default yyyy-MM-dd HH:mm:ss form; the parsed milliseconds go to the Long
    // overload.
    return getTimeSpanByNow(string2millis(millis))
}

/**
 * 将毫秒时间戳转换为String来展示
 * 今天显示时分，昨天、前天显示对应文案，今年内与非今年按不同格式显示
 * @param millis 毫秒时间戳
 */
fun getTimeSpanByNow(millis: Long): String {
    // Local midnight of today by the device clock. The four set calls clear the time of day and
    // keep the date.
    val todayTimeMillis: Long = with(Calendar.getInstance()) {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.MILLISECOND, 0)
        timeInMillis
    }
    return when {
        // Catches every timestamp from midnight on, future ones included. They are shown as
        // 24-hour HH:mm through the %tR conversion.
        millis >= todayTimeMillis -> {
            String.format("%tR", millis)
        }
        // Steps back a fixed 86,400,000 ms from midnight. The timestamp is passed as the format
        // argument of the localized string.
        millis >= todayTimeMillis - (24 * 60 * 60 * 1000) -> {
            getString(R.string.time_format_yesterday, millis)
        }
        // 172,800,000 ms back is the start of the day before yesterday. Each branch only sees
        // values the earlier branches rejected.
        millis >= todayTimeMillis - (2 * 24 * 60 * 60 * 1000) -> {
            getString(R.string.time_format_before_yesterday, millis)
        }
        // Older timestamps pick a pattern by year: the same calendar year as the device clock uses
        // time_format, any other year uses time_format_yyyyMMdd.
        isThisYear(millis) -> {
            millis2String(millis, getString(R.string.time_format))
        }
        else -> {
            millis2String(millis, getString(R.string.time_format_yyyyMMdd))
        }
    }
}
@JvmName("getTimeSpanByNowExt") fun Long.getTimeSpanByNow(): String = getTimeSpanByNow(this)

/**
 * 秒 转换 天时分秒
 * @param second 秒数
 * @return 带天、时、分、秒单位的String，为0的部分省略
 */
fun secondToTime(second: Long): String? {
    // Example: 90,061 s splits into 1 day, 1 hour, 1 minute and 1 second, since 86,400 + 3,600 +
    // 60 + 1 = 90,061.
    val day = second / (24 * 3600)
    val hour = second % (24 * 3600) / 3600
    val minute = second % 3600 / 60
    val second1 = second % 60
    // Zero parts are skipped, so 3,600 gives only the hour text. Zero or negative input gives an
    // empty string, never null.
    return ((if (day > 0) day.toString() + getString(R.string.day) else "")
            + (if (hour > 0) hour.toString() + getString(R.string.hour) else "")
            + (if (minute > 0) minute.toString() + getString(R.string.minute) else "")
            + (if (second1 > 0) second1.toString() + getString(R.string.second) else "")
            )
}
@JvmName("secondToTimeExt") fun Long.secondToTime(): String? = secondToTime(this)

/**
 * 得到本周周一
 *
 * @return Date
 */
fun getWeekStartDate(): Date {
    val calendar = Calendar.getInstance()
    // The week is taken to begin on Monday, whatever the default locale.
    calendar.firstDayOfWeek = Calendar.MONDAY
    // Resolved against the Monday-first week, this gives the Monday of the current week at the
    // current time of day.
    calendar[Calendar.DAY_OF_WEEK] = Calendar.MONDAY
    // Formatting to yyyy-MM-dd and parsing back with the same pattern drops the time, leaving
    // local midnight. The !! relies on that parse of freshly formatted text.
    val str = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.time)
    return SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(str, ParsePosition(0))!!
}

/**
 * 得到本周结束，即下周周一零点
 *
 * @return Date
 */
fun getWeekEndDate(): Date {
    val calendar = Calendar.getInstance()
    calendar.firstDayOfWeek = Calendar.MONDAY
    calendar[Calendar.DAY_OF_WEEK] = Calendar.MONDAY
    // Seven days after this week's Monday is next Monday at 00:00, so an instant t is in this week
    // when start <= t < end.
    calendar.add(Calendar.DATE, +7)
    val str = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.time)
    return SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(str, ParsePosition(0))!!
}

/**
 * @param diffDay 当天前后几天
 * @return 相隔diffDay天那天零点的毫秒
 */
fun getAdjacentStartMilliseconds(diffDay: Int = 0): Long {
    return getAdjacentStartDate(null, diffDay).time
}

/**
 * @param diffDay 当天前后几天
 * @return 相隔diffDay天那天零点的Date
 */
fun getAdjacentStartDate(diffDay: Int = 0): Date {
    return getAdjacentStartDate(null, diffDay)
}

/**
 * @param diffDay 前后几天
 * @param date 基准日期，为空时取当天
 * @return 相隔diffDay天那天零点的Date
 */
fun getAdjacentStartDate(date: Date? = null, diffDay: Int = 0): Date {
    val calendar = Calendar.getInstance()
    // A null date leaves the Calendar at now. A given date only supplies the day, since the time
    // is dropped below.
    date?.let { date ->
        calendar.time = date
    }
    // Calendar carries across month and year ends: diffDay -1 on the first of a month gives the
    // previous month's last day, returned at 00:00.
    calendar.add(Calendar.DATE, diffDay)
    val str = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.time)
    return SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(str, ParsePosition(0))!!
}

/**
 * 当前月前后几月，得到该月一号
 *
 * @return Date
 */
fun getAdjacentMonthStartDate(diffMonth: Int = 0): Date {
    val calendar = Calendar.getInstance()
    // Months are zero-based and the Calendar is lenient, so an out-of-range month rolls the year.
    // Month index 11 plus diffMonth 1 gives index 12, which resolves to January of the next year.
    calendar.set(
        calendar[Calendar.YEAR], calendar[Calendar.MONTH] + diffMonth, 1
    )
    val str = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.time)
    return SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(str, ParsePosition(0))!!
}

fun isThisYear(millis: Long): Boolean {
    val date = Date(millis)
    return isThisTime(date, "yyyy")
}

fun isThisTime(time: Date, pattern: String): Boolean {
    val sdf = SimpleDateFormat(pattern, Locale.CHINA)
    // Equal formatted strings mean the same period at the pattern's resolution ("yyyy" means the
    // same year). The reference is Date(), the device clock, not TimeAsyncManager.
    return sdf.format(time) == sdf.let { it.format(Date()) }
}

/**
 * 判断当前时间是否在startTime和endTime内
 */
fun duringTime(
    startTime: String, endTime: String
): Boolean {
    // Keeps only the hour and minute of the TimeAsyncManager time, matching the HH:mm form the
    // overload below parses. The check is logged to file before delegating.
    val currentTime = millis2String(TimeAsyncManager.getCurrentTimeStamp(), "HH:mm")
    ALog.dToFile("renvivoLog", "duringTime currentTime: $currentTime, startTime: $startTime, endTime: $endTime")
    return duringTime(currentTime, startTime, endTime)
}

/**
 * 判断time是否在startTime和endTime内
 */
fun duringTime(
    time: String, startTime: String, endTime: String
): Boolean {
    // All three values are parsed as HH:mm on the same base day, and any unparseable one makes the
    // result false. The comparisons are strict, so 08:00 with startTime 08:00 is false. A window
    // such as 22:00 to 06:00, whose end is earlier than its start, never matches.
    return TimeUtils.string2Date(time, "HH:mm")?.let {
        TimeUtils.string2Date(startTime, "HH:mm")?.let { startDate ->
            TimeUtils.string2Date(endTime, "HH:mm")?.let { endDate ->
                it.after(startDate) && it.before(endDate)
            } ?: false
        } ?: false
    } ?: false
}

/**
 * 获取距离结束时间的天数
 * @param openEndDate 格式 yyyy-MM-dd HH:mm:ss
 */
fun getExpiredDay(openEndDate: String): Int {
    // The end text is parsed with the default pattern, and now is cut to whole seconds by
    // millis2millis. Integer division by 86,400,000 rounds toward zero: 36 hours left gives 1, 12
    // hours left gives 0, and 36 hours past gives -1.
    val expiredDay = (string2millis(openEndDate) - millis2millis(TimeAsyncManager.getCurrentTimeStamp())) / (1000 * 60 * 60 * 24)
    return expiredDay.toInt()
}

/**
 * 获取当前时间
 * @param pattern 目标String格式
 */
fun getTodayString(pattern: String = "yyyy-MM-dd HH:mm:ss"): String {
    // Reads the device clock through utilcode, not TimeAsyncManager.
    return TimeUtils.getNowString(TimeUtils.getSafeDateFormat(pattern))
}

/**
 * 将秒数格式化为时分秒
 */
fun formatDuration(duration: Long): String {
    // Example: 3,725 s gives 1 hour, 2 minutes and 5 seconds, printed 01:02:05. 125 s prints
    // 02:05, because the hour part appears only when it is nonzero.
    val hours = duration / 3600
    val minutes = (duration % 3600) / 60
    val secs = duration % 60
    return StringBuilder().apply {
        // Values of 10 or more are appended unpadded and uncapped, so 100 hours prints as 100.
        if (hours > 0) append(if (hours < 10) "0$hours" else hours).append(":")
        append(if (minutes < 10) "0$minutes" else minutes).append(":")
        append(if (secs < 10) "0$secs" else secs)
    }.toString()
}
