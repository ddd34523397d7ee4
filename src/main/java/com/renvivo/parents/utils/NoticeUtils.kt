package com.renvivo.parents.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import com.blankj.utilcode.util.Utils

/**
 * The system switch for this app's notifications, and the settings pages that turn it on.
 */
object NoticeUtils {

    fun isOpenSysNotice(): Boolean = NotificationManagerCompat.from(Utils.getApp()).areNotificationsEnabled()

    /** This app's notification settings. */
    fun gotoNotificationSetting(activity: Activity) {
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
        try {
            activity.startActivity(intent)
        } catch (e: Exception) {
            gotoAppDetailIntent(activity)
        }
    }

    /** This app's details page of the system settings. */
    fun gotoAppDetailIntent(activity: Activity) {
        activity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.packageName)))
    }
}
