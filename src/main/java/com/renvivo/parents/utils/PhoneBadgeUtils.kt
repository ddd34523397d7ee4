/*
 * Sets or clears the launcher icon badge number on Xiaomi, Huawei/Honor, OPPO and vivo devices
 * through vendor hooks: reflection on a notification object, a launcher content provider call, or
 * a broadcast. The two setters share one flag that the first failure turns off for the rest of the
 * process, while the clear paths ignore it. clearAllBadge picks a clear path from
 * Build.MANUFACTURER and Build.BRAND and does nothing on other makers.
 */
package com.renvivo.parents.utils

import android.app.Notification
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle

import com.renvivo.app.app.RenvivoApplication
import com.renvivo.app.app.app

object PhoneBadgeUtils {
    /**
     * Shared by both setters: any exception in either sets it false, and nothing here resets it,
     * so later set calls do nothing.
     */
    private var mIsSupportedBade = true

    //小米桌面角标
    fun setBadgeXiaoMi(notification: Notification?, count: Int) {
        try {
            var badgeNumber = count
            // Clamps to 0..99, e.g. 150 becomes 99 and -3 becomes 0.
            if (badgeNumber <= 0) {
                badgeNumber = 0
            } else {
                badgeNumber = Math.max(0, Math.min(count, 99))
            }
            if (notification == null) {
                return
            }
            if (mIsSupportedBade) {
                // Reaches an extraNotification field by reflection; where it does not exist, the
                // exception disables badges as described above.
                val field = notification.javaClass.getDeclaredField("extraNotification")
                val miuiNotification = field[notification]
                val method = miuiNotification.javaClass.getDeclaredMethod("setMessageCount", Int::class.java)
                method.invoke(miuiNotification, badgeNumber)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            mIsSupportedBade = false
        }
    }

    //华为桌面数字角标
    fun setHuaweiBadge(num: Int) {
        try {
            if (mIsSupportedBade) {
                val bundle = Bundle()
                bundle.putString("package", RenvivoApplication.instance.packageName)
                bundle.putString("class", "com.renvivo.app.ui.WelcomeActivity")
                bundle.putInt("badgenumber", num)
                RenvivoApplication.instance.contentResolver.call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, bundle)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            mIsSupportedBade = false
        }
    }

    //清空桌面角标
    fun clearAllBadge(){
        try {
            // Huawei is matched by manufacturer or brand, Honor by brand only; other makers clear
            // nothing.
            if (Build.MANUFACTURER.equals("HUAWEI", ignoreCase = true)||Build.BRAND.equals("Huawei", ignoreCase = true)||Build.BRAND.equals("HONOR", ignoreCase = true)) {
                clearHuaWeiBadge()
            } else if (Build.MANUFACTURER.equals("oppo", ignoreCase = true)) {
                clearOppoBadge()
            } else if (Build.MANUFACTURER.equals("vivo", ignoreCase = true)) {
                clearVivoBadge()
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    //清空华为桌面角标
    fun clearHuaWeiBadge(){
        // Runs even after the shared flag has been turned off.
        try {
            val bundle = Bundle()
            bundle.putString("package", app.packageName)
            bundle.putString("class", "com.renvivo.app.ui.WelcomeActivity")
            bundle.putInt("badgenumber", 0)
            app.contentResolver?.call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, bundle)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    //清空OPPO桌面角标
    fun clearOppoBadge(){
        // This method and clearVivoBadge have no try of their own, so failures reach the caller;
        // clearAllBadge catches them.
        val bundle = Bundle()
        bundle.putString("app_packageName", app.packageName)
        bundle.putString("app_className", "com.renvivo.app.ui.WelcomeActivity")
        bundle.putInt("app_badgeCount", 0)
        app.contentResolver?.call(Uri.parse("content://com.android.badge/badge"), "setAppBadgeCount", null, bundle)
    }

    //清空VIVO桌面角标
    fun clearVivoBadge(){
        val intent = Intent("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM")
        intent.putExtra("packageName", app.packageName)
        intent.putExtra("className", "com.renvivo.app.ui.WelcomeActivity")
        intent.putExtra("notificationNum", 0)
        app.sendBroadcast(intent)
    }
}
