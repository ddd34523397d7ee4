/*
 * Lets a user view, add and remove a team's administrators, on top of the chat kit's manager list
 * screen. It hands its own views to the base class, supplies a member adapter with checkboxes, and
 * mirrors the checked members into a bottom bar whose confirm button removes them as managers
 * after a dialog. Adding goes through a member selector that leaves out the creator, existing
 * managers and the current account. Picked users come back as an activity result and go to the
 * view model, and the outcome is posted to the base view model's live data.
 */
package com.renvivo.app.ui.im.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import com.renvivo.app.data.model.bean.im.CustomerUserExtension
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.viewbinding.ViewBinding
import com.renvivo.app.R
import com.renvivo.app.app.base.adapter.DividerItemDecoration
import com.renvivo.app.app.ext.getDp
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.weight.popu.common.DialogPopup
import com.renvivo.app.databinding.TeamManagerListActivityBinding
import com.renvivo.app.databinding.TeamMemberListItemBinding
import com.renvivo.app.ui.im.adapter.TeamMemberListAdapter
import com.renvivo.app.ui.im.adapter.TeamMemberResultAdapter
import com.renvivo.app.ui.im.vm.ImViewModel
import com.renvivo.app.ui.im.vm.extension
import com.hina.analytics.IScreenAutoTracker
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamMemberRole
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamType
import com.netease.yunxin.kit.chatkit.model.TeamMemberWithUserInfo
import com.netease.yunxin.kit.common.ui.viewmodel.FetchResult
import com.netease.yunxin.kit.common.ui.viewmodel.LoadStatus
import com.netease.yunxin.kit.corekit.im2.IMKitClient
import com.netease.yunxin.kit.teamkit.ui.adapter.BaseTeamMemberListAdapter
import com.netease.yunxin.kit.teamkit.ui.`fun`.activity.FunTeamManagerListActivity
import com.netease.yunxin.kit.teamkit.ui.utils.TeamMemberCache
import org.json.JSONObject

/**
 *Description:	 管理员管理页
 *
 */
class TeamManagerListActivity : FunTeamManagerListActivity(), IScreenAutoTracker {
    private val binding by lazy { TeamManagerListActivityBinding.inflate(layoutInflater) }
    private val resultAdapter by lazy { TeamMemberResultAdapter() }
    private val mViewModel by viewModels<ImViewModel>()

