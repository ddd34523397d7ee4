/*
 * Each ToFile method logs to logcat through the matching plain method, then toFile builds the
 * stamped line on the caller's thread and queues the append on one background thread, so lines
 * reach the file in call order and callers never wait on disk I/O. The only state is logDir, set
 * by init, plus two date formats shared by all callers under locks.
 */
package com.renvivo.app.app.utils.log

import android.util.Log
import com.blankj.utilcode.util.Utils
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors

/**
 * The app's log: d/i/w/e go to logcat; the ...ToFile forms also append the line to the day's file
 * in files/Log (getLogFileDir(); one file a day, yyyy-MM-dd.log), which the feedback page zips and uploads.
 */
object ALog {

    private const val TAG = "ALog"
    /**
     * A single thread runs the appends one at a time, so lines from many threads are never
     * interleaved within the file.
     */
    private val writer = Executors.newSingleThreadExecutor()
    /**
     * SimpleDateFormat is not thread-safe, so toFile locks each format while using it.
     */
    private val dayFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    private val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)

    /**
     * Volatile, so a directory set by init on one thread is seen by loggers on other threads.
     */
    @Volatile
    private var logDir: String? = null

    /** Opens the log directory; lines logged to file before this go to logcat only. */
    fun init() {
        // mkdirs does nothing when the directory already exists.
        logDir = File(Utils.getApp().filesDir, "Log").apply { mkdirs() }.absolutePath
    }

    fun d(msg: String?) = d(TAG, msg)

    @JvmOverloads
    fun d(tag: String, msg: String?, tr: Throwable? = null) {
        // A null message is logged as an empty line.
        Log.d(tag, msg ?: "", tr)
    }

    fun i(msg: String?) = i(TAG, msg)

    @JvmOverloads
    fun i(tag: String, msg: String?, tr: Throwable? = null) {
        Log.i(tag, msg ?: "", tr)
    }

    fun w(msg: String?) = w(TAG, msg)

    @JvmOverloads
    fun w(tag: String, msg: String?, tr: Throwable? = null) {
        Log.w(tag, msg ?: "", tr)
    }

    fun e(msg: String?) = e(TAG, msg)

    @JvmOverloads
    fun e(tag: String, msg: String?, tr: Throwable? = null) {
        Log.e(tag, msg ?: "", tr)
    }

    fun dToFile(msg: String?) = dToFile(TAG, msg)

    @JvmOverloads
    fun dToFile(tag: String, msg: String?, tr: Throwable? = null) {
        d(tag, msg, tr)
        toFile("D", tag, msg, tr)
    }

    fun iToFile(msg: String?) = iToFile(TAG, msg)

    @JvmOverloads
    fun iToFile(tag: String, msg: String?, tr: Throwable? = null) {
        i(tag, msg, tr)
        toFile("I", tag, msg, tr)
    }

    fun wToFile(msg: String?) = wToFile(TAG, msg)

    @JvmOverloads
    fun wToFile(tag: String, msg: String?, tr: Throwable? = null) {
        w(tag, msg, tr)
        toFile("W", tag, msg, tr)
    }

    fun eToFile(msg: String?) = eToFile(TAG, msg)

    @JvmOverloads
    fun eToFile(tag: String, msg: String?, tr: Throwable? = null) {
        e(tag, msg, tr)
        toFile("E", tag, msg, tr)
    }

    private fun toFile(level: String, tag: String, msg: String?, tr: Throwable?) {
        // Before init there is no directory, so the line goes to logcat only.
        val dir = logDir ?: return
        // One Date serves both the time stamp and the file name, so a line stamped on one day
        // never lands in the next day's file.
        val now = Date()
        val line = buildString {
            // A null message is written as the text null.
            append(synchronized(timeFormat) { timeFormat.format(now) }).append(' ').append(level).append('/').append(tag).append(": ").append(msg)
            if (tr != null) append('\n').append(StringWriter().also { tr.printStackTrace(PrintWriter(it)) })
            append('\n')
        }
        val file = File(dir, "${synchronized(dayFormat) { dayFormat.format(now) }}.log")
        // A failed append is not retried or rethrown.
        writer.execute {
            try {
                file.appendText(line)
            } catch (e: Exception) {
                // Uses Log, not eToFile, so a failing write cannot queue yet another write.
                Log.e(TAG, "log file not written: ${e.message}")
            }
        }
    }
}
