/*
 * Shows a popup for picking team members to mention with @ in chat, acting as the chat kit's data
 * provider so the member list arrives through setData. Checked rows are collected in selectMap by
 * account id, so picks survive search filtering. The confirm button passes either those members,
 * or null for the all row, to the listener. Typing is debounced by 500 ms on searchHandler,
 * filtered in a coroutine, then posted back to the handler's thread.
 */
package com.renvivo.app.ui.im.dialog

import android.content.Context
import android.os.Handler
import android.view.View
import com.renvivo.app.R
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.bind.CustomBindAdapter
import com.renvivo.app.app.ext.getDp
import com.renvivo.app.app.ext.getString
import com.renvivo.app.app.ext.highlight
import com.renvivo.app.app.ext.launch
import com.renvivo.app.app.getAppViewModel
import com.renvivo.app.app.weight.title.DefaultTitleBarListener
import com.renvivo.app.databinding.DialogImAitBinding
import com.renvivo.app.ui.im.vm.extension
import com.netease.yunxin.kit.chatkit.model.TeamMemberWithUserInfo
import com.netease.yunxin.kit.chatkit.ui.common.ChatUserCache
import com.netease.yunxin.kit.chatkit.ui.view.ait.IAitDialogDataProvider
import com.netease.yunxin.kit.chatkit.ui.view.ait.OnAitDialogSelectListener
import razerdp.basepopup.BasePopupWindow

class AitDialog(
    context: Context,
    private val onAitDialogSelectListener: OnAitDialogSelectListener
) : BasePopupWindow(context), IAitDialogDataProvider {

    private lateinit var mBinding: DialogImAitBinding

    private var showAll = false

    /**
     * Member list after setData's role filter; search results are a subset of it, and an empty
     * query shows it whole.
     */
    private var data: List<TeamMemberWithUserInfo>? = null

    /**
     * Handler() binds to the Looper of the thread that first reads this lazy property, the
     * text-change callback, so posts to it run back on that thread.
     */
    val searchHandler by lazy { Handler() }

    val adapter by lazy { createAdapter() }

    /**
     * Keyed by accountId, so toggling the same account twice removes it and no member can appear
     * twice in the result.
     */
    private val selectMap = mutableMapOf<String, TeamMemberWithUserInfo>()

    init {
        setAutoShowKeyboard(false)
        setContentView(R.layout.dialog_im_ait)
        // Tapping outside does nothing, so dismiss is reached here only through the title bar
        // buttons.
        setOutSideDismiss(false)
        setOutSideTouchable(false)
        setOverlayNavigationBar(true)
    }

    override fun onViewCreated(contentView: View) {
        val binding = DialogImAitBinding.bind(contentView).apply {
            titleBar.bar.setTitle(getString(R.string.chat_message_ait_contact_title))
            titleBar.bar.setRightTitle(getString(R.string.team_sure))
            titleBar.bar.setLeftIconSize(0, getDp(19))
            titleBar.bar.setOnTitleBarListener(DefaultTitleBarListener(onLeftClick = {
                dismiss()
            }, onRightClick = {
                dismiss()
                // A null selection means "all members"
                val list = if (!rbSelector.isChecked) {
                    // Individual picks are returned only while the all row is unchecked; otherwise
                    // they are dropped.
                    selectMap.values.toList()
                } else {
                    null
                }
                onAitDialogSelectListener.onSelect(list)
            }))

            layoutAll.setOnClickListener {
                rbSelector.isChecked = !rbSelector.isChecked
            }
            clearIv.setOnClickListener {
                etSearch.setText("")
            }
        }
        binding.recyclerView.adapter = adapter


        CustomBindAdapter.afterTextChanged(binding.etSearch) { text ->
            binding.clearIv.visibility = if (text.isNotEmpty()) View.VISIBLE else View.GONE

            // Cancels a search still waiting out its delay, so only the last keystroke within 500
            // ms starts a filter.
            searchHandler.removeCallbacksAndMessages(null)
            if (text.isEmpty()) {
                adapter.setList(this@AitDialog.data)
                binding.empty.llEmpty.visibility =
                    if (!this@AitDialog.data.isNullOrEmpty()) View.GONE else View.VISIBLE

            } else {
                // Debounce typing, filter in the background, then update on the handler thread
                searchHandler.postDelayed({
                    getAppViewModel().launch {
                        // Plain case-sensitive substring test on the cached display name, e.g.
                        // query "bc" keeps "abcd" but not "ABCD".
                        val list = this@AitDialog.data?.filter {
                            ChatUserCache.getInstance().getName(it).contains(text)
                        }
                        searchHandler.post {
                            adapter.setList(list)
                            binding.empty.llEmpty.visibility =
                                if (!list.isNullOrEmpty()) View.GONE else View.VISIBLE

                        }
                    }
                }, 500)
            }
        }
        // Assigned only here, so setData called before onViewCreated would hit an uninitialized
        // lateinit.
        mBinding = binding
    }

    private fun createAdapter(): BaseAdapter<TeamMemberWithUserInfo> {
        return object :
            BaseAdapter<TeamMemberWithUserInfo>(R.layout.item_create_chat_select_contact) {
            override fun convert(
                holder: CustomViewHolder,
                item: TeamMemberWithUserInfo,
                position: Int
            ) {
                // Highlights the current query inside each name, so rows bound after a search show
                // the matched text.
                holder.setText(
                    R.id.tvUserName,
                    ChatUserCache.getInstance().getName(item).highlight(mBinding.etSearch.text.toString())
                )
                    .setAvatar(R.id.civAvatar, item.avatar)
                    .setChecked(R.id.rbSelector, selectMap.containsKey(item.accountId))
                    .setOnItemClickNoInterval {
                        // Toggles by account id rather than position, then rebinds this row so its
                        // check mark follows selectMap.
                        if (!selectMap.containsKey(item.accountId)) {
                            selectMap[item.accountId] = item
                        } else {
                            selectMap.remove(item.accountId)
                        }
                        notifyItemChanged(position)
                    }
            }

        }
    }

    override fun setData(data: List<TeamMemberWithUserInfo>?, showAll: Boolean) {
        // Members with role 4 are not offered in the @ list
        this.data = data?.filter {
            // A member with no extension gives null?.role, which is not 4, so it stays in the
            // list.
            val extension = it.userInfo.extension

            return@filter extension?.role != 4
        }

        this.showAll = showAll
        // The "all" row is only reachable when showAll is true; otherwise rbSelector is cleared
        // and the confirm button returns selectMap.
        mBinding.layoutAll.visibility = if (showAll) View.VISIBLE else View.GONE
        // Clearing the check stops a hidden all row from turning the confirm result into null.
        if (!showAll) mBinding.rbSelector.isChecked = false
        adapter.setList(this.data)

        mBinding.empty.llEmpty.visibility =
            if (!this.data.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

}
