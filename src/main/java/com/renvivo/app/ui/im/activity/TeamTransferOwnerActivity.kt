/*
 * Shows a team's members in a searchable list and lets the user pick one to hand team ownership
 * to. initView reads the team from the intent, builds the adapter and the search listener, then
 * getData seeds the view model with this team's cached member map and loads the filtered members
 * into both memberList and the adapter. Each text change reruns searchMember, which filters
 * memberList by name and replaces the shown rows. Tapping a row opens a confirmation dialog whose
 * positive action asks the view model to transfer ownership and closes the screen once that call
 * completes.
 */
package com.renvivo.app.ui.im.activity

import android.graphics.Color
import android.os.Bundle
import androidx.core.view.isVisible
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.base.adapter.DividerItemDecoration
import com.renvivo.app.app.bind.CustomBindAdapter
import com.renvivo.app.app.ext.getDp
import com.renvivo.app.app.ext.highlight
import com.renvivo.app.app.ext.launch
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.weight.popu.common.DialogPopup
import com.renvivo.app.databinding.ActivityTeamTransferBinding
import com.renvivo.app.ui.im.vm.ImViewModel
import com.renvivo.app.ui.im.vm.studentName
import com.hjq.shape.view.ShapeTextView
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamMemberRole
import com.netease.nimlib.sdk.v2.team.model.V2NIMTeam
import com.netease.yunxin.kit.chatkit.model.TeamMemberWithUserInfo
import com.netease.yunxin.kit.common.ui.widgets.ContactAvatarView
import com.netease.yunxin.kit.teamkit.ui.utils.ColorUtils
import com.netease.yunxin.kit.teamkit.ui.utils.TeamMemberCache
import org.json.JSONObject

class TeamTransferOwnerActivity : BaseActivity<ImViewModel, ActivityTeamTransferBinding>() {

    /**
     * Set from the "team_info" extra in initView; getData and the dialog both read its teamId, so
     * they only work after initView has run.
     */
    private lateinit var teamInfo: V2NIMTeam
    private lateinit var adapter: BaseAdapter<TeamMemberWithUserInfo>
    /**
     * Holds the full list from the last load, which searchMember filters instead of the adapter
     * contents, so clearing the keyword brings every member back; stays null until getData's
     * callback runs.
     */
    private var memberList: List<TeamMemberWithUserInfo>? = null

    override fun getPageCustomProperties(): JSONObject = HinaDataUtils.getProperties("转让群主")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated from saved state: close instead of restoring
        if (savedInstanceState != null) {
            finish()
            return
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        teamInfo = intent.getSerializableExtra("team_info") as V2NIMTeam
        titleBar?.setTitle(getString(R.string.team_team_transfer_title))
        adapter = object : BaseAdapter<TeamMemberWithUserInfo>(
            R.layout.team_member_list_item
        ) {
            override fun convert(
                holder: CustomViewHolder,
                item: TeamMemberWithUserInfo,
                index: Int
            ) {
                // The name is highlighted against the current search text, so rows redrawn after a
                // keystroke mark the typed part.
                holder.setText(
                    R.id.tvUserName,
                    item.getName().highlight(mBind.etSearch.text.toString())
                )
                    .setOnItemClick {
                        showTransferOwnerDialog(item)
                    }
                    .getView<ContactAvatarView>(R.id.cavUserIcon)
                    .setData(
                        item.avatar,
                        item.studentName,
                        ColorUtils.avatarColor(item.accountId),
                    )
                holder.getView<ShapeTextView>(R.id.tvIdentify).apply {
                    // The badge is visible only for owners and managers, so the branches below
                    // need no case for other roles.
                    isVisible = item.memberRole == V2NIMTeamMemberRole.V2NIM_TEAM_MEMBER_ROLE_OWNER ||
                            item.memberRole == V2NIMTeamMemberRole.V2NIM_TEAM_MEMBER_ROLE_MANAGER
                    if (item.memberRole == V2NIMTeamMemberRole.V2NIM_TEAM_MEMBER_ROLE_OWNER) {
                        setText(getString(R.string.team_owner))
                        setTextColor(Color.parseColor("#4E78FF"))
                        // The leading 1a is the alpha byte of an ARGB color, giving a translucent
                        // background in the same hue as the text.
                        shapeDrawableBuilder.setSolidColor(Color.parseColor("#1a4E78FF"))
                            .intoBackground()
                    } else if (item.memberRole == V2NIMTeamMemberRole.V2NIM_TEAM_MEMBER_ROLE_MANAGER) {
                        setText(getString(R.string.team_type_manager))
                        setTextColor(Color.parseColor("#FF7D00"))
                        shapeDrawableBuilder.setSolidColor(Color.parseColor("#1aFF7D00"))
                            .intoBackground()
                    }
                }
            }
        }
        mBind.rvMemberList.adapter = adapter
        mBind.rvMemberList.addItemDecoration(
            DividerItemDecoration(this).setMarginLeft(28.getDp())
                .setMarginRight(28.getDp())
                .setColor(Color.parseColor("#EBEBEB"))
        )
        // Every edit refilters the list; an empty keyword matches all members.
        CustomBindAdapter.afterTextChanged(mBind.etSearch) {
            searchMember()
        }
        getData()
    }

    private fun searchMember() {
        // runOnUiThread below keeps the adapter and empty-state updates on the main thread,
        // whatever dispatcher launch runs on.
        mViewModel.launch {
            val keyword = mBind.etSearch.text.toString()
            val searchResult =
                memberList?.filter { keyword.isEmpty() || it.getName().contains(keyword) }
            runOnUiThread {
                adapter.setList(searchResult)
                // The empty-state group shows whenever no rows remain after filtering.
                mBind.groupEmpty.isVisible = adapter.itemCount <= 0
            }
        }
    }

    private fun getData() {
        // Loads this team's cached member map into the view model before the filtering call below.
        mViewModel.setCurrentTeamMemberMap(TeamMemberCache.Instance().getTeamMemberMap(teamInfo.teamId))
        mViewModel.filterTeamMembers(null, false, true, false, true) {
            memberList = it
            // Storing the result in memberList as well as the adapter gives later searches this
            // full list to filter.
            adapter.setList(it)
            mBind.groupEmpty.isVisible = adapter.itemCount <= 0
        }
    }

    private fun showTransferOwnerDialog(item: TeamMemberWithUserInfo) {
        val dialog = DialogPopup(this@TeamTransferOwnerActivity, null,
            getString(R.string.team_transfer_owner_dialog_content_text),
            getString(R.string.team_transfer_owner_dialog_positive_text),
            getString(R.string.dialog_cancel),
            {
                // Runs only from the dialog's positive button; finish sits in the completion
                // callback, so the screen stays open until the view model reports back.
                mViewModel.transferGroupOwner(teamInfo.teamId, item.accountId) {
                    finish()
                }
            })
        dialog.showPopupWindow()
    }

}
