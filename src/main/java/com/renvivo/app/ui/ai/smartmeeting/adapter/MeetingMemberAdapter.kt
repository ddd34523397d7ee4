/*
 * Binds meeting participants into a member grid. An entry with a null userID is drawn as an "add
 * member" tile whose tap runs onAddMemberClick; real members show avatar and name and have their
 * item click cleared.
 */
package com.renvivo.app.ui.ai.smartmeeting.adapter

import com.renvivo.app.R
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.ext.getColor
import com.renvivo.app.app.ext.getString
import com.renvivo.app.data.model.bean.meeting.MeetingParticipant

class MeetingMemberAdapter : BaseAdapter<MeetingParticipant>(R.layout.item_smart_meeting_member) {
    /**
     * Set by the owner of the adapter. While it is null, tapping the add tile does nothing,
     * because the click only calls it through a safe call.
     */
    var onAddMemberClick: (() -> Unit)? = null

    override fun convert(holder: CustomViewHolder, item: MeetingParticipant, index: Int) {
        if (item.userID != null) {
            holder.setAvatar(R.id.ivAvatar, item.avatar)
                .setText(R.id.tvName, item.name)
                .setTextColor(R.id.tvName, getColor(R.color.ff333333))
                .setOnItemClick(null)
        } else {
            // An item without a user id is the "add member" placeholder
            holder.setImageResource(R.id.ivAvatar, R.drawable.ic_meeting_member_add)
                .setText(R.id.tvName, getString(R.string.meeting_add_member_text))
                .setTextColor(R.id.tvName, getColor(R.color.ff999999))
                .setOnItemClick { onAddMemberClick?.invoke() }
        }
    }
}
