/*
 * Builds a list of account ids from an explicit member list plus the view model's current team
 * members. The four remove flags leave out categories of team members. Ids from members are always
 * kept, and ids from the team list are added only if not already present.
 */
package com.renvivo.app.ui.im.vm

import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamMemberRole
import com.netease.yunxin.kit.chatkit.model.TeamMemberWithUserInfo

class GetTeamMemberIdsTask(
    private val members: MutableList<TeamMemberWithUserInfo>?,
    private val model: ImViewModel,
    private val isRemoveAdmin: Boolean,
    private val isRemoveManager: Boolean,
    private val isRemoveParent: Boolean,
    private val isRemoveNormal: Boolean
) : Function0<ArrayList<String>> {
    override fun invoke(): ArrayList<String> {
        val teamMemberList = ArrayList<String>()
        // Every id from members is added without flag or duplicate checks, so a null list
        // contributes nothing.
        members?.forEach {
            val accountId = it.userInfo?.accountId
            if (accountId != null) teamMemberList.add(accountId)
        }
        // Team members come from the current value of teamMemberList; if it is null, only ids from
        // members are returned.
        val teamMembers: List<TeamMemberWithUserInfo>? = model.teamMemberList.value
        teamMembers?.forEach {
            when (it.teamMember.memberRole) {
                V2NIMTeamMemberRole.V2NIM_TEAM_MEMBER_ROLE_OWNER -> {
                    // 如果需要移除管理，就不添加到列表
                    if (!isRemoveAdmin) {
                        it.userInfo?.accountId?.let { accountId ->
                            if (!teamMemberList.contains(accountId)) teamMemberList.add(accountId)
                        }
                    }
                }

                V2NIMTeamMemberRole.V2NIM_TEAM_MEMBER_ROLE_MANAGER -> {
                    // 如果需要移除管理员，就不添加到列表
                    if (!isRemoveManager) {
                        it.userInfo?.accountId?.let { accountId ->
                            if (!teamMemberList.contains(accountId)) teamMemberList.add(accountId)
                        }
                    }
                }

                else -> {
                    // A missing role defaults to 1 here, so users without an extension count as
                    // normal members.
                    val userRole = it.userInfo?.extension?.role ?: 1
                    // A role-3 user with isRemoveParent set adds nothing in this branch; with
                    // isRemoveParent false, the user falls to the isRemoveNormal check instead.
                    if (userRole == 3 && isRemoveParent) {
                        // 家长
                        if (!isRemoveParent) {
                            it.userInfo?.accountId?.let { accountId ->
                                if (!teamMemberList.contains(accountId)) {
                                    teamMemberList.add(accountId)
                                }
                            }
                        }
                    } else {
                        if (!isRemoveNormal) {
                            it.userInfo?.accountId?.let { accountId ->
                                if (!teamMemberList.contains(accountId)) {
                                    teamMemberList.add(
                                        accountId
                                    )
                                }
                            }
                        }
                    }
                }
            }

            // This check runs for every team member whatever its team role. For example, a role-3
            // user with isRemoveParent false and isRemoveNormal true is skipped above but added
            // here.
            val role = it.userInfo?.extension?.role
            if (role == 3 && !isRemoveParent) {
                it.userInfo?.accountId?.let { accountId ->
                    if (!teamMemberList.contains(accountId)) teamMemberList.add(accountId)
                }
            }

        }
        return teamMemberList
    }
}
