/*
 * Settings screen for a one-to-one conversation with the account given in the "chat_account_id"
 * extra. On start it asks the view model for the user's profile and the P2P conversation, which
 * fill the header and two switches. Toggling a switch sends the change to the view model, and a
 * failure flips the switch back. Every programmatic update uses setCheckedNoEvent, so loading or
 * reverting never re-triggers the listeners.
 */
package com.renvivo.app.ui.im.activity

import android.os.Bundle
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.databinding.ActivityChatSettingBinding
import com.renvivo.app.ui.im.vm.ImViewModel
import com.renvivo.app.ui.im.vm.studentName
import com.netease.nimlib.sdk.v2.conversation.enums.V2NIMConversationType
import com.netease.nimlib.sdk.v2.conversation.model.V2NIMConversation
import com.netease.yunxin.kit.common.ui.utils.AvatarColor
import com.netease.yunxin.kit.corekit.im2.model.UserWithFriend
import org.json.JSONObject

class ChatSettingActivity : BaseActivity<ImViewModel, ActivityChatSettingBinding>() {
    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("聊天设置")
    }

    /**
     * This id may be null and is passed unchecked to every view model call.
     */
    private val accId: String? by lazy { intent.getStringExtra("chat_account_id") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            finish()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.setTitle(getString(R.string.chat_setting))

        // Both loads run independently, so the header and the switches can be filled in either
        // order.
        mViewModel.getUserInfo(accId, onSuccess = ::setUserInfo)
        mViewModel.getConversation(
            accId,
            V2NIMConversationType.V2NIM_CONVERSATION_TYPE_P2P,
            onSuccess = ::setConversation
        )

        // 是否置顶
        mBind.sbStickTop.setOnCheckedChangeListener { _, isChecked ->
            mViewModel.setStickTop(
                accId,
                V2NIMConversationType.V2NIM_CONVERSATION_TYPE_P2P,
                isChecked,
                onError = {
                    mBind.sbStickTop.setCheckedNoEvent(!isChecked)
                })
        }

        // 消息提醒
        mBind.sbRemind.setOnCheckedChangeListener { _, isChecked ->
            mViewModel.setUserMute(accId, !isChecked, onError = {
                mBind.sbRemind.setCheckedNoEvent(!isChecked)
            })
        }
    }

    /**
     * A null profile leaves the name blank and gives the avatar an empty label.
     */
    internal fun setUserInfo(userInfo: UserWithFriend?) {
        mBind.tvName.text = userInfo?.name
        mBind.avatarView.setData(
            userInfo?.avatar,
            userInfo?.let { it.studentName } ?: "",
            AvatarColor.avatarColor(userInfo?.account)
        )
    }

    internal fun setConversation(conversation: V2NIMConversation?) {
        // With no conversation loaded, the switch stays off.
        mBind.sbStickTop.setCheckedNoEvent(conversation != null && conversation.isStickTop)
        // The reminder switch shows the inverse of mute: isMute true turns it off, and a null
        // conversation leaves it on.
        mBind.sbRemind.setCheckedNoEvent(!(conversation != null && conversation.isMute))
    }
}
