/*
 * Renders team members in two modes chosen by the base adapter's showSelect flag. In select mode,
 * eligible rows show a checkbox. Clicking one adds or removes the member in selectData and reports
 * "member_check" or "member_uncheck" to itemClickListener. Otherwise, rows show an owner or
 * manager badge and open a profile page on click. setDataList also marks the accounts in
 * memberList in selectDataMap before redrawing.
 */
package com.renvivo.app.ui.im.adapter

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import com.renvivo.app.R
import com.renvivo.app.app.ext.getString
import com.renvivo.app.app.ext.highlight
import com.renvivo.app.databinding.TeamMemberListItemBinding
import com.renvivo.app.ui.im.vm.studentName
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamMemberRole
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamType
import com.netease.yunxin.kit.chatkit.model.TeamMemberWithUserInfo
import com.netease.yunxin.kit.corekit.im2.IMKitClient
import com.netease.yunxin.kit.corekit.route.XKitRouter
import com.netease.yunxin.kit.teamkit.ui.adapter.BaseTeamMemberListAdapter
import com.netease.yunxin.kit.teamkit.ui.utils.ColorUtils

class TeamMemberListAdapter(
    context: Context?,
    teamTypeEnum: V2NIMTeamType?,
    viewBinding: Class<TeamMemberListItemBinding>
) : BaseTeamMemberListAdapter<TeamMemberListItemBinding>(context,teamTypeEnum, viewBinding) {

    /**
     * Account IDs that setDataList writes into selectDataMap, as keys with null values, each time
     * a new list is loaded.
     */
    var memberList: ArrayList<String>? = null

    /**
     * When true, owners and managers also get a checkbox in select mode; when false, only members
     * with the normal role can be selected.
     */
    var isSelectAdministrator: Boolean = false
    /**
     * Asked on every bind for the current search text used to highlight the name; a null listener
     * or a null result passes null to highlight.
     */
    var onSearchTextListener: (() -> String?)? = null

    init {
        memberList?.forEach {
            selectDataMap?.set(it, null)
        }
    }


    override fun onBindViewHolder(
        binding: TeamMemberListItemBinding,
        position: Int,
        data: TeamMemberWithUserInfo?,
        bingingAdapterPosition: Int
    ) {
        data ?:return
        binding.tvUserName.text= data.getName().highlight(onSearchTextListener?.invoke())
        // Example: with showSelect true and isSelectAdministrator false, an owner row takes the
        // else branch. The profile listener below is set only when showSelect is false, so that
        // row ends up with no click action at all.
        if (showSelect && (isSelectAdministrator || data.memberRole == V2NIMTeamMemberRole.V2NIM_TEAM_MEMBER_ROLE_NORMAL)) {
            binding.selectLayout.visibility = View.VISIBLE
            binding.selectorCb.isChecked = selectData.containsKey(data.accountId)
            binding.tvIdentify.visibility = View.GONE
            // The checkbox state, not selectData, decides which way the toggle goes, and the
            // listener receives the state after toggling.
            binding.root.setOnClickListener {
                if (binding.selectorCb.isChecked) {
                    binding.selectorCb.isChecked = false
                    selectData.remove(data.accountId)
                } else {
                    selectData[data.accountId] = data
                    binding.selectorCb.isChecked = true
                }
                if (itemClickListener != null) {
                    itemClickListener.onActionClick(
                        if (binding.selectorCb.isChecked) "member_check" else "member_uncheck",
                        it,
                        data,
                        position
                    )
                }
            }
        } else {
            // Rows are recycled, so these resets clear a checkbox, remove button or click listener
            // left over from a previous row.
            binding.selectLayout.visibility = View.GONE
            binding.tvRemove.visibility = View.GONE
            binding.root.setOnClickListener(null)
            // The badge appears only in normal-type teams; other team types never get it, even for
            // owners.
            if (showGroupIdentify && (data.memberRole == V2NIMTeamMemberRole.V2NIM_TEAM_MEMBER_ROLE_OWNER || data.memberRole == V2NIMTeamMemberRole.V2NIM_TEAM_MEMBER_ROLE_MANAGER)
                && teamTypeEnum == V2NIMTeamType.V2NIM_TEAM_TYPE_NORMAL
            ) {
                binding.tvIdentify.visibility = View.VISIBLE
                if (data.memberRole == V2NIMTeamMemberRole.V2NIM_TEAM_MEMBER_ROLE_OWNER) {
                    binding.tvIdentify.text = getString(R.string.team_owner)
                    binding.tvIdentify.setTextColor(Color.parseColor("#4E78FF"))
                    //背景
                    binding.tvIdentify.shapeDrawableBuilder.apply {
                        // The background uses the text color with 0x1a alpha, giving a faint tint
                        // behind the label.
                        solidColor = Color.parseColor("#1a4E78FF")
                    }.intoBackground()

                } else {
                    binding.tvIdentify.text = getString(R.string.team_type_manager)
                    binding.tvIdentify.setTextColor(Color.parseColor("#FF7D00"))
                    //背景
                    binding.tvIdentify.shapeDrawableBuilder.apply {
                        solidColor = Color.parseColor("#1aFF7D00")
                    }.intoBackground()
                }
            } else {
                binding.tvIdentify.visibility = View.GONE
            }

        }
        binding.cavUserIcon.setData(
            data.avatar,
            data.studentName,
            ColorUtils.avatarColor(data.accountId)
        )

        //点击条目 查看详情
        if (!showSelect) {
            // Replaces the null listener set above. The logged-in user's own row opens the self
            // profile page; any other row opens the contact page with that member's account ID.
            binding.root.setOnClickListener {
                if (TextUtils.equals(data.accountId,IMKitClient.account())){
                    XKitRouter.withKey("imkit://mine/userInfo.page").withContext(it.context)
                        .navigate()
                }else{
                    XKitRouter.withKey("imkit://contact/userInfo.fun.page").withContext(it.context)
                        .withParam("contact_accountId", data.accountId).navigate()
                }
            }

        }
    }

    override fun setDataList(data: List<TeamMemberWithUserInfo>) {
        super.setDataList(data)
        memberList?.forEach {
            selectDataMap[it] = null
        }
        // A full redraw makes every visible row bind again against the updated selection keys.
        notifyDataSetChanged()
    }

    fun getData(): List<TeamMemberWithUserInfo> = dataSource
}
