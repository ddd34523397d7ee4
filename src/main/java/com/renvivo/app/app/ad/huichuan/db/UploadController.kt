/*
 * Retries stored feedback requests. A Timer runs every 60 s on its own thread; each pass deletes
 * expired or invalid rows, then re-sends each remaining row through NativeAdRequest. A successful
 * request deletes its row; a failed one increments the row's retryCount. The timer stops itself
 * once the table is empty, so start() must be called again after new rows are stored. The
 * uploading flag keeps passes from overlapping.
 */
package com.renvivo.app.app.ad.huichuan.db

import com.renvivo.app.app.ad.huichuan.HuiChuan
import com.renvivo.app.app.ad.huichuan.db.dao.FeedBackPointsDao
import com.renvivo.app.app.ad.huichuan.http.NativeAdRequest
import com.renvivo.app.app.utils.log.ALog
import com.blankj.utilcode.util.NetworkUtils

import java.util.Timer
import java.util.TimerTask

object UploadController {
    private const val TAG = "HuiChuan-UploadController"
    /**
     * Null means stopped; start and stop share the object's monitor.
     */
    private var timer: Timer? = null
    private var uploading: Boolean = false
    private const val TIME_INTERVAL = 60 * 1000L
    private const val MAX_RETRY_COUNT = 10

    @Synchronized
    fun start() {
        // Repeated start calls while running do nothing, so only one timer exists.
        if (timer != null) return
        ALog.dToFile(TAG, "start timer")
        timer = Timer().apply {
            schedule(object : TimerTask() {
                override fun run() {
                    // The first pass runs immediately; later passes are skipped while a pass is
                    // marked uploading or the device is offline.
                    if (!uploading && NetworkUtils.isConnected()) upload()
                }
            }, 0, TIME_INTERVAL)
        }
    }

    @Synchronized
    fun stop() {
        ALog.dToFile(TAG, "stop timer")
        // Resetting the flag lets the first tick after a restart upload.
        uploading = false
        timer?.cancel()
        timer = null
    }

    /**
     * Only the first matching rule applies to each row. A row is deleted once retryCount exceeds
     * 10: a row at 10 is retried once more, fails to 11, and is removed on the next pass.
     */
    private fun deleteBeOverdueData() {
        val findAll = feedBackPointsDao.getAllData()
        findAll.forEach {
            when {
                it.isGreaterThan24Hours() -> {
                    feedBackPointsDao.delete(it)
                    ALog.eToFile(TAG, "delete beOverdueData：$it")
                }

                it.url.isNullOrEmpty() -> {
                    feedBackPointsDao.delete(it)
                    ALog.eToFile(TAG, "delete url is null：$it")
                }

                it.retryCount > MAX_RETRY_COUNT -> {
                    feedBackPointsDao.delete(it)
                    ALog.dToFile(TAG, "delete retryCount greater than max：$it")
                }

                else -> {}
            }
        }
    }

    /**
     * 上传网络请求未完成的点击或展示事件，间隔 60s
     */

    private fun upload() {
        try {
            uploading = true
            deleteBeOverdueData()
            // Reading rows and stopping on empty hold the same monitor as start() and stop(), so a
            // concurrent start() runs wholly before or after this step.
            val notUploadeds = synchronized(this) {
                feedBackPointsDao.getAllData().also {
                    if (it.isNullOrEmpty()) stop()
                }
            }
            ALog.dToFile(TAG, "find not uploaded data : $notUploadeds")
            if (notUploadeds.isNullOrEmpty()) {
                // Already stopped above while holding the lock.
            } else {
                // Connectivity is checked again because pruning ran after the timer's check.
                if (!NetworkUtils.isConnected()) {
                    ALog.dToFile(TAG, "network is not connected")
                    uploading = false
                    return
                }
                for (item in notUploadeds) {
                    if (item.url.isNullOrEmpty()) {
                        continue
                    }
                    // The callbacks mutate and persist this same item, so retryCount carries into
                    // the next pass.
                    adRequest.requestForResult(
                        item.url ?: "",
                        action = item.action,
                        timestamp = item.timestamp,
                        onSuccess = {
                            feedBackPointsDao.delete(item)
                            ALog.dToFile(TAG, "request success：$item")
                        },
                        onFail = {
                            ++item.retryCount
                            feedBackPointsDao.update(item)
                            ALog.eToFile(TAG, "request failed：$item")
                        }
                    )
                }
                // The flag clears 500 ms after the requests are issued, not when their callbacks
                // finish.
                HuiChuan.postOnMainThreadDelayed({
                    uploading = false
                }, 500)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ALog.eToFile(TAG, "deleteBeOverdueData error：${e.message}")
            // Any exception releases the flag so the next tick can try again.
            uploading = false
        }
    }

    private val adRequest by lazy {
        NativeAdRequest()
    }

    /**
     * First access opens the database, normally on the timer thread.
     */
    private val feedBackPointsDao: FeedBackPointsDao by lazy {
        AdDatabase.getInstance().feedBackPointsDao()
    }

}
