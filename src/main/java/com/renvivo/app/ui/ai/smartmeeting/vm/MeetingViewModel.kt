package com.renvivo.app.ui.ai.smartmeeting.vm

/**
 * Private to this file, so other files can declare their own TAG.
 */
private const val TAG = "MeetingViewModel"
