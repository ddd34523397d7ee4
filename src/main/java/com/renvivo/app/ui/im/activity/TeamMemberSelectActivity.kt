/*
 * Lets the user pick team members in multi-select mode and returns them to the caller as an
 * activity result. Previously chosen ids arrive in the "selected_friends" extra and are handed to
 * the adapter, and each row click updates the count on the confirm button. Confirming checks that
 * the selection is neither empty nor above maxCount. It then puts either account ids or each
 * member's user extension back under the same "selected_friends" key and finishes with RESULT_OK.
 */
package com.renvivo.app.ui.im.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import com.renvivo.app.R
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.databinding.TeamMemberListActivityBinding
import com.renvivo.app.databinding.TeamMemberListItemBinding
import com.renvivo.app.ui.im.adapter.TeamMemberListAdapter
import com.renvivo.app.ui.im.vm.extension
import com.hina.analytics.IScreenAutoTracker
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamType
import com.netease.yunxin.kit.chatkit.ui.custom.ChatCustomConstants
import com.netease.yunxin.kit.teamkit.ui.adapter.BaseTeamMemberListAdapter
import com.netease.yunxin.kit.teamkit.ui.`fun`.activity.FunTeamMemberSelectActivity
import com.netease.yunxin.kit.teamkit.ui.utils.TeamUtils
import org.json.JSONObject

class TeamMemberSelectActivity : FunTeamMemberSelectActivity(), IScreenAutoTracker {
    override fun getPageUrl(): String {
        return javaClass.name
    }

    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("群成员选择")
    }

    private val viewBinding: TeamMemberListActivityBinding by lazy {
        TeamMemberListActivityBinding.inflate(layoutInflater)
    }

    /**
     * Set from the banned-type extra; it decides which form the returned list takes.
     */
    private var isBanned = false

    /**
     * Ids from the "selected_friends" extra; null when the caller passes none.
     */
    private var memberList: ArrayList<String>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored instance closes rather than rebuilding without its intent-driven state.
        if (savedInstanceState != null) {
            finish()
            return
        }

        memberList = intent.getStringArrayListExtra("selected_friends")
        isBanned =
            intent.getBooleanExtra(ChatCustomConstants.KEY_EXTENSION_BANNED_TYPE, false)
        changeStatusBarColor(R.color.white)
    }

    override fun initViewAndGetRootView(savedInstanceState: Bundle?): View {
        ivBack = viewBinding.ivBack
        ivClear = viewBinding.ivClear
        // Made visible here because this screen always confirms a selection.
        tvSure = viewBinding.tvSure.apply {
            visibility = View.VISIBLE
        }
        rvMemberList = viewBinding.rvMemberList
        groupEmpty = viewBinding.groupEmtpy
        etSearch = viewBinding.etSearch
        return viewBinding.root
    }

    override fun initUI() {
        super.initUI()
        viewBinding.tvTitle.apply {
            // Callers must pass a "title" extra, because both the title text and the confirm
            // listener are set only when it is present.
            intent.getStringExtra("title")?.apply {
                text = this
                tvSure.setOnClickListener {
                    if (adapter != null) {
                        val selectData = adapter.selectData
                        if (selectData.isNullOrEmpty()) {
                            showToast(R.string.team_add_manager_empty_tip)
                            return@setOnClickListener
                        }
                        // Checks the limit; for example, with maxCount 5, six selected members
                        // show the limit toast and nothing is returned.
                        if (selectData.size > maxCount) {
                            showToast(R.string.team_add_manager_limit_tip)
                            return@setOnClickListener
                        }
                        // 禁言时返回账号 id，否则返回用户扩展信息
                        val result = Intent().apply {
                            putExtra(
                                "selected_friends",
                                if (isBanned) {
                                    TeamUtils.getAccIdListFromInfoList(selectData)
                                } else {
                                    // Members without user info give null entries, so the list
                                    // keeps one entry for each selected member.
                                    selectData.map { info -> info.userInfo?.extension }
                                        .toCollection(ArrayList())
                                }
                            )
                        }
                        setResult(RESULT_OK, result)
                        finish()
                    }
                }
            }
        }
    }

    override fun getMemberListAdapter(typeEnum: V2NIMTeamType?): BaseTeamMemberListAdapter<out ViewBinding> {
        val memberListAdapter =
            TeamMemberListAdapter(this, typeEnum, TeamMemberListItemBinding::class.java)
        // Select mode is always on here, unlike the list screen, where it depends on an extra.
        memberListAdapter.showSelect(true)
        memberListAdapter.memberList = memberList
        memberListAdapter.onSearchTextListener = {
            etSearch.text.toString()
        }
        // Each click refreshes the confirm button label through updateMemberSelect.
        memberListAdapter.setItemClickListener { _, _, _, _ ->
            updateMemberSelect()
        }
        return memberListAdapter
    }

    override fun updateMemberSelect() {
        val count = adapter.selectData.size
        // With zero selected, the button shows the plain label; otherwise the label carries the
        // count, for example 3.
        if (count > 0) {
            viewBinding.tvSure.text =
                getString(R.string.team_sure_with_count, count.toString())
        } else {
            viewBinding.tvSure.text = getString(R.string.team_sure)
        }
    }
}
