/*
 * Keeps a server-time offset so server-aligned time can be read without asking the server again.
 * The sync methods store the offsets, and getCurrentTimeStamp adds the stored offset to the
 * boot-relative clock; before any successful sync it falls back to the device wall clock.
 */
package com.renvivo.app.app.utils

import android.os.SystemClock
import com.renvivo.app.app.ext.millis2String
import com.renvivo.app.app.utils.log.ALog

object TimeAsyncManager {

    /**
     * elapsedRealtimeDiff：服务器时间 - SystemClock.elapsedRealtime()
     * currentTimeMillisDiff：服务器时间 - System.currentTimeMillis()
     */

    @Volatile
    @JvmStatic
    var elapsedRealtimeDiff: Long? = null
        private set

    @Volatile
    @JvmStatic
    var currentTimeMillisDiff: Long? = null
        private set

    private var TAG: String = this::class.java.simpleName

    fun asyncTimeMillis(serverTimeStamp: Long?): Boolean {
        // A null, zero or negative stamp leaves both offsets as they were, so an earlier
        // successful sync stays in effect.
        if (serverTimeStamp != null && serverTimeStamp > 0) {
            elapsedRealtimeDiff = serverTimeStamp - SystemClock.elapsedRealtime()
            currentTimeMillisDiff = serverTimeStamp - System.currentTimeMillis()

            ALog.dToFile(
                TAG,
                "同步服务器时间成功：当前时间："
                        + getCurrentTimeStamp().millis2String() + ", elapsedRealtimeDiff："
                        + elapsedRealtimeDiff + " ,currentTimeMillisDiff: " + currentTimeMillisDiff
            )
            return true
        } else {
            ALog.eToFile(TAG, "同步服务器时间失败：serverTimeStamp:" + serverTimeStamp)
            return false
        }
    }

    fun asyncTime(serverTimeStamp: Long?): Boolean {
        // Takes seconds: 1700 becomes 1,700,000 ms. Null maps to 0, which the check above then
        // rejects.
        return asyncTimeMillis((serverTimeStamp ?: 0L) * 1000)
    }

    @JvmStatic
    fun getCurrentTimeStamp(): Long {
        return if (elapsedRealtimeDiff != null) {
            // elapsedRealtime is not changed by wall-clock edits, so this stays aligned after the
            // user changes the device time.
            SystemClock.elapsedRealtime().plus(elapsedRealtimeDiff!!)
        } else {
            System.currentTimeMillis()
        }
    }
}
