/*
 * Hosts the chat conversation list, which appears only once the IM configuration has loaded, and
 * then may jump straight into one chat. The block given to loadSirInit shows a loading state and
 * calls getImConfig. On success it adds ConversationFragment into frameLayout and then calls
 * navigate. On failure it shows the error state. The header buttons open IM search or a popup menu
 * for starting a chat or marking all messages read. Page-view timing starts in onCreate and ends
 * in onDestroy.
 */
package com.renvivo.app.ui.im.activity

import android.os.Bundle
import android.view.View
import com.renvivo.app.R
import com.renvivo.app.app.getAppViewModel
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.ext.hasPermission
import com.renvivo.app.app.ext.loadSirInit
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.showError
import com.renvivo.app.app.ext.showLoading
import com.renvivo.app.app.ext.showSuccess
import com.renvivo.app.app.isParentApp
import com.renvivo.app.app.isTeacherApp
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.weight.popu.MessageMenuPopup
import com.renvivo.app.databinding.ActivityConversationBinding
import com.renvivo.app.ui.im.fragment.ConversationFragment
import com.renvivo.app.ui.im.vm.ImViewModel
import com.renvivo.base.ext.util.setOnClick
import com.blankj.utilcode.util.FragmentUtils
import com.netease.yunxin.kit.chatkit.repo.ConversationRepo
import com.netease.yunxin.kit.corekit.route.XKitRouter

class ConversationActivity : BaseActivity<ImViewModel, ActivityConversationBinding>(),
    View.OnClickListener {

    /**
     * Exposed as plain Java fields, and filled from the intent extras only when navigate runs.
     */
    @JvmField
    var sessionId: String? = null
    @JvmField
    var conversationType: Int? = null

    private val conversationFragment by lazy { ConversationFragment() }

    override fun getPageCustomProperties() = HinaDataUtils.getProperties("聊聊会话列表")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated instance is closed instead of being rebuilt; the early return also skips
        // trackStart.
        if (savedInstanceState != null) {
            finish()
            return
        }
        EventReport.MESSAGE_XPAGE_VIEW.trackStart()
    }

    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.setTitle(getString(R.string.conversation_list_title))
        loadSir = mBind.frameLayout.loadSirInit {
            loadSir.showLoading()
            getAppViewModel().getImConfig(true, {
                // The config callback can arrive after the activity is gone, and adding a fragment
                // to a destroyed manager would fail.
                if (supportFragmentManager.isDestroyed) return@getImConfig
                loadSir.showSuccess()
                FragmentUtils.add(
                    supportFragmentManager,
                    conversationFragment,
                    R.id.frameLayout
                )
                // Runs only after the list fragment is added, so an opened chat sits above the
                // list.
                navigate()
            }, { loadSir.showError() })
        }

        setOnClick(this, mBind.ivSearch, mBind.ivAdd)
        mViewModel.getMediaRules()
        EventReport.CHAT_LIST_OPEN.report()
    }

    private fun navigate() {
        sessionId = intent.extras?.getString("sessionId")
        // getInt gives 0 when extras exist without this key, and null when there are no extras at
        // all.
        conversationType = intent.extras?.getInt("conversationType")
        // Both a non-empty id and a positive type are needed. For example, type 1 opens the p2p
        // chat page and type 2 opens the team page.
        if (!sessionId.isNullOrEmpty() && (conversationType ?: 0) > 0) {
            XKitRouter.withKey(
                if (conversationType == 1) "imkit://chat/p2pChat.fun.page"
                else "imkit://chat/teamChat.fun.page"
            ).withParam("chat_account_id", sessionId)
                .withContext(this@ConversationActivity)
                .navigate()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventReport.MESSAGE_XPAGE_VIEW.trackEnd("message_type" to "聊聊")
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivSearch -> {
                XKitRouter.withKey("imkit://search/search.fun.page")
                    .withContext(this@ConversationActivity)
                    .navigate()
            }

            R.id.ivAdd -> {
                // The flag is true in the parent app, or when the im_create permission is held.
                // The create route depends on whether this is the teacher app.
                MessageMenuPopup(
                    this, isParentApp() || hasPermission("im_create"),
                    onCreateChat = {
                        navigation(if (isTeacherApp()) "app/im/teacher/selectContact" else "app/im/parent/selectContact")
                    },
                    onAllRead = {
                        ConversationRepo.clearTotalUnreadCount(null)
                    }
                ).showPopupWindow(v)
            }
        }
    }

}
