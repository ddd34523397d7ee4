/*
 * Handles the outcome of an audio permission request: a grant runs the supplied callback, and a
 * denial shows an error toast.
 */
package com.renvivo.app.ui.ai.smartmeeting.activity

import com.renvivo.app.R
import com.renvivo.app.app.ext.showErrorToast
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

class AudioPermissionCallback(private val granted: () -> Unit, private val activity: SmartMeetingActivity) : OnPermissionCallback {
            override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                granted()
            }

            override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                // When the permission is permanently denied, a tip is shown and the user is sent
                // to the system permission settings screen.
                if (doNotAskAgain) {
                    activity.getString(R.string.no_permission_tips_audio).showErrorToast()
                    XXPermissions.startPermissionActivity(activity, permissions)
                } else {
                    activity.getString(R.string.unable_to_access_audio).showErrorToast()
                }
            }
        }
