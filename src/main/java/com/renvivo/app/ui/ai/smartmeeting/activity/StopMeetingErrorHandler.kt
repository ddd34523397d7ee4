/*
 * On an error callback, only refreshes the activity's pause-meeting button; no message is shown to
 * the user.
 */
package com.renvivo.app.ui.ai.smartmeeting.activity

import com.renvivo.base.network.AppException

class StopMeetingErrorHandler(private val activity: SmartMeetingActivity) : Function1<AppException, Unit> {
                override fun invoke(it: AppException) {
                    activity.setBtnPauseMeeting()
                }
            }
