/*
 * Runs an instant-messaging search screen. Typing in the search field waits half a second before
 * calling ImViewModel.query, and results from searchLiveData fill one adapter that draws teams and
 * friends in the same list. Tapping a team fetches it again through the view model and opens the
 * team chat only if the team is still valid; otherwise a dialog lets the user drop the row.
 * Tapping a friend opens a one-to-one chat directly. Pending queries are cancelled on each
 * keystroke and in onDestroy.
 */
package com.renvivo.app.ui.im.activity

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.inputmethod.EditorInfo
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.bind.CustomBindAdapter
import com.renvivo.app.app.ext.highlight
import com.renvivo.app.app.ext.setNbOnItemClickListener
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.weight.popu.common.DialogPopup
import com.renvivo.app.databinding.ActivityImSearchBinding
import com.renvivo.app.ui.im.vm.ImViewModel
import com.renvivo.app.ui.im.vm.extension
import com.renvivo.base.ext.util.setOnClick
import com.blankj.utilcode.util.KeyboardUtils
import com.netease.yunxin.kit.chatkit.model.FriendSearchInfo
import com.netease.yunxin.kit.chatkit.model.TeamSearchInfo
import com.netease.yunxin.kit.common.ui.utils.AvatarColor
import com.netease.yunxin.kit.common.ui.widgets.ContactAvatarView
import com.netease.yunxin.kit.corekit.route.XKitRouter
import org.json.JSONObject

/**
 * desc   : 搜索
 */
class SearchActivity : BaseActivity<ImViewModel, ActivityImSearchBinding>(), View.OnClickListener {

    /**
     * Typed Any because it holds both TeamSearchInfo and FriendSearchInfo; convert branches on the
     * runtime type, and any other type binds nothing.
     */
    private lateinit var adapter: BaseAdapter<Any>
    /**
     * Used only to delay search queries, so clearing all its callbacks is enough to cancel a
     * waiting query.
     */
    private val searchHandler: Handler by lazy { Handler() }

    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("会话搜索")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated instance closes at once instead of rebuilding, so search text and results
        // are never restored.
        if (savedInstanceState != null) {
            finish()
        }
    }

    override fun onDestroy() {
        // Drops a query still inside its 500 ms delay so it cannot run after the screen is gone.
        searchHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun initView(savedInstanceState: Bundle?) {

        adapter = object : BaseAdapter<Any>(R.layout.item_im_search) {
            override fun convert(holder: CustomViewHolder, item: Any, position: Int) {
                when (item) {
                    is TeamSearchInfo -> {
                        // The highlight uses the search text at bind time, so a row bound later
                        // reflects what the field holds then.
                        holder
                            .setText(
                                R.id.tvUserName,
                                item.team.name.highlight(
                                    mBind.etSearch.text.toString()
                                )
                            )
                            .setText(R.id.tvIdentify, getTeamType(item))
                            .setVisibleOrGone(showTeamType(item), R.id.tvIdentify)
                            .getView<ContactAvatarView>(R.id.cavUserIcon)
                            .setData(
                                item.team.avatar,
                                item.team.name,
                                AvatarColor.avatarColor(item.team.teamId)
                            )
                    }
                    is FriendSearchInfo -> {
                        // The identity label is hidden explicitly because recycled views may come
                        // from team rows where it was made visible.
                        holder
                            .setText(
                                R.id.tvUserName,
                                item.friendInfo.name.highlight(
                                    mBind.etSearch.text.toString()
                                )
                            )
                            .setGone(R.id.tvIdentify)
                            .getView<ContactAvatarView>(R.id.cavUserIcon)
                            .setData(
                                item.friendInfo.avatar,
                                item.friendInfo.name,
                                AvatarColor.avatarColor(item.friendInfo.account)
                            )
                    }
                }
            }

            // team type 2 is a family team, 4 is a class team
            private fun getTeamType(item: TeamSearchInfo): String {
                // A team without an extension gives null here and falls through to an empty
                // string.
                return when (item.team.extension?.type) {
                    2 -> getString(R.string.im_team_family)
                    4 -> getString(R.string.im_team_class)
                    else -> ""
                }
            }

            // Returns true for exactly the types that getTeamType labels, so the label is never
            // shown empty.
            private fun showTeamType(item: TeamSearchInfo): Boolean {
                return when (item.team.extension?.type) {
                    2 -> true
                    4 -> true
                    else -> false
                }
            }
        }

        adapter.setNbOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            if (item is TeamSearchInfo) {
                // The search result may be stale, so the team is queried again and its validity
                // chooses the route once the callback runs.
                mViewModel.queryTeam(item.team.teamId) {
                    if (it.isValidTeam) {
                        XKitRouter.withKey("imkit://chat/teamChat.fun.page")
                            .withParam("chat_account", item.team)
                            .withContext(this)
                            .navigate()
                    } else {
                        // Confirming the dialog removes this item from the adapter, so the dead
                        // team disappears from the list.
                        showDialog(item)
                    }
                }

            } else if (item is FriendSearchInfo) {
                XKitRouter.withKey("imkit://chat/p2pChat.page")
                    .withParam("chat_account_id", item.friendInfo.account)
                    .withContext(this)
                    .navigate()
            }
        }
        mBind.searchRv.adapter = adapter

        CustomBindAdapter.afterTextChanged(mBind.etSearch) {
            mBind.clearIv.visibility = if (it.isNotEmpty()) View.VISIBLE else View.GONE
            // Each change cancels the pending query before scheduling a new one. Typing "abc"
            // quickly therefore runs only query("abc"), 500 ms after the last key. An empty text
            // is queried too.
            searchHandler.removeCallbacksAndMessages(null)
            searchHandler.postDelayed({
                mViewModel.query(it)
            }, 500)
        }

        // The search key only hides the keyboard, because the text watcher already issues the
        // query.
        mBind.etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideSoftInput(mBind.etSearch)
                true
            } else false
        }
        setOnClick(this, mBind.clearIv, mBind.cancelBtn)
        KeyboardUtils.showSoftInput(mBind.etSearch)
    }

    override fun createObserver() {
        // The list is replaced on every emission, and a null or empty result shows the empty-state
        // view.
        mViewModel.searchLiveData.observe(this) { result ->
            adapter.setList(result)
            mBind.empty.llEmpty.visibility =
                if (result.isNullOrEmpty()) View.VISIBLE else View.GONE
        }
    }

    private fun showDialog(queryTeamData: Any) {
        // The back key cannot close this dialog, so the user has to answer it.
        DialogPopup(
            this,
            content = getString(R.string.contact_team_be_removed_content),
            positiveText = getString(R.string.selector_sure_without_num),
            onPositive = { adapter.remove(queryTeamData) }
        )
            .setBackPressEnable(false)
            .showPopupWindow()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.clearIv -> {
                // Setting empty text fires the text watcher, which hides clearIv and schedules a
                // query for the empty string.
                mBind.etSearch.setText("")
            }
            R.id.cancelBtn -> onBackPressed()
            else -> {}
        }
    }
}
