/*
 * Once init runs, logs each uncaught exception with its thread name and stack trace to the log
 * file, then hands it to the handler that was installed before.
 */
package com.renvivo.parents.utils;

import android.content.Context;
import android.util.Log;

import com.renvivo.parents.utils.log.ALog;

/**
 * 未捕获的异常: 先把异常写进日志文件, 再交给系统原来的处理.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static final CrashHandler INSTANCE = new CrashHandler();
	private Thread.UncaughtExceptionHandler mDefaultHandler;

	public static CrashHandler getInstance() {
		return INSTANCE;
	}

	public void init(Context context) {
		// Skips a second install; otherwise the saved previous handler would be this one and each
		// crash would loop back here.
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		ALog.eToFile("CrashHandler", thread.getName() + " " + Log.getStackTraceString(ex));
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}
}
