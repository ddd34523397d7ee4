/*
 * Shows meeting participants in a five-column grid and lets the user add more through a teacher
 * picker. The list is built from meetingInfo when the view is created, and rebuilt whenever the
 * view model publishes new meeting info. In both cases an empty participant is appended as the
 * add-member tile when the view model allows it. Picked teachers come back through
 * onActivityResult, which hands them to the view model and marks this screen's result as OK.
 */
package com.renvivo.app.ui.ai.smartmeeting.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.base.adapter.GridSpacingItemDecoration
import com.renvivo.app.app.ext.dp
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.data.model.bean.Teacher
import com.renvivo.app.data.model.bean.meeting.MeetingInfoResponse
import com.renvivo.app.data.model.bean.meeting.MeetingParticipant
import com.renvivo.app.databinding.ActivityMeetingMemberBinding
import com.renvivo.app.ui.ai.smartmeeting.adapter.MeetingMemberAdapter
import com.renvivo.app.ui.ai.smartmeeting.vm.MeetingViewModel

import org.json.JSONObject

class MeetingMemberActivity: BaseActivity<MeetingViewModel, ActivityMeetingMemberBinding>() {

    @JvmField
    var meetingInfo: MeetingInfoResponse? = null

    private val mMemberAdapter: MeetingMemberAdapter by lazy { MeetingMemberAdapter() }

    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties(getString(R.string.title_meeting_member))
    }

    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.setTitle(getString(R.string.title_meeting_member))
        mBind.rv.addItemDecoration(GridSpacingItemDecoration(5, 0, 16.dp, false))
        mBind.rv.adapter = mMemberAdapter
        val members = mutableListOf<MeetingParticipant>()
        // meetingInfo must be set before initView runs; if it is null, the grid starts with only
        // the add tile or with no items.
        members.addAll(meetingInfo?.participants ?: emptyList())
        if (mViewModel.canAddMembers) {
            members.add(MeetingParticipant())
        }
        mMemberAdapter.setList(members)
        mMemberAdapter.onAddMemberClick = {
            onAddMemberClick()
        }
    }

    override fun createObserver() {
        mViewModel.meetingInfoData.observe(this) {
            val members = mutableListOf<MeetingParticipant>()
            members.addAll(it?.participants ?: emptyList())
            if (mViewModel.isSponsor) {
                members.add(MeetingParticipant())
            }
            mMemberAdapter.setList(members)
        }
    }

    private fun onAddMemberClick() {
        // Current participants are passed to the picker as preselected teachers; if meetingInfo or
        // its participants are null, null is passed instead.
        val chooseTeachers = meetingInfo?.participants?.map {
            Teacher(id = it.userID, name = it.name, avatar = it.avatar)
        }
        navigation(
            "app/common/chooseTeachers",
            101, "choose" to chooseTeachers
        )
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        // 101 must match the request code sent in onAddMemberClick, and the picked list comes back
        // under the same "choose" key.
        if (requestCode == 101) {
            val teachers = data?.getParcelableArrayListExtra<Teacher>("choose")
            // The teacher list may be null if the picker returned no extra.
            mViewModel.addMeetingMembers(meetingInfo?.meetingID, teachers)
            setResult(Activity.RESULT_OK)
        }
    }
}
