/*
 * Shows the settings screen for a chat team by extending the chat kit's team settings activity,
 * supplying this app's layout views, target activities and quit or dismiss actions.
 * initViewAndGetRootView fills the inherited view fields from one binding. initCommonUI and
 * refreshUI receive the team and the current member, and the role hooks give the quit button its
 * action. Confirmed actions go through ImViewModel, whose success callback finishes the screen,
 * and every finish clears the chat history held in the chat UI config.
 */
package com.renvivo.app.ui.im.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.activity.viewModels
import com.renvivo.app.R
import com.renvivo.app.app.isParentApp
import com.renvivo.app.app.ext.getUserID
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.weight.popu.common.DialogPopup
import com.renvivo.app.databinding.ActivityChatTeamSettingBinding
import com.renvivo.app.ui.im.vm.ImViewModel
import com.renvivo.app.ui.im.vm.extension
import com.renvivo.base.ext.view.setGone
import com.hina.analytics.IScreenAutoTracker
import com.netease.nimlib.sdk.v2.team.model.V2NIMTeam
import com.netease.nimlib.sdk.v2.team.model.V2NIMTeamMember
import com.netease.yunxin.kit.chatkit.ui.ChatKitClient
import com.netease.yunxin.kit.teamkit.ui.`fun`.activity.FunTeamSettingActivity
import java.io.Serializable

class ChatTeamSettingActivity : FunTeamSettingActivity(), IScreenAutoTracker {
    /**
     * Inflated on first use; initViewAndGetRootView and the delete button handler share this one
     * instance.
     */
    private val binding: ActivityChatTeamSettingBinding by lazy {
        ActivityChatTeamSettingBinding.inflate(layoutInflater)
    }
    override fun getPageUrl() = this.javaClass.name
    override fun getPageCustomProperties() = HinaDataUtils.getProperties("群聊设置")
    val mViewModel by viewModels<ImViewModel>()
    override fun getTeamInfoActivity(): Class<out Activity> {
        return TeamInfoActivity::class.java
    }

    override fun getTeamMemberListActivity(): Class<out Activity> {
        return TeamMemberListActivity::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A screen recreated from saved state closes at once after base setup instead of
        // rebuilding its team data.
        if (savedInstanceState != null) finish()
    }

    /**
     * Every inherited view field is assigned here before the root is returned; tvQuit and the
     * three switches are cast to the types those fields declare.
     */
    override fun initViewAndGetRootView(savedInstanceState: Bundle?): View {
        bg3 = binding.bg3
        ivIcon = binding.ivIcon
        tvName = binding.tvName
        tvHistory = binding.tvHistory
        tvMark = binding.tvMark
        tvCount = binding.tvCount
        tvMember = binding.tvMember
        tvQuit = binding.tvQuit as TextView
        tvTeamNickname = binding.tvTeamNickname
        tvTeamManager = binding.tvManager
        nicknameGroup = binding.nicknameGroup
        teamMuteGroup = binding.teamMuteGroup
        swStickTop = binding.swStickTop as CompoundButton
        swMessageTip = binding.swMessageTip as CompoundButton
        swTeamMute = binding.swTeamMute as CompoundButton
        ivBack = binding.ivBack
        ivAdd = binding.ivAdd
        ivDel = binding.ivDel
        rvMemberList = binding.rvMemberList
        return binding.root
    }

    override fun initCommonUI(team: V2NIMTeam, teamMember: V2NIMTeamMember) {
        super.initCommonUI(team, teamMember)
        val settingExtension = team.extension
        // A missing extension counts as a family-class group, so the flag is false and the quit,
        // add and delete controls are hidden below.
        isNotFamilyClassGroup = settingExtension != null && settingExtension.isNotFamilyClassGroup()
        swMessageTip.setOnClickListener {
            // The click has already toggled the switch, so the value sent is the opposite of the
            // new state. For example, turning it on sends 0, and if the view model runs the
            // lambda, the switch goes back to off.
            mViewModel.setTeamMuted(teamId, if (!swMessageTip.isChecked) 1 else 0) {
                swMessageTip.isChecked = !swMessageTip.isChecked
            }
        }
        if (!isNotFamilyClassGroup) {
            setGone(tvQuit, ivAdd, ivDel)
        }
    }

