package com.renvivo.app.app

/**
 * The app's registrations with outside services: WeChat app ids (parent and teacher apps, release and
 * test), the ad networks' app and slot ids, the Xiaomi notification channels of chat messages. The
 * ids of this build are local placeholders: the outside services are stand-ins here.
 */
object Constant {
    const val WX_APPID_PARENT = "wx-parent-app"
    const val WX_APPID_PARENT_TEST = "wx-parent-app-test"
    const val WX_APPID_TEACHER = "wx-teacher-app"
    const val WX_APPID_TEACHER_TEST = "wx-teacher-app-test"

    const val GROMORE_SPLASH_REQUEST_APP_ID = "gromore-splash-app"
    const val GROMORE_SPLASH_REQUEST_ADN_SLOT_ID = "gromore-splash-slot"
    const val GROMORE_SPLASH_REQUEST_ADN_SLOT_ID_HOT_START = "gromore-splash-slot-hot-start"

    const val NON_STANDARD_APP_ID = "non-standard-ad-app"
    const val NON_STANDARD_POS_ID = "non-standard-ad-slot"

    /** Notification channels of chat messages (the teacher app's and the parent app's). */
    const val IM_XM_CHANNEL_ID = "im_message_teacher"
    const val IM_XM_CHANNEL_PARENT_ID = "im_message_parent"
}
