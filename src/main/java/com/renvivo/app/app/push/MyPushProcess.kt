/*
 * Handles Getui (个推) push for the app: init() registers notification channels, onRegisterResult()
 * sets the alias and tags and reports the client id to the server, and onTextMessageResult() turns
 * a transparent message into a local notification whose tap opens NotificationClickActivity with
 * the raw payload. handlePush() later reads that payload's "extra" object. It sends logged-out
 * users to WelcomeActivity, switches school or student when the payload targets a different one,
 * and then jumps to the target page. The class is a lazily built singleton, and its companion
 * holds a tag sequence counter and a badge count shared by every call. switchJob links switching
 * and navigation, because handlePush waits on it before jumping.
 */
package com.renvivo.app.app.push

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.renvivo.app.R
import com.renvivo.app.app.Constant
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.ext.accID
import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.ext.isLogin
import com.renvivo.app.app.ext.isTeacher
import com.renvivo.app.app.ext.userID
import com.renvivo.app.app.isParentApp
import com.renvivo.app.app.network.apiService
import com.renvivo.app.app.utils.JumpUtils
import com.renvivo.app.app.utils.getMmkvString
import com.renvivo.app.app.utils.putMmkvBoolean
import com.renvivo.app.app.utils.putMmkvString
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.data.model.bean.PushAction
import com.renvivo.app.ui.WelcomeActivity
import com.renvivo.app.ui.cloud.worker.CloudDownloadFileWorker
import com.renvivo.app.ui.cloud.worker.CloudUploadFileWorker
import com.renvivo.app.ui.moment.worker.PublishMomentWorker
import com.renvivo.app.ui.pbl.worker.PblUploadFileWorker
import com.renvivo.parents.utils.PhoneBadgeUtils
import com.blankj.utilcode.util.JsonUtils
import com.hina.analytics.push.aop.PushHookAop
import com.igexin.sdk.PushManager
import com.igexin.sdk.message.GTTransmitMessage
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONObject
import kotlin.random.Random

/**
 * 个推推送服务
 *
 */

class MyPushProcess private constructor() {

    companion object {
        private const val TAG = "MyPushProcess"
        /**
         * Starts at 100 and is pre-incremented before each handleAction call, so the first
         * registration uses 101 for the alias and 102 for the tags.
         */
        private var tagSequence = 100

        /**
         * Renames the JVM getter of this property so it cannot clash with the getInstance() method
         * below.
         */
        @get:JvmName("lazyInstance")
        private val instance: MyPushProcess by lazy {
            MyPushProcess()
        }

        /**
         * Lets Java callers use MyPushProcess.getInstance() without going through Companion.
         */
        @JvmStatic
        fun getInstance(): MyPushProcess = instance

        /**
         * Public so other code can post to the silent, low-importance channel created in
         * createNotificationChannel.
         */
        const val CHANNEL_ID_APP_PUSH_MUTE = "app_push_mute"

        /**
         * The only channel showNotification posts to.
         */
        private const val CHANNEL_ID_APP_PUSH = "app_push"

        /*
         * 考勤
         */
        private const val CHANNEL_ATTENDANCE = "attendance"

        /*
         * 班级动态
         */
        private const val CHANNEL_CLASS_DYNAMIC = "class_dynamic"


        /*
         * 圈子动态
         */
        private const val CHANNEL_CIRCLE_DYNAMIC = "circle_dynamic"

        /*
         * 家校互动
         */
        private const val CHANNEL_SCHOOL_MESSAGE = "school_message"

        /*
         * 亲子任务
         */
        private const val CHANNEL_BABY_TASK = "baby_task"


        /*
         * 信箱
         */
        private const val CHANNEL_MAILBOX = "mailbox"

        /**
         * 聊聊消息
         */
        private const val CHANNEL_IM_CHAT = "im_chat"


        /**
         * Grows by one for each notification shown and is never reset in this class; the current
         * value is passed to the badge helpers.
         */
        private var badgeCount: Int = 0
    }

    /**
     * Holds the most recent school or student switch coroutine; handlePush joins it before
     * navigating.
     */
    private var switchJob: Job? = null

