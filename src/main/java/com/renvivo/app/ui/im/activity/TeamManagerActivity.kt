/*
 * Team management screen built on the library's team manager activity, using its own layout and
 * adding a mute-setting entry and an ownership-transfer entry. On create it registers two result
 * launchers and asks the view model for team info to seed the banned mode. The mute screen's
 * result updates that mode and re-runs refreshUI. refreshUI lets the parent render first, then
 * sets visibility by the user's role and the team extension. Screen tracking reports the class
 * name and a fixed property set.
 */
package com.renvivo.app.ui.im.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import com.renvivo.app.R
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.databinding.TeamManagerActivityBinding
import com.renvivo.app.ui.im.vm.ImViewModel
import com.renvivo.app.ui.im.vm.extension
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.ext.view.setGone
import com.hina.analytics.IScreenAutoTracker
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamMemberRole
import com.netease.nimlib.sdk.v2.team.model.V2NIMTeam
import com.netease.yunxin.kit.chatkit.ui.custom.ChatCustomConstants
import com.netease.yunxin.kit.corekit.im2.IMKitClient
import com.netease.yunxin.kit.teamkit.ui.databinding.FunTeamIdentifyChoiceDialogBinding
import com.netease.yunxin.kit.teamkit.ui.dialog.BaseTeamIdentifyDialog
import com.netease.yunxin.kit.teamkit.ui.`fun`.activity.FunTeamManagerActivity
import com.netease.yunxin.kit.teamkit.ui.`fun`.dialog.FunTeamIdentifyDialog
import org.json.JSONObject

class TeamManagerActivity : FunTeamManagerActivity(), View.OnClickListener, IScreenAutoTracker {
    private val binding by lazy {
        TeamManagerActivityBinding.inflate(
            layoutInflater
        )
    }
    private val mViewModel by viewModels<ImViewModel>()
    private lateinit var muteLaunch: ActivityResultLauncher<Intent>
    private lateinit var transferLaunch: ActivityResultLauncher<Intent>
    /**
     * Banned mode shown on the mute row: 1 shows the all-muted label and any other value shows
     * not-muted. It is seeded from the team's bannedMode and replaced by the mute screen's result.
     */
    private var isBanned = 0

    override fun getPageUrl(): String {
        return javaClass.name
    }

