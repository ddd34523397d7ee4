/*
 * Runs a PBL file upload as a foreground service. onStartCommand takes a task id from the intent,
 * checks that PblUploadFileWorker has that task, posts an ongoing progress notification and
 * enqueues a unique PblUploadFileWorker job named by the id. It then observes that job's WorkInfo
 * list forever, turning RUNNING into progress updates and SUCCEEDED, FAILED or CANCELLED into a
 * final notification plus a stop. The observer and its LiveData live in fields, so a later start
 * or onDestroy can detach them.
 */
package com.renvivo.app.app.service

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.renvivo.app.R
import com.renvivo.app.app.app
import com.renvivo.app.app.router.RouterPage
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.ui.home.HomeActivity
import com.renvivo.app.ui.pbl.worker.PblUploadFileWorker
import com.renvivo.base.ext.util.notificationManager
import com.hina.analytics.push.aop.PushHookAop
import java.util.concurrent.TimeUnit

/**
 * 文件上传前台服务
 */
class UploadForegroundService : Service() {

    private val tag: String = "UploadForegroundService"
    private lateinit var workManager: WorkManager
    /**
     * startForeground and every notify call use this id, so each update replaces the one
     * notification instead of adding another.
     */
    private val notificationId = 1001
    private val notificationChannelId = "app_push_mute"
    /**
     * Holds the id from the latest start. The FAILED and CANCELLED branches read this field when
     * they run, so a later start with another id changes which task they look up.
     */
    private var id: Long = 0L
    /**
     * Kept together with the LiveData below, so a new start can detach the previous observer and
     * onDestroy can detach the last one.
     */
    private var observer: Observer<List<WorkInfo>?>? = null
    private var workInfoLiveData: LiveData<List<WorkInfo>>? = null

    override fun onCreate() {
        super.onCreate()
        ALog.eToFile(this.tag, "onCreate")
        workManager = WorkManager.getInstance(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        PushHookAop.onServiceStartCommand(this, intent, flags, startId)
        ALog.eToFile(this.tag, "onStartCommand")
        id = intent?.getLongExtra("id", 0L) ?: 0L
        val pblUploadTask = PblUploadFileWorker.getUploadTask(id)
        if (id <= 0 || pblUploadTask == null) {
            ALog.eToFile(tag, "Missing data, stopping service.")
            stopSelf()
            return START_NOT_STICKY
        }

        // Starts the bar at the task's stored progress, for example 40 for a task already 40%
        // done, rather than at 0.
        val initialNotification = createNotification("文件上传中", "准备上传文件...", pblUploadTask.progress, true)
        startForeground(notificationId, initialNotification)

        // Create the upload request and pass the task id via InputData
        val uploadRequest = OneTimeWorkRequestBuilder<PblUploadFileWorker>()
            .setInputData(workDataOf("id" to id))
            .addTag(id.toString())
            .setBackoffCriteria(
                BackoffPolicy.EXPONENTIAL,
                10000L,
                TimeUnit.MILLISECONDS
            ).build()

        // Enqueue the work.
        WorkManager.getInstance(app)
            .enqueueUniqueWork(id.toString(), ExistingWorkPolicy.KEEP, uploadRequest)
        // The enqueue above uses KEEP: a start for an id whose unique work is still unfinished
        // keeps that work and drops the new request. Retries back off exponentially from 10
        // seconds.
        PblUploadFileWorker.notifyTaskCount()

        // Observe the work's progress and final result.
        observer?.let { workInfoLiveData?.removeObserver(it) }
        observer = object : Observer<List<WorkInfo>?> {
            override fun onChanged(value: List<WorkInfo>?) {
                ALog.dToFile(tag, "onChanged ${value?.map { "state:${it.state}, progress:${it.progress}" }}")
                value?.first()?.let { workInfo ->
                    when (workInfo.state) {
                        WorkInfo.State.RUNNING -> {
                            val progress =
                                workInfo.progress.getInt("realProgress", 0)
                            updateNotification("文件上传中", "上传进度: $progress%", progress, true)
                        }
                        WorkInfo.State.SUCCEEDED -> {
                            updateNotification("文件上传完成", "文件已成功上传", 100, false)
                            // stopSelf(startId) stops the service only if no later start has
                            // arrived, so a newer queued upload keeps it alive.
                            stopUploadService(startId)
                        }
                        WorkInfo.State.FAILED -> {
                            val error = workInfo.outputData.getString("error") ?: "未知错误"
                            val task = PblUploadFileWorker.getUploadTask(id)
                            // The bar comes from the stored task, not from the WorkInfo, so it
                            // freezes at the last saved progress.
                            updateNotification("文件上传失败", "上传出错: $error", task?.progress ?: 0, false)
                            stopUploadService(startId)
                        }
                        WorkInfo.State.CANCELLED -> {
                            val task = PblUploadFileWorker.getUploadTask(id)
                            updateNotification("文件上传取消", "任务已取消", task?.progress ?: 0, false)
                            stopUploadService(startId)
                        }
                        else -> {
                        }
                    }
                }
            }
        }
        // Queried by the same name given to enqueueUniqueWork, the id as a string; onDestroy must
        // remove the observer from this same LiveData instance.
        workInfoLiveData = workManager.getWorkInfosForUniqueWorkLiveData(id.toString())
        // observeForever has no lifecycle owner, so only the removeObserver calls end these
        // callbacks.
        workInfoLiveData?.observeForever(
            observer!!
        )
        // If the process is killed, the system restarts the service with this same intent, and
        // KEEP then avoids a duplicate upload for the id.
        return START_REDELIVER_INTENT
    }

    /**
     * 获取跳转 PendingIntent
     */
    private fun getPendingIntent(): PendingIntent {
        val intent = Intent(this, HomeActivity::class.java).apply {
            // NEW_TASK is needed to start an activity from a service context; CLEAR_TASK discards
            // the existing task, so HomeActivity opens fresh with the route.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            putExtra("routerPath", RouterPage.PBL_MATERIALS_UPLOAD_LIST)
        }
        PushHookAop.hookIntentGetActivity(
            this, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        // Request code 0 with UPDATE_CURRENT means every notification shares one PendingIntent,
        // whose extras are refreshed on each call.
        val activity = PendingIntent.getActivity(
            this,
            0,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        PushHookAop.hookPendingIntentGetActivity(
            activity, this, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        return activity
    }

    private fun createNotification(
        title: String,
        text: String,
        progress: Int,
        isOngoing: Boolean
    ): Notification {
        return NotificationCompat.Builder(app, notificationChannelId)
            .setContentTitle(title)
            .setContentText(text)
            .setSmallIcon(R.mipmap.logo)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(getPendingIntent())
            .setSound(null)
            .setVibrate(longArrayOf(0))
            .setOngoing(isOngoing)
            .setProgress(100, progress, false)
            .build()
    }

    private fun stopUploadService(startId: Int) {
        // DETACH keeps the final done, failed or cancelled notification visible after the service
        // leaves the foreground.
        ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_DETACH)
        stopSelf(startId)
    }

    private fun updateNotification(title: String, text: String, progress: Int, isOngoing: Boolean) {
        notificationManager?.let {
            val notification = createNotification(title, text, progress, isOngoing)
            it.notify(notificationId, notification)
            PushHookAop.onNotify(it, notificationId, notification)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        observer?.let {
            workInfoLiveData?.removeObserver(it)
        }
        ALog.eToFile(tag, "Service destroyed.")
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
