/*
 * Lists a team's muted members and lets the user change the team's mute mode, add muted members or
 * unmute selected ones. initView reads the mode and team from the intent, registers a result
 * launcher and calls initData. initData asks the view model for the member list, and the observer
 * in createObserver then fetches the muted users into the list adapter. Row taps copy the
 * adapter's selectDataMap into the bottom result adapter, whose ids the confirm button sends with
 * flag 0. Ids returned from the selector are sent with flag 1, and the list then reloads.
 */
package com.renvivo.app.ui.im.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.base.adapter.DividerItemDecoration
import com.renvivo.app.app.ext.dp
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.weight.popu.common.BottomMenuPopup
import com.renvivo.app.databinding.ActivityTeamMuteSettingBinding
import com.renvivo.app.databinding.TeamMemberListItemBinding
import com.renvivo.app.ui.im.adapter.TeamMemberListAdapter
import com.renvivo.app.ui.im.adapter.TeamMemberResultAdapter
import com.renvivo.app.ui.im.vm.ImViewModel
import com.renvivo.base.ext.util.setOnClick
import com.hina.analytics.autotrack.aop.ViewClickHookAop
import com.netease.nimlib.sdk.v2.team.model.V2NIMTeam
import com.netease.yunxin.kit.chatkit.model.TeamMemberWithUserInfo
import com.netease.yunxin.kit.chatkit.ui.custom.ChatCustomConstants
import org.json.JSONException
import org.json.JSONObject

