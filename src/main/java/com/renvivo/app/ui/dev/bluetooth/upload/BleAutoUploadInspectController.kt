/*
 * Periodically uploads locally stored inspection records with state 0 and writes each outcome back
 * to the database. start creates one Timer that fires at once and then every 10 s. Each tick calls
 * upload only when no pass is running, the network is connected and more than 60 s have passed
 * since lastErrorTime. Success marks a record 1 and error code 300009 marks it 2, with a
 * BlueToothStateEvent posted for either, and polling stops once nothing is pending. The uploading,
 * tryTimes and lastErrorTime fields are shared by the timer thread, the upload callbacks and the
 * UI thread.
 */
package com.renvivo.app.ui.dev.bluetooth.upload

import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.ext.getAdjacentStartMilliseconds
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.data.db.AppDatabase
import com.renvivo.app.data.model.event.BlueToothStateEvent
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ThreadUtils
import java.util.Timer
import java.util.TimerTask

object BleAutoUploadInspectController {

    private const val TAG = "BleAutoUploadInspectController"
    /**
     * This is the pause in milliseconds after repeated failures; lastErrorTime starts at 0, so the
     * first tick is not held back.
     */
    private const val RETRY_TIME = 60 * 1000

    private var timer: Timer? = null
    private var uploading: Boolean = false
    private var lastErrorTime: Long = 0L
    private var tryTimes: Int = 0

    fun start() {
        // A second start does nothing while a timer exists; only stop clears it so that a new
        // timer can be made.
        if (timer != null) return

        ALog.dToFile(this.javaClass.simpleName, "start timer")
        timer = Timer()
        timer?.schedule(object : TimerTask() {
            override fun run() {
                if (!uploading) {
                    if (NetworkUtils.isConnected() && System.currentTimeMillis() - RETRY_TIME > lastErrorTime) {
                        upload()
                    }
                }
            }
        }, 0, 10000)
    }

    fun stop() {
        ALog.dToFile(this.javaClass.simpleName, "stop timer")
        uploading = false
        timer?.cancel()
        timer = null
    }

    /** 删除数据库中过期的数据 */
    private fun deleteBeOverdueData() {
        val beOverdueData = AppDatabase.getInstance().InspectDao().getInspectsByCreateTime(getAdjacentStartMilliseconds())
        ALog.dToFile(this.javaClass.simpleName, "find db beOverdueData：${beOverdueData}")
        if (beOverdueData.isNotEmpty()) {
            ALog.dToFile(this.javaClass.simpleName, "find be overdue data size: ${beOverdueData.size}")
            AppDatabase.getInstance().InspectDao().delete(beOverdueData)
            ALog.dToFile(this.javaClass.simpleName, "delete complete")
        }
    }

    private fun upload() {
        try {
            uploading = true
            val notUploadBleInspectBeanList =
                AppDatabase.getInstance().InspectDao().getInspectsByState(0)
            ALog.dToFile(this.javaClass.simpleName, "find not uploaded data : ${notUploadBleInspectBeanList}")
            if (notUploadBleInspectBeanList.isNullOrEmpty()) {
                // With nothing pending, polling ends until start is called again.
                stop()
            } else {
                notUploadBleInspectBeanList.forEach { bean ->
                    if (!NetworkUtils.isConnected()) {
                        ALog.dToFile(this.javaClass.simpleName, "network is not connected")
                        uploading = false
                        // This returns from upload itself, so the remaining records and the
                        // delayed reset are skipped, which is why the flag is cleared here.
                        return
                    }
                    appViewModel.uploadInspect(bean,
                   {

                        tryTimes = 0
                        bean.state = 1
                        bean.userId = it.userID
                        bean.userRole = it.userRole
                        bean.name = it.name
                        AppDatabase.getInstance().InspectDao().update(bean)
                       val event =  BlueToothStateEvent(bean.state,  bean.mac ?: "", true)
                       eventViewModel.blueStateEvent.postValue(event)
                    },{
                        if (it.errCode==300009){
                            tryTimes = 0
                            bean.state = 2
                            AppDatabase.getInstance().InspectDao().update(bean)
                            eventViewModel.blueStateEvent.postValue(BlueToothStateEvent(bean.state, bean.mac?:"", true))
                        }else{
                            // Three failures other than 300009 in a row, counted across records
                            // and ticks, set lastErrorTime; for example, a third failure at time T
                            // blocks ticks until after T + 60000 ms.
                            tryTimes++
                            if (tryTimes >= 3) lastErrorTime = System.currentTimeMillis()
                        }
                    })
                }
                // The busy flag clears on the UI thread 500 ms after the loop, so a later 10 s
                // tick can start another pass.
                ThreadUtils.runOnUiThreadDelayed({ uploading = false }, 500)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ALog.eToFile(TAG, "upload error：${e.message}")
            uploading = false
        }
    }
}
