/*
 * Shows a team's member list with optional multi-select, gathers the selected members into a
 * bottom bar and removes them from the team after a confirmation dialog. Each row click on the
 * inherited adapter rebuilds the bottom bar from the adapter's selection map. The confirm button
 * opens the dialog, and its confirm action asks ImViewModel to remove the members shown in the
 * bar. When the removal reports back, removed members leave both the list and the selection,
 * failed ones stay selected, and the bar is rebuilt from what remains.
 */
package com.renvivo.app.ui.im.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.renvivo.app.R
import com.renvivo.app.app.base.adapter.DividerItemDecoration
import com.renvivo.app.app.ext.dp
import com.renvivo.app.app.ext.hideSoftKeyboard
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.weight.popu.common.DialogPopup
import com.renvivo.app.databinding.TeamMemberListActivityBinding
import com.renvivo.app.databinding.TeamMemberListItemBinding
import com.renvivo.app.ui.im.adapter.TeamMemberListAdapter
import com.renvivo.app.ui.im.adapter.TeamMemberResultAdapter
import com.renvivo.app.ui.im.vm.ImViewModel
import com.hina.analytics.IScreenAutoTracker
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamType
import com.netease.yunxin.kit.chatkit.model.TeamMemberWithUserInfo
import com.netease.yunxin.kit.teamkit.ui.adapter.BaseTeamMemberListAdapter
import com.netease.yunxin.kit.teamkit.ui.`fun`.activity.FunTeamMemberListActivity
import androidx.viewbinding.ViewBinding
import org.json.JSONObject

class TeamMemberListActivity : FunTeamMemberListActivity(), IScreenAutoTracker {

    /**
     * Whether rows show select controls; it comes from the "showSelect" extra and is copied into
     * each adapter that getMemberListAdapter builds.
     */
    private var showSelect = false

    private val mViewModel: ImViewModel by viewModels()

    override fun getPageUrl(): String {
        return javaClass.name
    }

    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("群成员")
    }

    private val binding by lazy {
        TeamMemberListActivityBinding.inflate(layoutInflater)
    }

    private val resultAdapter: TeamMemberResultAdapter by lazy { TeamMemberResultAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored instance closes instead of rebuilding, so the screen only starts from a fresh
        // intent.
        if (savedInstanceState != null) {
            finish()
            return
        }
        changeStatusBarColor(R.color.white)
    }

    override fun initViewAndGetRootView(savedInstanceState: Bundle?): View {
        ivBack = binding.ivBack
        ivClear = binding.ivClear
        groupEmpty = binding.groupEmtpy
        rvMemberList = binding.rvMemberList.apply {
            addItemDecoration(DividerItemDecoration(this@TeamMemberListActivity).apply {
                setMarginLeft(28.dp)
                setMarginRight(28.dp)
                setColor(Color.parseColor("#FFF1F1F1"))
            })
        }
        tvTitle = binding.tvTitle
        etSearch = binding.etSearch
        return binding.root
    }

    override fun initUI() {
        // Read before super.initUI() so the flag is already set if the base setup builds the
        // adapter.
        showSelect = intent.getBooleanExtra("showSelect", false)
        super.initUI()


        binding.rvBottom.adapter = resultAdapter
        // Every row click rebuilds the bottom bar from the current selection, which keeps its
        // count and visibility in step.
        adapter.setItemClickListener { _, _, _, _ ->
            setBottomAdapter()
        }

        binding.tvOk.setOnClickListener {
            hideSoftKeyboard(this@TeamMemberListActivity)
            removeTeamMembers()
        }
    }

    override fun refreshUI() {
        super.refreshUI()
        // Applied after the base refresh so an explicit "title" extra replaces the base title;
        // without the extra, the base title stays.
        intent.getStringExtra("title")?.apply {
            tvTitle.text = this
        }
    }

    override fun getMemberListAdapter(typeEnum: V2NIMTeamType): BaseTeamMemberListAdapter<out ViewBinding> {
        val memberListAdapter =
            TeamMemberListAdapter(this, typeEnum, TeamMemberListItemBinding::class.java)

        memberListAdapter.showSelect(showSelect)
        // Evaluated on demand, so the adapter sees the search box text as it is at the moment it
        // asks.
        memberListAdapter.onSearchTextListener = {
            etSearch.text.toString()
        }
        return memberListAdapter as BaseTeamMemberListAdapter<out ViewBinding>
    }

    private fun setBottomAdapter() {
        // The bar mirrors the adapter's selection map, and an empty map hides the whole bottom
        // layout; for example, two selected members give a button labelled with 2 and a visible
        // bar.
        resultAdapter.setList(adapter.selectDataMap.values)
        binding.tvOk.text =
            getString(com.renvivo.app.R.string.im_select_contact_del_btn_text, resultAdapter.data.size)
        binding.layoutBottom.visibility =
            if (resultAdapter.data.isEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }

    }

    /**
     * 移除选中的群成员，移除失败的成员保持选中
     */
    private fun removeTeamMembers() {
        // With no selection nothing happens, and no dialog appears.
        if (resultAdapter.data.isNotEmpty()) {
            showRemoveDialog(
                getString(R.string.team_remove_member_content),
                getString(R.string.team_confirm),
                getString(R.string.team_cancel),
            ) {
                mViewModel.removeTeamMembers(teamId, resultAdapter.data) {
                    val newSet = mutableMapOf<String, TeamMemberWithUserInfo>()
                    // Starts with every selected account id, then drops each one that failed, so
                    // what remains are the removed members. For example, if A, B and C are
                    // selected and B fails, A and C are removed from the list and the selection
                    // becomes just B.
                    val ids = mutableListOf<String>()
                    ids.addAll(adapter.selectDataMap.values.map { e -> e.accountId })
                    it.failList?.forEach { fail ->
                        if (!fail.accountID.isNullOrEmpty()) {
                            // Failures are matched by using their account id as the selection map
                            // key; ids that are empty or not in the selection are skipped.
                            adapter.selectDataMap[fail.accountID]?.apply {
                                newSet[fail.accountID] = this
                                ids.remove(this.accountId)
                            }
                        }
                    }
                    adapter.removeData(ids)
                    // The selection is replaced by the failed members only, so they stay checked
                    // for another attempt.
                    adapter.selectDataMap.clear()
                    adapter.selectDataMap.putAll(newSet)
                    adapter.notifyDataSetChanged()
                    setBottomAdapter()
                }
            }
        }
    }

    private fun showRemoveDialog(
        content: String,
        positiveStr: String,
        negativeStr: String,
        action: () -> Unit,
    ) {
        // The action runs only from the confirm button; cancelling just closes the popup.
        DialogPopup(
            this,
            getString(com.renvivo.app.R.string.dialog_title),
            content,
            positiveStr,
            negativeStr,
            // the confirm button's callback (a trailing lambda would be the cancel button's, the last parameter)
            onPositive = { action.invoke() }
        ).showPopupWindow()

    }
}
