/*
 * Binds each member in the list to the item_select_team_member_bottom layout, showing only an
 * avatar built from the avatar, studentName and a ColorUtils color keyed by account ID.
 */
package com.renvivo.app.ui.im.adapter

import com.renvivo.app.R
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.ui.im.vm.studentName
import com.netease.yunxin.kit.chatkit.model.TeamMemberWithUserInfo
import com.netease.yunxin.kit.common.ui.widgets.ContactAvatarView
import com.netease.yunxin.kit.teamkit.ui.utils.ColorUtils

class TeamMemberResultAdapter : BaseAdapter<TeamMemberWithUserInfo>(
    R.layout.item_select_team_member_bottom
) {

    /**
     * Only the avatar view is bound, and the index is ignored.
     */
    override fun convert(holder: CustomViewHolder, item: TeamMemberWithUserInfo, index: Int) {
        (holder.getView(R.id.cavUserIcon) as ContactAvatarView).setData(item.avatar, item.studentName, ColorUtils.avatarColor(item.accountId))

    }

}