    override fun initForNormal() {
        super.initForNormal()
        tvQuit.setOnClickListener {
            showDialog(
                getString(R.string.team_quit_group_team_query),
                getString(R.string.team_confirm),
                getString(R.string.team_cancel)
            ) {
                // Each role hook replaces tvQuit's listener. Normal members get their own prompt,
                // while managers and all-user share another prompt; these roles quit, and the
                // owner dismisses.
                mViewModel.quitTeam(getUserID(), teamId, ::onSuccess)
            }
        }
    }

    override fun initForOwner() {
        super.initForOwner()
        //群主
        tvQuit.setOnClickListener {
            // For the owner, the button disbands the whole team instead of leaving it, and a
            // successful dismissal closes this screen.
            showDialog(
                getString(R.string.team_dismiss_advanced_team_query),
                getString(R.string.team_confirm),
                getString(R.string.team_cancel)
            ) { mViewModel.dismissTeam(teamId, ::onSuccess) }
        }
    }

    override fun initForManager() {
        super.initForManager()
        tvQuit.setOnClickListener {
            showDialog(
                getString(R.string.team_quit_advanced_team_query),
                getString(R.string.team_confirm),
                getString(R.string.team_cancel)
            ) { mViewModel.quitTeam(getUserID(), teamId, ::onSuccess) }

        }
    }

    override fun initForAllUser() {
        super.initForAllUser()
        tvQuit.setOnClickListener {
            showDialog(
                getString(R.string.team_quit_advanced_team_query),
                getString(R.string.team_confirm),
                getString(R.string.team_cancel)
            ) { mViewModel.quitTeam(getUserID(), teamId, ::onSuccess) }
        }
    }

    override fun refreshUI(team: V2NIMTeam, teamMember: V2NIMTeamMember) {
        super.refreshUI(team, teamMember)
        ivAdd.setOnClickListener {
            // The contact picker route depends on whether this is the parent app; the team id is
            // passed so picked contacts can be added to this team.
            navigation(
                if (isParentApp()) "app/im/parent/selectContact" else "app/im/teacher/selectContact",
                "teamId" to teamId
            )
        }
        // Reopens the member list in selection mode with a removal title, passing the whole team
        // object as a Serializable extra.
        binding.ivDel.setOnClickListener {
            Intent(this, getTeamMemberListActivity())
                .run {
                    putExtra("team_info", team as Serializable)
                    putExtra("showSelect", true)
                    putExtra("title", getString(R.string.remove_group_member))
                    startActivity(this)
                }
        }
    }

    override fun toManagerPage() {
        // Only the team id is passed, under the key "team_teamId".
        Intent(this, TeamManagerActivity::class.java).run {
            putExtra("team_teamId", teamId)
            startActivity(this)
        }
    }

    override fun finish() {
        super.finish()
        // Runs on every close, including after quitting or dismissing and on the restored-state
        // path; it is skipped when no chat UI config is set.
        ChatKitClient.getChatUIConfig()?.chatHistory = null
    }

    private fun onSuccess() {
        finish()
    }

    /**
     * 展示对话框
     */
    private fun showDialog(
        content: String,
        positiveStr: String,
        negativeStr: String,
        onPositive: () -> Unit
    ) {
        // A shared title is used for every prompt; onPositive is handed to the popup as its
        // confirm action.
        DialogPopup(
            this,
            getString(R.string.dialog_title),
            content,
            positiveStr,
            negativeStr,
            onPositive
        ).showPopupWindow()
    }
}