class TeamMuteSettingActivity : BaseActivity<ImViewModel, ActivityTeamMuteSettingBinding>(),
    View.OnClickListener {

    /**
     * Lazy, so createAdapter first runs at the adapter assignment in initView, after teamInfo has
     * been read and its teamType can be passed in.
     */
    internal val adapter by lazy { createAdapter() }
    private val resultAdapter by lazy { TeamMemberResultAdapter() }
    private var teamInfo: V2NIMTeam? = null
    private var memberList: ArrayList<String>? = null
    /**
     * Holds a menu position: 1 picks the second menu label in initView, and any other value shows
     * the first.
     */
    internal var isBanned: Int = 0
    /**
     * Registered in initView; the tvAdd branch of onClick launches through it.
     */
    private lateinit var launch: ActivityResultLauncher<Intent>

    @Throws(JSONException::class)
    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("设置群内禁言")
    }

    /**
     * Entry order matters: the chosen index is sent as bannedMode and stored in isBanned, so index
     * 0 is the not-mute label and 1 the all-parent-mute label.
     */
    private val menus: MutableList<String> by lazy {
        mutableListOf(
            getString(R.string.team_mute_setting_not_mute),
            getString(R.string.team_mute_setting_all_parent_mute)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored instances are closed instead of rebuilt
        if (savedInstanceState != null) {
            finish()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // A missing extra gives 0, which shows the not-mute label.
        isBanned = intent.getIntExtra(ChatCustomConstants.KEY_EXTENSION_BANNED_TYPE, 0)
        teamInfo = intent.getSerializableExtra("team_info") as V2NIMTeam?
        launch = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == RESULT_OK) {
                // A successful result without a data intent does nothing.
                result.data?.let {
                    memberList = it.getStringArrayListExtra("selected_friends")
                    // Flag 1 here, against 0 in setTeamMemberBanned, is the only difference
                    // between these two calls.
                    mViewModel.setTeamMemberBanned(teamInfo?.teamId,
                        1,
                        memberList
                    ) {
                        // The reload is posted on the list view 500 ms after the callback instead
                        // of running at once.
                        mBind.recyclerView.postDelayed({ initData() }, 500)
                    }
                }
            }
        }
        titleBar?.setTitle(getString(R.string.team_mute_setting_title))
        mBind.tvType.text = if (isBanned == 1)
            getString(R.string.team_mute_setting_all_parent_mute)
        else
            getString(R.string.team_mute_setting_not_mute)

        mBind.recyclerView.addItemDecoration(
            DividerItemDecoration(this)
                .setMarginLeft(28.dp)
                .setMarginRight(28.dp)
                .setColor(Color.parseColor("#FFF1F1F1"))
        )
        mBind.recyclerView.adapter = adapter
        mBind.rvBottom.adapter = resultAdapter

        // Every item click rebuilds the bottom bar from selectDataMap, so its count and visibility
        // follow the selection.
        adapter.setItemClickListener { view, position, itemViewType, data ->
            setBottomAdapter()
        }
        mBind.tvOk.setOnClickListener {
            setTeamMemberBanned()
            ViewClickHookAop.trackViewOnClick(it)
        }

        setOnClick(mBind.layoutType, mBind.tvAdd)
        initData()
    }

    internal fun initData() {
        mViewModel.getTeamMemberList(teamInfo?.teamId)
    }

    override fun createObserver() {
        // Each member-list emission starts a fresh muted-users query; the emitted value is not
        // read, and a null result empties the adapter.
        mViewModel.teamMemberList.observe(this) {
            mViewModel.getTeamMemberBannedUsers { list ->
                adapter.setDataList(list ?: arrayListOf())
            }
        }
    }

    private fun createAdapter(): TeamMemberListAdapter {
        return TeamMemberListAdapter(this, teamInfo?.teamType, TeamMemberListItemBinding::class.java).apply {
            showSelect(true)
        }
    }

    private fun setBottomAdapter() {
        resultAdapter.setList(adapter.selectDataMap.values)
        // The selection count fills the button text, for example 3 when three rows are selected.
        mBind.tvOk.text = getString(R.string.im_select_contact_del_btn_text, resultAdapter.data.size)
        // The bottom bar is hidden when nothing is selected.
        mBind.layoutBottom.isVisible = resultAdapter.data.isNotEmpty()
    }

    private fun setTeamMemberBanned() {
        val list = resultAdapter.data.map { it.accountId }.toMutableList()
        mViewModel.setTeamMemberBanned(teamInfo?.teamId, 0, list) {
            // Members that failed stay selected; the rest are removed from the list
            val tempMap = LinkedHashMap<String, TeamMemberWithUserInfo>()
            val errorList = mutableListOf<String>()
            // Example: with A, B and C selected and only B in failList, errorList ends as A and C,
            // which leave the list, and tempMap keeps B selected.
            errorList.addAll(adapter.selectDataMap.values.map { it.accountId })
            it.failList?.forEach { user ->
                user.accountID?.let { id ->
                    if (id.isNotEmpty()) {
                        val info = adapter.selectDataMap[id]
                        info?.let {
                            tempMap[id] = info
                            errorList.remove(info.accountId)
                        }
                    }
                }
            }
            adapter.removeData(errorList)
            // The selection map is cleared before tempMap is put back, so only the failed members
            // stay selected.
            adapter.selectDataMap.clear()
            adapter.selectDataMap.putAll(tempMap)
            adapter.notifyDataSetChanged()
            setBottomAdapter()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.layoutType -> {
                BottomMenuPopup(this, menus) { position, text ->
                    mViewModel.updateTeamInfo(
                        teamInfo?.teamId.orEmpty(),
                        bannedMode = position
                    ) {
                        // Local state changes only inside the update callback, after
                        // updateTeamInfo has run it.
                        isBanned = position
                        mBind.tvType.text = text
                        mViewModel.updateTeamExtension(isBanned)
                        val intent = Intent()
                        intent.putExtra(ChatCustomConstants.KEY_EXTENSION_BANNED_TYPE, isBanned)
                        // The result carries the new mode; the activity does not finish here.
                        setResult(RESULT_OK, intent)
                    }
                }.showPopupWindow()
            }
            R.id.tvAdd -> {
                // The current list goes to getTeamMembers, and the selector opens only inside its
                // callback with the returned filter list.
                mViewModel.getTeamMembers(
                    adapter.getData(),
                    isRemoveNormal = true,
                    isRemoveParent = true
                ) { filterList ->
                    val intent = Intent(this, TeamMemberSelectActivity::class.java)
                    intent.putExtra("title", getString(R.string.add_banned_member))
                    intent.putExtra("team_info", teamInfo)
                    intent.putExtra("selector_filter", filterList)
                    intent.putExtra(ChatCustomConstants.KEY_EXTENSION_BANNED_TYPE, true)
                    launch.launch(intent)
                }
            }
        }
        // Tracks clicks on layoutType and tvAdd; tvOk is tracked in its own listener.
        ViewClickHookAop.trackViewOnClick(v)
    }
}
