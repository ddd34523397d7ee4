/*
 * Process-wide entry point for the HuiChuan ad SDK. initSDK, under the object's lock, stores a
 * supplied oaid, gathers device and app data into the lazily created AdManager, and starts
 * UploadController. The age and gender setters derive a profile from a student's birthday and
 * relation code, writing it both to the shared AdUserInfo and to SharedPreferences. setController
 * swaps the permission controller and gathers the data again. The main-thread Handler serves both
 * the user-agent lookup and the public post helpers.
 */
package com.renvivo.app.app.ad.huichuan

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.webkit.WebView
import com.renvivo.app.app.ad.huichuan.db.UploadController
import com.renvivo.app.app.ad.huichuan.model.AdUserInfo
import com.renvivo.app.app.ad.huichuan.utils.OaidUtils
import com.renvivo.app.app.ad.huichuan.utils.PackageUtils
import com.renvivo.app.app.ad.huichuan.utils.SharedPreferencesUtil
import com.renvivo.app.app.utils.TimeAsyncManager
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.base.ext.lifecycle.KtxActivityManger
import java.util.Calendar
import kotlin.concurrent.thread

object HuiChuan {

    const val TAG = "HuiChuan"

    val adManager: AdManager by lazy { AdManager() }

    /**
     * The JvmName keeps the getter generated for this delegated property from clashing on the JVM
     * with the public getAdUserInfo() function.
     */
    @get:JvmName("lazyAdUserInfo")
    private val adUserInfo: AdUserInfo by lazy { AdUserInfo() }

    private val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

    fun initSDK(
        context: Context,
        oaid: String? = null
    ) {
        // setOAID must run before collectAdAntiCheatData, so that a newly passed oaid is already
        // in SharedPreferences when getOAID reads it back.
        synchronized(this) {
            setOAID(oaid)
            collectAdAntiCheatData()

            // 启动上报数据
            UploadController.start()
        }
    }

    /**
     * Every field is overwritten, so a null userInfo clears age, category and gender, while
     * marriage falls back to "1" and school to "0".
     */
    fun setUserInfo(userInfo: AdUserInfo?) {
        adUserInfo.also {
            it.age = userInfo?.age
            it.category = userInfo?.category
            it.gender = userInfo?.gender
            it.marriage = userInfo?.marriage ?: "1"
            it.school = userInfo?.school ?: "0"
        }
    }

    /**
     * 根据学生年龄和学生关系设置用户年龄画像
     *
     * @param birthday 学生出生时间（秒）
     * @param studentRelation 学生关系
     */
    fun setUserAge(birthday: Long?, studentRelation: Int) {
        // Nothing changes for a null or non-positive birthday. The birthday is in seconds, hence
        // the multiply by 1000. Age is the plain difference of calendar years, ignoring month and
        // day.
        if (birthday != null && birthday > 0) {
            // 获取出生年份
            val birthCalendar = Calendar.getInstance()
            birthCalendar.timeInMillis = birthday * 1000
            val birthYear = birthCalendar.get(Calendar.YEAR)

            // 获取当前年份
            val currentCalendar = Calendar.getInstance()
            currentCalendar.timeInMillis = TimeAsyncManager.getCurrentTimeStamp()
            val currentYear = currentCalendar.get(Calendar.YEAR)

            // 计算年龄
            var studentAge = currentYear - birthYear
            // The age is clamped to 3..6 and logged whenever it is clamped, so the ranges below
            // start from bounded offsets.
            when {
                studentAge < 3 -> {
                    ALog.eToFile(
                        TAG,
                        "studentAge is : $studentAge, Reset to 3 years old"
                    )
                    studentAge = 3
                }

                studentAge > 6 -> {
                    ALog.eToFile(
                        TAG,
                        "studentAge is : $studentAge, Reset to 6 years old"
                    )
                    studentAge = 6
                }

                else -> {

                }
            }
            // Each case yields an IntRange printed as text. With studentAge 5: relation 1 gives
            // "27..35", relation 3 gives "49..67", and relation 15 gives "19..19" because 20 is
            // capped to 19.
            val userAge = when (studentRelation) {
                1, 2 -> (studentAge + 22..35).toString()

                3, 4, 5, 6 -> (studentAge + 44..67).toString()

                7, 8, 9, 10, 11, 12, 13, 14 -> (studentAge + 22..37).toString()

                15, 16 -> ((studentAge + 15).coerceAtMost(19)..19).toString()

                17 -> (studentAge + 22..35).toString()

                18 -> (studentAge + 22..35).toString()

                19 -> (studentAge + 22..35).toString()

                else -> (studentAge + 22..35).toString()
            }
            adUserInfo.age = userAge
            ALog.iToFile(
                TAG,
                "studentAge: $studentAge, studentRelation: $studentRelation, " +
                        "userAge: ${adUserInfo.age}"
            )
            SharedPreferencesUtil.putString("user_age", userAge)
        }
    }

