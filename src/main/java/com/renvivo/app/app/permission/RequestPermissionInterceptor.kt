/*
 * Shows a popup explaining why a permission is needed while a runtime request runs, for both the
 * permission library's interceptor and the picture selector's description listener. Both start
 * callbacks record the start time and post the popup 500 ms later. The matching finish or dismiss
 * callback either removes a popup already shown or, if it arrives within those 500 ms, sets
 * isDoNotAskAgainPermissions so the pending popup never appears. requestTime, that flag and the
 * popup reference are shared by all callbacks of one instance, so a start callback must come
 * before its finish callback.
 */
package com.renvivo.app.app.permission

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import com.renvivo.app.R
import com.renvivo.app.app.ext.getString
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.weight.popu.permission.RequestPermissionPopup
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.OnPermissionInterceptor
import com.luck.picture.lib.interfaces.OnPermissionDescriptionListener
import java.util.Arrays

/**
 * desc   : 动态权限申请拦截器
 */
class RequestPermissionInterceptor(private val scene: PermissionScene) :
    OnPermissionInterceptor,
    OnPermissionDescriptionListener {
    /**
     * Bound to the main looper so the delayed popup is always built on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var requestPermissionPopup: RequestPermissionPopup? = null
    /**
     * Start of the current request in milliseconds; 0 means none is pending, which makes the 500
     * ms check in the finish callbacks fail.
     */
    private var requestTime = 0L
    /**
     * When true, a pending delayed task returns without showing anything; only
     * onPermissionDescription clears it.
     */
    private var isDoNotAskAgainPermissions = false
    private val tag = "RequestPermissionInterceptor"

    override fun launchPermissionRequest(
        activity: Activity,
        allPermissions: MutableList<String>,
        callback: OnPermissionCallback?
    ) {
        ALog.dToFile(
            tag,
            "launchPermissionRequest activity: ${activity::class.simpleName}, allPermissions: $allPermissions"
        )
        requestTime = System.currentTimeMillis()
        super.launchPermissionRequest(activity, allPermissions, callback)
        // Example: a request starts at t=1000 ms and this task runs at 1500. If the result came at
        // 1300, the flag is already set and nothing shows; if it comes at 1800, the popup shown at
        // 1500 is dismissed then.
        handler.postDelayed({
            if (isDoNotAskAgainPermissions) return@postDelayed
            // A request for MANAGE_EXTERNAL_STORAGE alone gets no popup.
            if (allPermissions.size == 1 && allPermissions[0] == "android.permission.MANAGE_EXTERNAL_STORAGE") return@postDelayed
            requestPermissionPopup = RequestPermissionPopup(
                activity,
                getTitle(scene),
                getContent(scene)
            ).apply { showPopupWindow() }
        }, 500L)
    }

    override fun finishPermissionRequest(
        activity: Activity,
        allPermissions: MutableList<String>,
        skipRequest: Boolean,
        callback: OnPermissionCallback?
    ) {
        ALog.dToFile(tag, "finishPermissionRequest requestTime: $requestTime")
        super.finishPermissionRequest(activity, allPermissions, skipRequest, callback)
        // A result within 500 ms of the start means the delayed task has not run yet, so setting
        // the flag is enough and the popup is never created.
        if (requestTime > 0L && System.currentTimeMillis() - requestTime < 500L) {
            isDoNotAskAgainPermissions = true
            ALog.dToFile(tag, "isDoNotAskAgainPermissions = true")
        } else {
            // The popup may be on screen here, so dismissal and the reset run on the UI thread,
            // where it was created.
            activity.runOnUiThread {
                requestPermissionPopup?.dismiss()
                requestPermissionPopup = null
                isDoNotAskAgainPermissions = true
                requestTime = 0L
            }
        }
    }

    override fun onPermissionDescription(
        fragment: Fragment?,
        permissionArray: Array<out String>?
    ) {
        ALog.dToFile(tag, "onPermissionDescription permissionArray: ${Arrays.toString(permissionArray)}")
        requestTime = System.currentTimeMillis()
        // Cleared so a flag left from an earlier request does not suppress this popup.
        isDoNotAskAgainPermissions = false
        handler.postDelayed({
            if (isDoNotAskAgainPermissions) return@postDelayed
            fragment?.activity?.let {
                // If the first requested permission is the camera, the camera text is used
                // whatever scene the constructor got.
                val requestScene = if (permissionArray?.get(0) == "android.permission.CAMERA") PermissionScene.CAMERA else scene
                requestPermissionPopup = RequestPermissionPopup(
                    it,
                    getTitle(requestScene),
                    getContent(requestScene)
                ).apply { showPopupWindow() }
            }
        }, 500L)
    }

    override fun onDismiss(fragment: Fragment?) {
        ALog.dToFile(tag, "onDismiss requestTime: $requestTime")
        // Same 500 ms rule as finishPermissionRequest, but the slow branch leaves the flag
        // unchanged and does not post to the UI thread.
        if (requestTime > 0L && System.currentTimeMillis() - requestTime < 500L) {
            isDoNotAskAgainPermissions = true
            ALog.dToFile(tag, "isDoNotAskAgainPermissions = true")
        } else {
            requestPermissionPopup?.dismiss()
            requestPermissionPopup = null
            requestTime = 0L
        }
    }

    private fun getTitle(request: PermissionScene): String {
        // The when covers every scene, so a new PermissionScene needs a title here and content in
        // getContent.
        val id: Int = when (request) {
            PermissionScene.CAMERA -> R.string.request_permission_camera_title
            PermissionScene.RECORD_AUDIO -> R.string.request_permission_audio_title
            PermissionScene.DOWNLOAD_FILE -> R.string.request_permission_download_file_title
            PermissionScene.STORAGE_MEDIA -> R.string.request_permission_storage_media_title
            PermissionScene.STORAGE_FILE -> R.string.request_permission_storage_file_title
            PermissionScene.BLUETOOTH -> R.string.request_permission_bluetooth_title
            PermissionScene.LOCATION -> R.string.request_permission_location_title
        }
        return id.getString()
    }

    private fun getContent(request: PermissionScene): String {
        val id: Int = when (request) {
            PermissionScene.CAMERA -> R.string.request_permission_camera_content
            PermissionScene.RECORD_AUDIO -> R.string.request_permission_audio_content
            PermissionScene.DOWNLOAD_FILE -> R.string.request_permission_download_file_content
            PermissionScene.STORAGE_MEDIA -> R.string.request_permission_storage_media_content
            PermissionScene.STORAGE_FILE -> R.string.request_permission_storage_file_content
            PermissionScene.BLUETOOTH -> R.string.request_permission_bluetooth_content
            PermissionScene.LOCATION -> R.string.request_permission_location_content
        }
        return id.getString()
    }
}
