package com.renvivo.app.ui.lives.activity

/**
 * No-op action for the mobile-data reminder dialog.
 */
@JvmField
internal val MobileDataReminderAction: () -> Unit = {}
