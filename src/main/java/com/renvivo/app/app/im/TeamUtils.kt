/*
 * Builds a team member list by dropping members whose accountId is in filterSet and, when
 * isFilterParents is true, members whose user extension role is 3, then sorts what remains with
 * the inherited teamManagerComparator.
 */
package com.renvivo.app.app.im

import com.renvivo.app.ui.im.vm.extension
import com.netease.yunxin.kit.chatkit.model.TeamMemberWithUserInfo

object TeamUtils : com.netease.yunxin.kit.teamkit.ui.utils.TeamUtils() {

    /**
     * 按条件过滤群成员详情，并按管理员顺序排序
     */
    fun filterMemberListFromInfoList(
        sourceList: List<TeamMemberWithUserInfo>?,
        filterSet: Set<String>?,
        isFilterParents: Boolean,
    ): List<TeamMemberWithUserInfo> {
        val destList = ArrayList<TeamMemberWithUserInfo>()
        sourceList?.forEach {
            // A null filterSet excludes nobody, and a null sourceList gives an empty list.
            val filterBySet = filterSet?.contains(it.accountId) == true
            if (!filterBySet) {
                if (isFilterParents) {
                    val ext = it.userInfo.extension
                    val role = ext?.role
                    // 角色 3 为家长
                    val filterByDep = ext != null && role != null && role == 3
                    if (!filterByDep) {
                        destList.add(it)
                    }
                } else {
                    destList.add(it)
                }
            }
        }
        // Only the new list is sorted, so sourceList keeps its order.
        destList.sortWith(teamManagerComparator())
        return destList
    }
}