    /**
     * Must run before any notification is posted, so that on Android 8.0+ the channels exist.
     */
    fun init(context: Context) {
        createNotificationChannel(context)
    }

    /**
     * Every device gets the default and mute channels; only OPPO-branded devices get the
     * per-category channels, and only Xiaomi gets the chat channel with the id from Constant. The
     * brand check ignores case.
     */
    private fun createNotificationChannel(context: Context) {
        ALog.eToFile(TAG, "createNotificationChannel: ${Build.BRAND}")
        createChannel(context, CHANNEL_ID_APP_PUSH, "普通通知", NotificationManager.IMPORTANCE_DEFAULT)
        // Low importance, no sound and no vibration.
        createChannel(context, CHANNEL_ID_APP_PUSH_MUTE, "静音通知", NotificationManager.IMPORTANCE_LOW, true, false)
        if ("oppo".equals(Build.BRAND, true)) {
            createChannel(context, CHANNEL_ATTENDANCE, "考勤签到", NotificationManager.IMPORTANCE_DEFAULT)
            createChannel(context, CHANNEL_CLASS_DYNAMIC, "班级动态", NotificationManager.IMPORTANCE_DEFAULT)
            createChannel(context, CHANNEL_SCHOOL_MESSAGE, "家校互动", NotificationManager.IMPORTANCE_DEFAULT)
            createChannel(context, CHANNEL_BABY_TASK, "亲子任务", NotificationManager.IMPORTANCE_DEFAULT)
            createChannel(context, CHANNEL_IM_CHAT, "聊聊消息", NotificationManager.IMPORTANCE_HIGH)
        } else if ("xiaomi".equals(Build.BRAND, true)) {
            ALog.eToFile(TAG, "createNotificationChannel: xiaomi")
            createChannel(context, Constant.IM_XM_CHANNEL_ID, "聊聊消息", NotificationManager.IMPORTANCE_HIGH)
        }
    }

