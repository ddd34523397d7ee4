/*
 * Forwards a no-argument callback to the activity's stop-meeting completion handler.
 */
package com.renvivo.app.ui.ai.smartmeeting.activity

class StopMeetingCompleteAction(private val activity: SmartMeetingActivity) : Function0<Unit> {
                override fun invoke() {
                    activity.onStopMeetingComplete()
                }
            }
