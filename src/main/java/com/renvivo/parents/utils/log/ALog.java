/*
 * Logs through Android's Log class, and the *ToFile methods also append a timestamped line to
 * alog.txt in the app's internal log folder. init must run first. Until it sets logFile, toFile
 * returns at once and those methods only reach logcat. Each file write opens the file in append
 * mode and closes it again while holding the class lock, so lines from different threads are not
 * interleaved.
 */
package com.renvivo.parents.utils.log;

import android.util.Log;

import com.renvivo.parents.utils.FileUtils;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志: d/e/i 只写 logcat, *ToFile 还追加到应用内部的日志文件 (FileUtils.getAppInternalLogPath()/alog.txt),
 * AndroidLogAutoUpload 打包上传的就是这个目录.
 */
public class ALog {
	private static final String DEFAULT_TAG = "ALog";
	/**
	 * Null until init finds a log folder. While it is null, every *ToFile call writes to logcat
	 * only.
	 */
	private static File logFile;

	public static void init() {
		String dir = FileUtils.getAppInternalLogPath();
		if (dir != null) {
			File d = new File(dir);
			// Creates the folder if needed. If that fails, it shows up only later, as a caught
			// write error in toFile.
			d.mkdirs();
			logFile = new File(d, "alog.txt");
		}
	}

	public static void d(String msg) {
		// String.valueOf turns a null message into the text "null" so it can still be logged.
		Log.d(DEFAULT_TAG, String.valueOf(msg));
	}

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void e(String msg) {
		Log.e(DEFAULT_TAG, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void e(String tag, Throwable t) {
		Log.e(tag, String.valueOf(t), t);
	}

	public static void e(String tag, String msg, Throwable t) {
		Log.e(tag, String.valueOf(msg), t);
	}

	/** 以调用者的类名为 tag. */
	public static void e(Object owner, Object msg) {
		// owner must not be null. Its simple class name becomes the tag.
		e(owner.getClass().getSimpleName(), String.valueOf(msg));
	}

	public static void dToFile(String msg) {
		dToFile(DEFAULT_TAG, msg);
	}

	public static void dToFile(String tag, String msg) {
		d(tag, msg);
		toFile("D", tag, msg);
	}

	public static void iToFile(String tag, String msg) {
		i(tag, msg);
		toFile("I", tag, msg);
	}

	public static void wToFile(String tag, String msg) {
		Log.w(tag, String.valueOf(msg));
		toFile("W", tag, msg);
	}

	public static void eToFile(String tag, String msg) {
		e(tag, msg);
		toFile("E", tag, msg);
	}

	private static synchronized void toFile(String level, String tag, String msg) {
		if (logFile == null) {
			return;
		}
		try (FileWriter w = new FileWriter(logFile, true)) {
			// A new formatter is built on each call. Locale.US keeps the digits ASCII whatever the
			// device language is.
			String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
			w.write(time + " " + level + "/" + tag + ": " + msg + "\n");
		} catch (Exception e) {
			// Write failures are reported only to logcat and never reach the caller.
			Log.e(DEFAULT_TAG, "write log failed", e);
		}
	}
}
