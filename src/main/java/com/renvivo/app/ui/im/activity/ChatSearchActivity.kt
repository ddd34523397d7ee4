/*
 * Searches the chat messages as the user types and lists the matches, each linking back to its
 * place in a team chat. Every text change restarts a 500 ms timer, and only when it fires does
 * mViewModel.queryMessage run. The results come back through chatHistoryLiveData, which fills the
 * adapter and switches the empty view. Each row shows the sender's avatar, name, time and the
 * message text highlighted against the search box. Tapping a row routes to the team chat page with
 * the team, the conversation id and the message.
 */
package com.renvivo.app.ui.im.activity

import android.annotation.SuppressLint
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
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.databinding.ActivityImChatSearchBinding
import com.renvivo.app.ui.im.vm.ImViewModel
import com.renvivo.base.ext.util.setOnClick
import com.blankj.utilcode.util.KeyboardUtils
import com.netease.nimlib.sdk.v2.team.model.V2NIMTeam
import com.netease.yunxin.kit.chatkit.ui.common.MessageHelper
import com.netease.yunxin.kit.chatkit.ui.model.ChatMessageBean
import com.netease.yunxin.kit.common.ui.utils.AvatarColor
import com.netease.yunxin.kit.common.ui.utils.TimeFormatUtils
import com.netease.yunxin.kit.common.ui.widgets.ContactAvatarView
import com.netease.yunxin.kit.corekit.im2.IMKitClient
import com.netease.yunxin.kit.corekit.route.XKitRouter
import org.json.JSONObject

class ChatSearchActivity : BaseActivity<ImViewModel, ActivityImChatSearchBinding>(),
    View.OnClickListener {

    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("搜索聊天内容")
    }

    /**
     * The team comes from the "chat_account" extra and may be null. It is only read when a row is
     * tapped, and it is passed on to the router unchanged.
     */
    private val teamInfo by lazy { intent.getSerializableExtra("chat_account") as V2NIMTeam? }
    /**
     * The same handler holds the pending debounced query, so onDestroy and each text change can
     * cancel it by clearing all its callbacks.
     */
    internal val searchHandler by lazy { Handler() }
    private val searchAdapter by lazy { getAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated instance closes at once instead of restoring its state, so the search never
        // resumes from saved state.
        if (savedInstanceState != null) {
            finish()
        }
    }

    override fun onDestroy() {
        // This drops a query still waiting on the timer, so queryMessage cannot fire after the
        // screen is gone.
        searchHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initView(savedInstanceState: Bundle?) {
        mBind.searchRv.adapter = searchAdapter
        // Debounce the search so a query only runs after typing pauses
        CustomBindAdapter.afterTextChanged(mBind.etSearch) {
            mBind.clearIv.visibility = if (it.isNotEmpty()) View.VISIBLE else View.GONE
            // If "abc" is typed within 500 ms, the first two posts are cancelled and only "abc" is
            // queried. An emptied box still posts a query, with "".
            searchHandler.removeCallbacksAndMessages(null)
            searchHandler.postDelayed({
                mViewModel.queryMessage(it)
            }, 500)
        }
        // The search key only hides the keyboard and consumes the action. The query is already
        // driven by the text watcher.
        mBind.etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideSoftInput(mBind.etSearch)
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        setOnClick(mBind.clearIv, mBind.cancelBtn)

        KeyboardUtils.showSoftInput(mBind.etSearch)
    }

    private fun getAdapter(): BaseAdapter<ChatMessageBean> {
        return object : BaseAdapter<ChatMessageBean>(R.layout.item_chat_search_view) {
            @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
            override fun convert(holder: CustomViewHolder, item: ChatMessageBean, index: Int) {
                // Received messages use the sender's id and the user's own messages use the
                // logged-in account. The avatar and its colour therefore follow whoever wrote the
                // message.
                val accId: String? = if (MessageHelper.isReceivedMessage(item)) {
                    item.messageData.message.senderId
                } else {
                    IMKitClient.account()
                }
                val avatar = MessageHelper.getChatCacheAvatar(accId)
                val nick = MessageHelper.getChatSearchMessageUserName(item.messageData.message)
                val time = item.messageData.message.createTime
                // The highlight uses the search box text at bind time, which can differ from the
                // query that produced this list if typing continued.
                holder.setText(R.id.nameTv, nick)
                    .setText(R.id.timeTv, TimeFormatUtils.formatMillisecond(context, time))
                    .setText(
                        R.id.messageTv,
                        item.messageData.message.text.highlight(mBind.etSearch.text.toString())
                    )
                    .getView<ContactAvatarView>(R.id.avatarView)
                    .setData(avatar, nick!!, AvatarColor.avatarColor(accId))

                holder.setOnItemClick {
                    KeyboardUtils.hideSoftInput(mBind.etSearch)
                    XKitRouter.withKey("imkit://chat/teamChat.fun.page")
                        .withParam("chat_account", teamInfo)
                        .withParam("chat_account_id", item.messageData.message.conversationId)
                        .withParam("chat_message", item.messageData.message)
                        .withContext(this@ChatSearchActivity)
                        .navigate()

                }
            }
        }
    }

    override fun createObserver() {
        mViewModel.chatHistoryLiveData.observe(this@ChatSearchActivity) {
            searchAdapter.setList(it)
            mBind.empty.llEmpty.visibility = if (it.isNullOrEmpty()) View.VISIBLE else View.GONE
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Clearing the text goes through the text watcher, which hides this icon and posts a
            // query for "".
            R.id.clearIv -> mBind.etSearch.setText("")
            R.id.cancelBtn -> onBackPressed()
        }
    }
}
