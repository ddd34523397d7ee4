/*
 * Forwards a no-argument callback to the activity's add-member click handler.
 */
package com.renvivo.app.ui.ai.smartmeeting.activity

class AddMemberClickHandler(private val activity: SmartMeetingActivity) : Function0<Unit> {
            override fun invoke() {
                activity.onAddMemberClick()
            }
        }
