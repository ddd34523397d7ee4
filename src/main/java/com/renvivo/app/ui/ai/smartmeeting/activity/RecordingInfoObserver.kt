/*
 * Refreshes the recording screen whenever recording info arrives. The duration label shows the
 * view model's cached duration, formatted, and the pause button state is updated.
 */
package com.renvivo.app.ui.ai.smartmeeting.activity

import com.renvivo.app.data.model.bean.meeting.MeetingRecordingInfo
import com.renvivo.app.data.model.bean.meeting.RecordProvider

class RecordingInfoObserver(private val activity: SmartMeetingActivity) : Function1<MeetingRecordingInfo, Unit> {
                override fun invoke(it: MeetingRecordingInfo) {
                    activity.mBind.tvRecordingDuration.text =
                        activity.mViewModel.formatVoiceDuration(activity.mViewModel.cacheRecordDuration)
                    activity.setBtnPauseMeeting()
                    // Voice recognition resumes only for the real-time provider; other providers
                    // leave it untouched.
                    if (it.voiceProvider == RecordProvider.TYW_REAL_TIME.type) {
                        activity.voiceRecognitionResume()
                    }
                }
            }
