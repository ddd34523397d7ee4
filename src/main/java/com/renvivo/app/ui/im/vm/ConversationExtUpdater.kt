/*
 * Fills in missing server extensions on group conversations; it runs as a task through
 * ImViewModel.updateConversationExt. For each non-P2P conversation whose server extension is
 * empty, it asks getTeamExtInfo for the team. When that team has a customer extension, it copies
 * it into the conversation with updateConversation, which reports each changed conversation to
 * onChanged in a separate call.
 */
package com.renvivo.app.ui.im.vm

import com.netease.nimlib.sdk.v2.conversation.enums.V2NIMConversationType
import com.netease.nimlib.sdk.v2.conversation.model.V2NIMConversation
import com.netease.yunxin.kit.conversationkit.ui.model.ConversationBean

internal class ConversationExtUpdater(
    private val conversationList: MutableList<ConversationBean>?,
    private val model: ImViewModel,
    private val onChanged: (List<V2NIMConversation>) -> Unit
) : () -> Unit {
    override fun invoke() {
        // Non-P2P conversations that still lack a server extension
        val teamConversation = conversationList?.filter {
            it.infoData.type != V2NIMConversationType.V2NIM_CONVERSATION_TYPE_P2P
                    && it.infoData.serverExtension.isNullOrEmpty()
        }
        teamConversation?.forEach { conversationBean ->
            val targetId = conversationBean.targetId
            model.getTeamExtInfo(targetId) getTeamExtInfoCallback@{ team ->
                if (team?.customerExtension.isNullOrEmpty()) {
                    return@getTeamExtInfoCallback
                }
                model.updateConversation(
                    conversationBean.infoData, team?.customerExtension ?: "", onChanged
                )
            }
        }
    }

}