    private fun createChannel(
        context: Context,
        channelId: String,
        channelName: CharSequence,
        importance: Int,
        isMute:Boolean = false,
        isVibration:Boolean = true
    ) {
        // Channels exist only from API 26; on older versions this does nothing and builders ignore
        // the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(channelId, channelName, importance)
            channel.setShowBadge(true)
            if (isMute){
                channel.setSound(null,null)
            }
            channel.enableVibration(isVibration)
            val notificationManager = context.getSystemService(NotificationManager::class.java)
            // Running this on every init is harmless: for an id that already exists, the system
            // keeps settings the user changed, such as importance and sound.
            notificationManager?.createNotificationChannel(channel)
        }
    }

    /**
     * True when the SDK reports that push is turned off for this context.
     */
    fun isPushStopped(context: Context): Boolean {
        return !PushManager.getInstance().isPushTurnedOn(context)
    }

    /**
     * 保存别名
     */
    fun saveUserAlias(userPhone: String?) {
        MMKV.defaultMMKV().putString("PUSH_ALIAS", userPhone)
    }

    /**
     * Returns true only for a non-empty userPhone equal to the stored alias; an empty userPhone
     * gives false even when nothing has been stored yet.
     */
    fun isSaveUserAlias(userPhone: String):Boolean{
        val alias = MMKV.defaultMMKV().getString("PUSH_ALIAS", "")
        return if (!TextUtils.isEmpty(userPhone)) {
            userPhone == alias
        } else {
            false
        }
    }

    /**
     * Called once the SDK hands over the client id (cid).
     */
    fun onRegisterResult(context: Context, cid: String) {
        setPushTagAlias(context, cid)
    }

    /**
     * Order: turn push back on if it was off, store user info, request the alias, request the tag
     * set, then report the cid.
     */
    private fun setPushTagAlias(context: Context, cid: String) {
        if (isPushStopped(context)) {
            PushManager.getInstance().turnOnPush(context)
        }

        putMmkvString("pushUserId", userID)
        // Stores true for any user who is not a teacher.
        putMmkvBoolean("pushIdLeader", !isTeacher())
        //设置别名
        val aliasBean = TagAliasOperatorHelper.TagAliasBean()
        aliasBean.action = 2
        aliasBean.alias = getMmkvString("account_name")
        aliasBean.isAliasAction = true
        // Pre-increment gives each request its own sequence number, and the log line below prints
        // that same number.
        TagAliasOperatorHelper.instance?.handleAction(context, ++tagSequence, aliasBean)
        ALog.dToFile("Push", "设置个推Alias别名: ${aliasBean.alias}, tagSequence: $tagSequence")

        // The tag set always holds these two tags plus exactly one role tag: user_parent in the
        // parent app, otherwise user_leader for non-teachers and user_teacher for teachers.
        val set = hashSetOf("user_all","user_android")

        set.add(if (isParentApp())"user_parent" else if (!isTeacher()) "user_leader" else "user_teacher")
        //设置标签
        val tatTagBeab = TagAliasOperatorHelper.TagAliasBean()
        tatTagBeab.action = 2
        tatTagBeab.tags = set
        tatTagBeab.isAliasAction = false
        TagAliasOperatorHelper.instance?.handleAction(context, ++tagSequence, tatTagBeab)
        ALog.dToFile("Push", "设置个推Tag标签: ${tatTagBeab}, tagSequence: $tagSequence")

        reportPushId(cid)
    }

    /**
     * Runs without waiting on the caller; runCatching swallows network or server failures, and
     * nothing here retries them.
     */
    private fun reportPushId(cid: String) {
        CoroutineScope(Dispatchers.IO).launch{
            runCatching {
                val params = createParams(
                    "cid" to cid,
                    "accId" to accID,
                )
                apiService.reportPushCid(params)
            }
        }
    }

    /**
     * When parsePush returns null, no notification is shown and no feedback is sent to the SDK.
     */
    fun onTextMessageResult(
        context: Context,
        payload: String,
        msg: GTTransmitMessage?
    ) {
        ALog.dToFile(TAG, "onTextMessageResult: $payload")

        val config = parsePush(payload)

        if (config != null) {
            ALog.dToFile(TAG, "showNotification: message=${config.message}")

            // Using the current time as the action makes each Intent distinct, so two
            // PendingIntents that share a request code do not resolve to the same one.
            val intent =
                Intent(context, config.clazz).setAction(System.currentTimeMillis().toString())
                    .putExtra("payload", payload).putExtra("taskId", msg?.taskId)
                    .putExtra("messageId", msg?.messageId)

            // From API 31 a mutability flag is required, so FLAG_IMMUTABLE is used there; older
            // versions use FLAG_UPDATE_CURRENT.
            val pendingIntentFlag = when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> PendingIntent.FLAG_IMMUTABLE
                else -> PendingIntent.FLAG_UPDATE_CURRENT
            }

            // type is 0 to 999, so requestCode falls in 1001 to 1999; it also becomes the
            // notification id. For example, type 42 gives 1043.
            val requestCode = config.type + 1001

            // The analytics hooks receive the same arguments before the PendingIntent is created
            // and receive the created PendingIntent after it.
            PushHookAop.hookIntentGetActivity(context, requestCode, intent, pendingIntentFlag)
            val pi = PendingIntent.getActivity(context, requestCode, intent, pendingIntentFlag)
            PushHookAop.hookPendingIntentGetActivity(pi, context, requestCode, intent, pendingIntentFlag)
            showNotification(context, config.title, config.message, pi, config.type)

            // Sent only after the notification has been handed to the system, using the message's
            // task and message ids.
            PushManager.getInstance().sendFeedbackMessage(context, msg?.taskId, msg?.messageId, 60001)
        }
    }

    /**
     * Returns null when the payload is not valid JSON or lacks an "extra" object; a missing title
     * or message becomes "". The extra contents are not read here and travel on in the payload
     * string.
     */
    private fun parsePush(payload: String): PushAction? {
        var config: PushAction? = null
        try {
            val jsonObject = JSONObject(payload)
            val title = if (jsonObject.has("title")) {
                jsonObject.getString("title")
            } else {
                ""
            }
            val message = if (jsonObject.has("message")) {
                jsonObject.getString("message")
            } else {
                ""
            }
            val extras = if (jsonObject.has("extra")) {
                jsonObject.getJSONObject("extra")
            } else {
                null
            }
            if (extras == null) {
                return null
            }
            // type is random in 0 to 999, so if two messages draw the same value, the newer
            // notification replaces the older one.
            config = PushAction(
                title = title,
                message = message,
                clazz = NotificationClickActivity::class.java,
                type = Random.nextInt(1000)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return config
    }

    /**
     * Any missing optional key falls back to -1 or "". A missing "extra" or a value of the wrong
     * type throws, and the catch below just prints the error, so no navigation happens.
     */
    fun handlePush(context: Activity, payload: String) {
        try {
            val extras = JSONObject(payload).getJSONObject("extra")
            val nav = if (extras.has("nav")) {
                extras.getInt("nav")
            } else {
                -1
            }

            val type = if (extras.has("pos")) {
                extras.getInt("pos")
            } else {
                -1
            }

            val orgId = when {
                // The int is converted to its decimal string so it can be compared with the stored
                // schoolId; for example, 25 becomes "25".
                extras.has("instId") -> extras.getInt("instId").toString()
                else -> ""
            }

            val childId = when {
                extras.has("studentId") -> extras.getInt("studentId").toString()
                else -> ""
            }

            val taskId = when {
                extras.has("router") -> extras.getString("router")
                else -> ""
            }


            // A logged-out user restarts at WelcomeActivity on a cleared task with the payload in
            // "pushExtras", and the current activity is finished.
            if(!isLogin()){
                val intent = Intent(context, WelcomeActivity::class.java)
                    .setAction(System.currentTimeMillis().toString())
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("pushExtras", payload)
                context.startActivity(intent)
                context.finish()
                return
            }

            // When studentId or instId is absent, the id is an empty string and is still compared
            // with the stored one. The jump below waits until the switch has finished, so it
            // starts after the new login data is in place.
            if (isParentApp()) {
                if (childId != getMmkvString("studentId")) {
                    switchStudent(childId)
                }
            } else {
                if (orgId != getMmkvString("schoolId")) {
                    switchSchool(orgId)
                }
            }
            // Main.immediate runs the block at once when already on the main thread; errors inside
            // are printed rather than thrown.
            CoroutineScope(Dispatchers.Main.immediate + CoroutineExceptionHandler { _, e -> e.printStackTrace() }).launch {
                // When no switch was launched in this call, this joins the previous switch job,
                // which has normally completed already. A failed switch also completes the job, so
                // the jump still happens.
                switchJob?.join()
                // Only nav == 0 navigates; any other value, including the default -1, only reports
                // the click event below.
                if (nav == 0) {
                    // Types 3, 5 and 10 navigate only outside the parent app, and types 6 and 8
                    // only inside it. Types not listed here do not navigate.
                    when (type) {
                        1 -> {
                            EventReport.SIGNIN_PUSH.report()
                            JumpUtils.jump(context, taskId)
                        }
                        2 -> {
                            EventReport.SIGNIN_PUSH.report()
                            JumpUtils.jump(context, taskId)
                        }
                        3 -> {
                            if (!isParentApp()) {
                                EventReport.SIGNIN_PUSH.report()
                                JumpUtils.jump(context, taskId)
                            }
                        }
                        4 -> {
                            EventReport.SIGNIN_PUSH.report()
                            JumpUtils.jump(context, taskId)
                        }
                        5 -> {
                            if (!isParentApp()) {
                                EventReport.SIGNIN_PUSH.report()
                                JumpUtils.jump(context, taskId)
                            }
                        }
                        6 -> {
                            if (isParentApp()) {
                                EventReport.RECIPE_PUSH.report()
                                JumpUtils.jump(context, taskId)
                            }
                        }
                        7 -> {
                            EventReport.NOTICE_PUSH.report()
                            JumpUtils.jump(context, taskId)
                        }
                        8 -> {
                            if (isParentApp()) {
                                EventReport.HOMEWORK_PUSH.report()
                                JumpUtils.jump(context, taskId)
                            }
                        }
                        9, 11 -> {
                            // 圈子动态
                            EventReport.MOMENTS_PUSH.report()
                            JumpUtils.jump(context, taskId)
                        }
                        // 班级动态
                        10 -> {
                            if (!isParentApp()) {
                                EventReport.MOMENTS_PUSH.report()
                                JumpUtils.jump(context, taskId)
                            }
                        }
                        12 -> {
                            JumpUtils.jump(context, taskId)
                        }
                        13 -> {
                            //考试待审批详情
                            EventReport.EXAMINATION_PENDING_APPROVAL.report()
                            JumpUtils.jump(context, taskId)
                        }
                        14 -> {
                            //老师端任务-跳转到签到页面
                            JumpUtils.rnSignIn(context)
                            EventReport.TASK_PUSH.report()
                        }
                        15 -> {
                            JumpUtils.jump(context, taskId)
                        }
                        16 -> {
                            JumpUtils.jump(context, taskId)
                        }
                        100 -> {
                            JumpUtils.jump(context, taskId)
                        }
                    }
                }
                // Reported for every payload that reaches this point, whether or not a jump was
                // made; trackCode is read from the extras.
                EventReport.PUSH_XTYPE_CLICK.report(
                    "Push_type" to type,
                    "trackCode" to JsonUtils.getString(extras,"trackCode")
                )
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 切换机构
     */
    private fun switchSchool(instId: String) {
        // On success, the upload, download and publish workers are stopped before the login data
        // is replaced and restarted afterwards, so their next work starts after the new
        // organisation's data is in place. On failure, nothing changes.
        switchJob = CoroutineScope(Dispatchers.IO).launch {
            runCatching {
                apiService.choice(instId)
            }.onSuccess { response ->
                PublishMomentWorker.pause()
                CloudUploadFileWorker.logout()
                CloudDownloadFileWorker.logout()
                PblUploadFileWorker.logout()
                appViewModel.initLoginData(instId, response)
                PublishMomentWorker.reStart()
                CloudUploadFileWorker.execNextUploadFileWork()
                CloudDownloadFileWorker.execNextDownloadFileWork()
                PblUploadFileWorker.execNextUploadWork()
            }
        }
    }

    /**
     * 切换小孩
     */
    private fun switchStudent(studentId: String) {
        // Same as switchSchool but without pausing or restarting any workers; on failure, the
        // stored login data stays as it was.
        switchJob = CoroutineScope(Dispatchers.IO).launch {
            runCatching {
                apiService.choiceParent(studentId)
            }.onSuccess { response ->
                appViewModel.initLoginData(studentId, response)
            }
        }
    }

    /**
     * Always posts to CHANNEL_ID_APP_PUSH with id type + 1001, matching the PendingIntent request
     * code.
     */
    private fun showNotification(
        context: Context,
        title: String?,
        message: String?,
        pendingIntent: PendingIntent,
        type: Int
    ) {
        badgeCount++

        val notification = NotificationCompat.Builder(context, CHANNEL_ID_APP_PUSH)
            .setSmallIcon(R.mipmap.logo)
            .setContentTitle(title)
            .setContentText(message)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .build()

        //设置角标
        if (Build.MANUFACTURER.equals("xiaomi", true)) {
            // On Xiaomi the count is attached to the notification object before it is posted; on
            // Huawei and Honor it is set through a separate call.
            PhoneBadgeUtils.setBadgeXiaoMi(notification, badgeCount)
        } else if (Build.MANUFACTURER.equals("HUAWEI", true) || Build.BRAND.equals("Huawei", true)
            || Build.BRAND.equals("HONOR", true)
        ) {
            PhoneBadgeUtils.setHuaweiBadge(badgeCount)
        }
        try {
            // A SecurityException from posting is caught and printed, so the notification is
            // dropped and the app does not crash.
            NotificationManagerCompat.from(context)
                .notify(type + 1001, notification)
        } catch (e: SecurityException) {
            e.printStackTrace()
        }

    }
}
