/*
 * Hosts the React Native component "ReactNativeApp" and chooses the screen from an "initialRoute"
 * intent extra. The delegate's getLaunchOptions reads that extra, keeps it in routerPath for
 * logging and hands it to React Native under the same key. Each onResume sends an
 * ACTIVITY_ON_RESUME event to React Native. The companion start methods build this intent from a
 * given or current activity. onCreate also watches a flag that shows the store-review reward
 * popup.
 */
package com.renvivo.app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.react.ReactNativeEvent
import com.renvivo.app.app.react.sendRnEvent
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.weight.popu.FlowerRewardPopup
import com.renvivo.base.ext.lifecycle.KtxActivityManger
import com.blankj.utilcode.util.ActivityUtils
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate

open class ReactNativeActivity : ReactActivity() {

    /**
     * Stays empty until getLaunchOptions runs; the lifecycle logs read it.
     */
    var routerPath = ""

    override fun createReactActivityDelegate(): ReactActivityDelegate {
        return object : ReactActivityDelegate(this@ReactNativeActivity, mainComponentName) {
            /**
             * 将 intent 中的 initialRoute 作为启动参数传给 RN
             */
            override fun getLaunchOptions(): Bundle? {
                // A missing extra becomes an empty route.
                routerPath = intent.getStringExtra("initialRoute") ?: ""
                val launchOptions = Bundle()
                launchOptions.putString("initialRoute", routerPath)
                return launchOptions
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // super gets null rather than savedInstanceState, so nothing saved is restored when the
        // activity is recreated.
        super.onCreate(null)
        // 商店评价弹框
        eventViewModel.needReportAppStoreTask.observe(this) {
            // The observer fires on every value; only true asks for the point report, and the
            // points returned are shown in the popup.
            if (it == true) {
                appViewModel.pointReport("app_store_review") { point ->
                    FlowerRewardPopup(this, "app_store_review", point).showPopupWindow()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        ALog.dToFile("ReactNativeActivity", "onResume, initialRoute: $routerPath")
        sendRnEvent(ReactNativeEvent.ACTIVITY_ON_RESUME)
    }

    override fun onStop() {
        super.onStop()
        ALog.dToFile("ReactNativeActivity", "onStop, initialRoute: $routerPath")
    }

    override fun getMainComponentName(): String? {
        return "ReactNativeApp"
    }

    companion object {

        fun start(routerPath: String) {
            start(null, routerPath)
        }

        fun start(context: Context?, routerPath: String) {
            // Falls back from the given context to the current activity, then to the top activity.
            val newContext = context ?: KtxActivityManger.getCurrentActivity() ?: ActivityUtils.getTopActivity()

            if (newContext != null) {
                val intent = Intent(newContext, ReactNativeActivity::class.java)
                // NEW_TASK lets a non-Activity context start this screen; assigning flags replaces
                // any other flags.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra("initialRoute", routerPath)
                newContext.startActivity(intent)
                ALog.dToFile("ReactNativeActivity", "startActivity routerPath: $routerPath")
            } else {
                // With no context at all, only the error is logged and no page opens.
                ALog.eToFile("ReactNativeActivity", "启动RN页面失败，context为空")
            }
        }
    }
}