    override fun getPageUrl(): String {
        return this.javaClass.name
    }

    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("群管理员")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any recreation from saved state closes the screen instead of rebuilding it, so the page
        // only runs after a fresh launch.
        if (savedInstanceState != null) {
            finish()
            return
        }
        changeStatusBarColor(R.color.white)
    }

    /**
     * These assignments fill fields the base class reads, so its shared logic drives this layout's
     * back button, add button, list and empty group.
     */
    override fun initViewAndGetRootView(savedInstanceState: Bundle?): View {
        ivBack = binding.ivBack
        tvAddManager = binding.tvManager
        // Row dividers are inset 28dp on both sides.
        rvMemberList = binding.rvMemberList.apply {
            addItemDecoration(
                DividerItemDecoration(this@TeamManagerListActivity).setMarginLeft(getDp(28)).setMarginRight(getDp(28)).setColor(Color.parseColor("#FFF1F1F1"))
            )
        }
        groupEmpty = binding.groupEmtpy
        return binding.root
    }

    override fun initUI() {
        super.initUI()
        binding.rvBottom.adapter = resultAdapter
        binding.tvOk.setOnClickListener {
            removeTeamManagers()
        }
        // Every item tap rebuilds the bottom bar, so the bar follows the adapter's current
        // selection.
        adapter.setItemClickListener { _, _, _, _ ->
            setBottomAdapter()
        }

    }

    override fun initData() {
        super.initData()
        // The cached member map feeds the view model, and startTeamMemberSelector later filters
        // this same map.
        val map = TeamMemberCache.Instance().getTeamMemberMap(teamInfo?.teamId)
        mViewModel.setCurrentTeamMemberMap(map)
        // This sets the base class's launcher, and the selector is started through it, so the
        // result arrives back here.
        launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                val data = result.data
                val friends = data?.getParcelableArrayListExtra<CustomerUserExtension>("selected_friends")
                friends?.run {
                    // The `!!` throws if no team info is set.
                    val teamId = teamInfo?.teamId!!
                    // The success and error callbacks only set the base view model's add/remove
                    // live data, with success carrying no payload.
                    mViewModel.addTeamManagers(teamId, this, {
                        viewModel.addRemoveManagerLiveData.value = FetchResult(LoadStatus.Success, null)
                    }, {
                        viewModel.addRemoveManagerLiveData.value = FetchResult(LoadStatus.Error)
                    })
                }
            }
        }
    }

    override fun getMemberListAdapter(typeEnum: V2NIMTeamType): BaseTeamMemberListAdapter<out ViewBinding> {
        return TeamMemberListAdapter(this, typeEnum, TeamMemberListItemBinding::class.java).apply {
            showSelect(true)
            // These flags turn on the selection checkboxes used for removal.
            isSelectAdministrator = true
        }
    }

    /**
     * 跳转成员选择器，过滤掉创建者、已有管理员和自己
     */
    override fun startTeamMemberSelector(launcher: ActivityResultLauncher<Intent>?) {
        launcher?.run {
            val intent = Intent(this@TeamManagerListActivity, TeamMemberSelectActivity::class.java).apply {
                putExtra("title", getString(R.string.add_administrator))
                putExtra("team_info", teamInfo)
                val values = mViewModel.teamMemberMap
                // role 3 为创建者
                val filterList = values.values.filter { !it.userInfo?.accountId.isNullOrEmpty() && ((it.userInfo.extension?.role == 3) || it.memberRole == V2NIMTeamMemberRole.V2NIM_TEAM_MEMBER_ROLE_MANAGER) }
                val filterIds = filterList.map { it.userInfo?.accountId }.toCollection(ArrayList())
                // The current account is also hidden, so users cannot pick themselves.
                filterIds.add(IMKitClient.account())
                putExtra("selector_filter", filterIds)
                // The cap is 10 minus the current manager count, so with 3 managers at most 7 more
                // can be picked.
                putExtra("contact_maxCount", (10 - managerList.size))
            }
            this.launch(intent)
        }
    }

    private fun setBottomAdapter() {
        // The bottom list is rebuilt from the adapter's selection map on each call.
        resultAdapter.setList(adapter.selectDataMap.values)
        // The confirm button text shows the number selected.
        binding.tvOk.text = getString(R.string.im_select_contact_del_btn_text, resultAdapter.data.size)
        binding.layoutBottom.visibility = if (resultAdapter.data.isEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    private fun removeTeamManagers() {
        // With nothing selected, the tap does nothing and no dialog opens.
        if (resultAdapter.data.isNotEmpty()) {
            showRemoveDialog(
                getString(R.string.team_remove_manager_content), getString(R.string.team_confirm), getString(R.string.team_cancel)
            ) {
                val teamId = teamInfo?.teamId!!
                // The callback gets a result whose failList names the accounts that could not be
                // removed.
                mViewModel.removeTeamManagers(teamId, resultAdapter.data) {
                    val map = linkedMapOf<String, TeamMemberWithUserInfo>()
                    val list = arrayListOf<String>()
                    // The id list starts with every selected account, and failed ones are then
                    // taken out so they stay in the adapter.
                    list.addAll(adapter.selectDataMap.values.map { it.accountId }.toMutableList())
                    //手动移除部分失败的数据
                    it.failList?.forEach { user ->
                        val accountID = user.accountID
                        if (!accountID.isNullOrEmpty()) {
                            val memberWithUserInfo = adapter.selectDataMap[user.accountID]
                            memberWithUserInfo?.run {
                                map[accountID] = this
                                list.remove(this.accountId)
                            }
                        }
                    }
                    adapter.removeData(list)
                    adapter.selectDataMap.clear()
                    adapter.selectDataMap.putAll(map)
                    adapter.notifyDataSetChanged()
                    setBottomAdapter()
                }
            }
        }
    }

    private fun showRemoveDialog(
        content: String, positiveStr: String, negativeStr: String, onPositive: () -> Unit
    ) {
        // The popup uses the common dialog title and runs onPositive only on the positive button.
        DialogPopup(this, getString(R.string.dialog_title), content, positiveStr, negativeStr, onPositive).showPopupWindow()
    }
}
