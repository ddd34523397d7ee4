/*
 * Supplies a new member adapter on every call, so each caller gets its own instance.
 */
package com.renvivo.app.ui.ai.smartmeeting.activity

import com.renvivo.app.ui.ai.smartmeeting.adapter.MeetingMemberAdapter

object MemberAdapterFactory : Function0<MeetingMemberAdapter> {
        override fun invoke(): MeetingMemberAdapter {
            return MeetingMemberAdapter()
        }
    }
