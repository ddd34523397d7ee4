package com.renvivo.app.ui.ai.smartmeeting.activity

/**
 * Log tag used only within this file, because it is private to the file.
 */
private const val TAG = "SmartMeetingActivity"
