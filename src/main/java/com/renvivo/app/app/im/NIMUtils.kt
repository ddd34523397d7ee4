package com.renvivo.app.app.im

import com.renvivo.app.app.app
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.utils.log.ALog
import com.netease.nimlib.notifier.NotificationShower
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.v2.auth.V2NIMLoginService
import com.netease.nimlib.sdk.v2.conversation.V2NIMConversationListener
import com.netease.nimlib.sdk.v2.conversation.V2NIMConversationService
import com.netease.nimlib.sdk.v2.conversation.model.V2NIMConversation
import com.netease.nimlib.sdk.v2.notification.V2NIMNotificationService
import com.netease.yunxin.kit.chatkit.ui.ChatKitClient
import com.netease.yunxin.kit.chatkit.ui.ChatMediaRules
import com.netease.yunxin.kit.chatkit.ui.`fun`.page.FunChatP2PActivity
import com.netease.yunxin.kit.chatkit.ui.`fun`.page.FunChatTeamActivity
import com.netease.yunxin.kit.corekit.im2.IMKitClient
import com.netease.yunxin.kit.corekit.im2.extend.FetchCallback
import com.netease.yunxin.kit.corekit.route.XKitRouter

/**
 * The app's door to IM: starts the kit, registers the chat pages with its router, logs the IM
 * account in and out, and hands conversation changes to the event view model. The app's own IM
 * pages that the chat pages open are registered by ImViewModel.
 */
object NIMUtils {
    private const val TAG = "NIMUtils"

    private var init = false
    private var login = false
    private var notify = true
    private val loginListener = NIMLoginListener()
    private val notificationListener = NIMNotificationListener()
    private val notificationShower by lazy { NotificationShower() }

    /**
     * The unread total and the last changed conversation feed the message tabs; an unread message
     * from someone else shows a notification while the app is in the background, unless muted.
     */
    private val conversationListener = object : V2NIMConversationListener {
        override fun onConversationChanged(conversationList: List<V2NIMConversation>) {
            val conversation = conversationList.firstOrNull() ?: return
            eventViewModel.imLastMsgEvent.postValue(conversation)
            val message = conversation.lastMessage ?: return
            if (notify && !conversation.isMute && conversation.unreadCount > 0 && !appViewModel.isForeground()
                && message.senderId != IMKitClient.account()) {
                notificationShower.show(message.senderId, conversation.name, message.text, message.createTime)
            }
        }

        override fun onTotalUnreadCountChanged(unreadCount: Int) {
            eventViewModel.imUnReadCountEvent.postValue(unreadCount)
        }
    }

    fun isInit() = init

    private fun init() {
        if (init) return
        IMKitClient.init(app)
        XKitRouter.registerRouter("imkit://chat/p2pChat.fun.page", FunChatP2PActivity::class.java)
        XKitRouter.registerRouter("imkit://chat/p2pChat.page", FunChatP2PActivity::class.java)
        XKitRouter.registerRouter("imkit://chat/teamChat.fun.page", FunChatTeamActivity::class.java)
        ChatKitClient.getChatUIConfig().apply {
            chatInputMenu = NIMChatInputMenu()
            chatPopMenu = NIMChatPopMenu()
            dataProvider = NIMDataProvider()
        }
        init = true
    }

    /**
     * isMuted 1 turns the IM notifications off.
     */
    fun loginNim(account: String, token: String, isMuted: Int, onSuccess: () -> Unit, onError: () -> Unit) {
        init()
        if (login && IMKitClient.account() == account) {
            onSuccess()
            return
        }
        NIMClient.getService(V2NIMLoginService::class.java).addLoginListener(loginListener)
        NIMClient.getService(V2NIMNotificationService::class.java).addNotificationListener(notificationListener)
        IMKitClient.login(account, token, object : FetchCallback<Void> {
            override fun onSuccess(data: Void?) {
                ALog.dToFile(TAG, "loginNim onSuccess: $account")
                setLogin(true)
                setNotify(isMuted != 1)
                NIMClient.getService(V2NIMConversationService::class.java).addConversationListener(conversationListener)
                onSuccess()
            }

            override fun onError(errorCode: Int, errorMsg: String?) {
                ALog.eToFile(TAG, "loginNim onError: $errorCode, $errorMsg")
                onError()
            }
        })
    }

    fun setLogin(isLogin: Boolean) {
        login = isLogin
        if (!isLogin) {
            NIMClient.getService(V2NIMConversationService::class.java).removeConversationListener(conversationListener)
        }
    }

    fun setNotify(notify: Boolean) {
        this.notify = notify
    }

    fun removeNotificationListener() {
        NIMClient.getService(V2NIMNotificationService::class.java).removeNotificationListener(notificationListener)
    }

    fun removeLoginListener() {
        NIMClient.getService(V2NIMLoginService::class.java).removeLoginListener(loginListener)
    }

    /**
     * Takes the image quality of the media rules the app loaded.
     */
    fun initImConfig() {
        val rate = appViewModel.mediaRules.value?.im?.imageCompressRate ?: return
        ChatKitClient.getChatUIConfig().chatMediaRules = ChatMediaRules().apply { imageCompressRate = rate }
    }
}
