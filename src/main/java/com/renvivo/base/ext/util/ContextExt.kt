package com.renvivo.base.ext.util

import android.app.NotificationManager
import android.content.ClipboardManager

/** The same values as the get...() functions of CommonExt, as properties. */
val screenWidth: Int get() = getScreenWidth()

val screenHeight: Int get() = getScreenHeight()

val appScreenWidth: Int get() = getAppScreenWidth()

val appScreenHeight: Int get() = getAppScreenHeight()

val clipboardManager: ClipboardManager? get() = getClipboardManager()

val notificationManager: NotificationManager? get() = getNotificationManager()