    override fun getPageCustomProperties(): JSONObject? {
        return HinaDataUtils.getProperties("群管理")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored instance is not reused; close it instead
        if (savedInstanceState != null) {
            finish()
            return
        }
        changeStatusBarColor(R.color.white)
        // The mute result is applied only when it is RESULT_OK and carries data. A missing extra
        // falls back to 0, so the label then reads not-muted.
        muteLaunch = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                if (result.data != null) {
                    result.data?.let {
                        isBanned = it.getIntExtra(
                            ChatCustomConstants.KEY_EXTENSION_BANNED_TYPE, 0
                        )
                        refreshUI(teamInfo)
                    }
                }
            }
        }
        transferLaunch = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                if (result.data != null) {

                }
            }
        }
        // A null bannedMode counts as 0. Only the label is set here, using the same mapping as
        // refreshUI, without a full refresh.
        mViewModel.getTeamInfo(teamId) { team ->
            isBanned = team.bannedMode ?: 0
            binding.tvMuteValue.text = getString(
                if (isBanned == 1) {
                    R.string.team_mute_setting_all_parent_mute
                } else {
                    R.string.team_mute_setting_not_mute
                }
            )
        }
    }

    /**
     * Hands the parent class views from this layout so its own logic fills and handles them. Mute
     * and transfer clicks are routed to this activity's onClick.
     */
    override fun initViewAndGetRootView(savedInstanceState: Bundle?): View {
        viewEditManager = binding.tvEditManager
        backView = binding.ivBack
        tvManagerCount = binding.tvManagerCount

        viewInvite = binding.tvInviteOtherPermission
        tvInviteValue = binding.tvInviteOtherValue

        viewUpdate = binding.tvUpdateInfoPermission
        tvUpdateValue = binding.tvUpdateInfoValue

        viewAit = binding.tvNotifyAllMembersPermission
        viewTopSticky = binding.tvTopStickyPermission
        tvAitValue = binding.tvNotifyAllMembersValue
        tvTopStickyValue = binding.tvTopStickyValue

        setOnClick(this, binding.tvMute, binding.tvTransfer)

        return binding.root
    }

    override fun refreshUI(teamInfo: V2NIMTeam?) {
        super.refreshUI(teamInfo)
        // Transfer shows only when the logged-in account equals the team owner. A null teamInfo
        // gives a null owner, so the row is hidden unless the account is also null.
        binding.tvTransfer.visibility =
            if (IMKitClient.account() == teamInfo?.ownerAccountId) {
                View.VISIBLE
            } else {
                View.GONE
            }
        // Members with the normal role never see the mute group; owners and other non-normal roles
        // do.
        binding.gpMute.visibility =
            if (teamMember.memberRole == V2NIMTeamMemberRole.V2NIM_TEAM_MEMBER_ROLE_NORMAL) {
                View.GONE
            } else {
                View.VISIBLE
            }
        binding.tvMuteValue.text = getString(
            if (isBanned == 1) {
                R.string.team_mute_setting_all_parent_mute
            } else {
                R.string.team_mute_setting_not_mute
            }
        )
        val extension = teamInfo.extension
        // This runs after the visibility set above, so it can override it. When the extension is
        // null or isNotFamilyClassGroup is not true, it hides the manager edit, manager count,
        // transfer, update and invite views. An owner of such a team therefore loses the transfer
        // row. Otherwise only the update and invite groups are hidden.
        if (extension?.isNotFamilyClassGroup() != true) {
            setGone(
                viewEditManager,
                binding.tvManagerCount,
                binding.tvTransfer,
                binding.updateGroup,
                binding.inviteGroup
            )
        } else {
            setGone(binding.updateGroup, binding.inviteGroup)
        }
    }

    override fun getTeamIdentifyDialog(): BaseTeamIdentifyDialog {
        // The dialog uses the library identify dialog but inflates the same choice layout with
        // local colours and 15sp text. It must still assign tvTeamAllMember, tvTeamOwner and
        // tvCancel so the base dialog can use them.
        return object : FunTeamIdentifyDialog(this@TeamManagerActivity) {
            override fun initViewAndGetRootView(): View {
                val binding = FunTeamIdentifyChoiceDialogBinding.inflate(layoutInflater)
                tvTeamAllMember = binding.tvTeamAllMember
                tvTeamOwner = binding.tvTeamOwner
                tvCancel = binding.tvCancel
                binding.tvTeamAllMember.setTextColor(this@TeamManagerActivity.getColor(R.color.colorPrimary))
                binding.tvTeamAllMember.textSize = 15f
                binding.tvTeamOwner.setTextColor(this@TeamManagerActivity.getColor(R.color.colorPrimary))
                binding.tvTeamOwner.textSize = 15f
                binding.tvCancel.setTextColor(this@TeamManagerActivity.getColor(R.color.ff999999))
                binding.tvCancel.textSize = 15f
                return binding.root
            }
        }
    }

    override fun startTeamManagerListActivity() {
        val intent = Intent(this, TeamManagerListActivity::class.java)
        // The list screen receives the team under the "team_info" key, the same key the mute and
        // transfer screens read.
        intent.putExtra("team_info", teamInfo)
        startActivity(intent)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvMute -> {
                val intent = Intent(this, TeamMuteSettingActivity::class.java)
                intent.putExtra("team_info", teamInfo)
                // Passing the current mode lets the mute screen start from the state shown here.
                intent.putExtra(ChatCustomConstants.KEY_EXTENSION_BANNED_TYPE, isBanned)
                refreshUI(teamInfo)
                muteLaunch.launch(intent)
            }

            R.id.tvTransfer -> {
                val intent = Intent(this, TeamTransferOwnerActivity::class.java)
                intent.putExtra("team_info", teamInfo)
                // The current account is sent as the only entry of selector_filter, alongside
                // isTransfer set to true.
                intent.putExtra(
                    "selector_filter", arrayListOf(
                        IMKitClient.account()
                    )
                )
                intent.putExtra("isTransfer", true)
                transferLaunch.launch(intent)
            }
        }
    }

}