    /**
     * 根据学生关系设置用户性别
     *
     * @param studentRelation 学生关系是主要的参考信息。例如，母亲和祖母是女性，而父亲和祖父是男性。
     */
    fun setUserGender(studentRelation: Int) {
        val userGender = when (studentRelation) {
            // Relation codes in this list map to "1"; every other value, including unknown codes,
            // maps to "2".
            1, 3, 5, 7, 9, 11, 13, 16, 19 -> "1"

            else -> "2"
        }
        adUserInfo.gender = userGender
        SharedPreferencesUtil.putString("user_gender", userGender)
    }

    fun getAdUserInfo() = adUserInfo

    /**
     * A null controller is replaced by a CustomController with its defaults. Data collection
     * reruns because permission flags such as isCanUseOaid and isCanUseAppList may now differ.
     */
    fun setController(controller: CustomController?) {
        adManager.controller = controller ?: object : CustomController() {}
        collectAdAntiCheatData()
    }

    private fun collectAdAntiCheatData() {  // 对获取的数据可能存在优先级问题，需要优先调用逻辑
        getUA()
        getOAID()
        getAndroidId()
        getAppList()
    }

    /**
     * Null or empty values are ignored, keeping any previously stored oaid.
     */
    private fun setOAID(oaid: String?) {
        if (!oaid.isNullOrEmpty()) {
            SharedPreferencesUtil.putString("oaid", oaid)
            adManager.controller.oaid = oaid
        }
    }

    private fun getOAID() {
        // A stored oaid wins; OaidUtils is consulted only when none is stored and the controller
        // allows it.
        val lastOAID = SharedPreferencesUtil.getString("oaid")
        if (lastOAID.isNotEmpty()) {
            adManager.adDeviceInfo.oaid = lastOAID
        } else {
            if (adManager.controller.isCanUseOaid) OaidUtils.getOAID()
        }
    }

    private fun getAndroidId() {
        val androidId = Settings.Secure.getString(
            adManager.context.contentResolver,
            Settings.Secure.ANDROID_ID
        )
        if (!androidId.isNullOrEmpty()) {
            adManager.adDeviceInfo.androidId = androidId
        }
    }

    private fun getUA() {
        // A cached user agent is reused. Otherwise it is read from a temporary WebView on the main
        // thread. If no activity is current the lookup is skipped, leaving ua unset until a later
        // collection.
        val lastUA = SharedPreferencesUtil.getString("ua")
        if (lastUA.isNotEmpty()) {
            adManager.adAppInfo.ua = lastUA
        } else {
            handler.post {
                val activity = KtxActivityManger.currentActivity ?: return@post
                val webView = WebView(activity)
                val webSettings = webView.settings
                val userAgent = webSettings.userAgentString
                ALog.dToFile(TAG, "User-Agent: $userAgent")
                SharedPreferencesUtil.putString("ua", userAgent)
                adManager.adAppInfo.ua = userAgent
                webView.destroy()
            }
        }
    }

    private fun getAppList() {
        // Collection runs on a background thread only when it is allowed, no list is held yet and
        // isCollecting is false. The flag stays true while PackageUtils gathers the ids.
        if (adManager.controller.isCanUseAppList
            && adManager.adAppInfo.installedAppIds.isNullOrEmpty()
            && adManager.isCollecting.not()
        ) {
            thread {
                adManager.isCollecting = true
                adManager.adAppInfo.installedAppIds = PackageUtils.getInstalledAppIds()
                ALog.dToFile(
                    TAG,
                    "installedAppIds: ${adManager.adAppInfo.installedAppIds}"
                )
                adManager.isCollecting = false
            }
        }
    }

    fun postOnMainThread(runnable: Runnable?) {
        // A null runnable is silently dropped.
        handler.post(runnable ?: return)
    }

    fun postOnMainThreadDelayed(runnable: Runnable?, delayMillis: Long) {
        handler.postDelayed(runnable ?: return, delayMillis)
    }

    fun getSdkVersion() = "1.0.0"

    fun getSdkName() = TAG
}
