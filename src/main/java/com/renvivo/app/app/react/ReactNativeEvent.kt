package com.renvivo.app.app.react

/**
 * ReactNative中定义的事件，细化了一下事件类型
 */
enum class ReactNativeEvent(val event: String) {
    /**
     * The string values are the event names JavaScript listens for.
     */
    FACE_ENTRY_SUCCESS("face_entry_success"),
    ACTIVITY_ON_RESUME("activity_on_resume"),
    AUDIT_MOMENT_COMPLETE("audit_moment_complete"),
}
