/*
 * Carries events both ways between native code and React Native. sendRnEvent emits an enum's event
 * string through DeviceEventEmitter. It uses the React context of the NativeJavaModule held by the
 * application's CustomNativePackage. receiveRnEvents maps incoming type strings from JavaScript to
 * native actions.
 */
package com.renvivo.app.app.react

import android.util.Log
import com.renvivo.app.app.RenvivoApplication
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.utils.MmkvConstant
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.utils.putMmkvBoolean
import com.facebook.react.modules.core.DeviceEventManagerModule

/**
 * ReactNative中定义的事件，细化了一下事件类型
 */
enum class ReactNativeEvent(val event: String) {
    FACE_ENTRY_SUCCESS("face_entry_success"),
    ACTIVITY_ON_RESUME("activity_on_resume"),
    AUDIT_MOMENT_COMPLETE("audit_moment_complete"),
}

/**
 * 在Android中通过DeviceEventEmitter发送给ReactNative[event]
 * @param event 发送
 * @param data 数据
 */
fun sendRnEvent(event: ReactNativeEvent, data: Any? = null) {
    // Returns silently before React Native has built its modules, because the lateinit module
    // field is still unset then.
    if (!RenvivoApplication.instance.mCustomNativePackage.isInitialized()) return
    val reactContext = RenvivoApplication.instance.mCustomNativePackage.nativeJavaModule.context
    // Events sent while no React instance is active are dropped, not queued.
    if (reactContext.hasActiveReactInstance()) {
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            .emit(event.event, data)

        Log.e("ReactNativeEvent", "sendEventData event: $event, data: $data")
    }
}

fun receiveRnEvents(eventType: String?, jsonData: String?) {
    ALog.dToFile("ReactNativeEvent", "receiveRnEvents eventType: $eventType, jsonData: $jsonData")
    try {
        // Only two type strings are handled. sunshineBabyOpen posts the raw JSON to
        // eventViewModel.sunshineBaby, and invite_student sets the invite-student MMKV flag to
        // false. Any other type, null included, does nothing.
        if (eventType == "sunshineBabyOpen") {
            eventViewModel.sunshineBaby.postValue(
                RnEventData(
                    type = RnEventType.SUNSHINE_BABY_OPEN,
                    data = jsonData
                )
            )
        } else if (eventType == "invite_student"){
            putMmkvBoolean(MmkvConstant.KEY_INVITE_STUDENT, false)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
