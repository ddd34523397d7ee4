/*
 * Builds a filtered copy of team members, keeping each one unless the flag for its bucket is set:
 * owner (isRemoveAdmin), manager, parent, or any other member. Each call walks the given list, or
 * the model's teamMemberMap values when that list is null, and adds each kept item once.
 */
package com.renvivo.app.ui.im.vm

import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamMemberRole
import com.netease.yunxin.kit.chatkit.model.TeamMemberWithUserInfo

internal class FilterTeamMembersTask(
    private val members: List<TeamMemberWithUserInfo>?,
    private val model: ImViewModel,
    private val isRemoveAdmin: Boolean,
    private val isRemoveManager: Boolean,
    private val isRemoveParent: Boolean,
    private val isRemoveNormal: Boolean,
) : () -> ArrayList<TeamMemberWithUserInfo> {
    override fun invoke(): ArrayList<TeamMemberWithUserInfo> {
        val hashList = arrayListOf<TeamMemberWithUserInfo>()
        (members ?: model.teamMemberMap.values).forEach { item ->
            if (item.teamMember.memberRole == V2NIMTeamMemberRole.V2NIM_TEAM_MEMBER_ROLE_OWNER) {
                // contains is a linear scan, so equal items are dropped at a cost quadratic in
                // member count.
                if (!isRemoveAdmin && !hashList.contains(item)) {
                    hashList.add(item)
                }
            } else if (item.teamMember.memberRole == V2NIMTeamMemberRole.V2NIM_TEAM_MEMBER_ROLE_MANAGER) {
                if (!isRemoveManager && !hashList.contains(item)) {
                    hashList.add(item)
                }
            } else {
                val extension = item.userInfo.extension
                // role 3 marks a parent account
                val isParent = extension?.role == 3
                // A null extension or any role other than 3 counts as a normal member, so only
                // isRemoveNormal applies.
                if (isParent) {
                    if (!isRemoveParent && !hashList.contains(item)) {
                        hashList.add(item)
                    }
                } else {
                    if (!isRemoveNormal && !hashList.contains(item)) {
                        hashList.add(item)
                    }
                }
            }
        }
        return hashList
    }
}
