/*
 * Filters chat messages to those whose text contains queryText and posts the result to the view
 * model's chatHistoryLiveData.
 */
package com.renvivo.app.ui.im.vm

import com.netease.yunxin.kit.chatkit.ui.model.ChatMessageBean

class PostMatchingMessages(
    private val list: MutableList<ChatMessageBean>,
    private val model: ImViewModel,
    private val queryText: String
) : Function0<Unit> {
    override fun invoke() {
        val collect = list.filter {
            // Null text never matches, and an empty queryText matches every other message.
            it.messageData.message.text?.contains(queryText) == true
        }
        model.chatHistoryLiveData.postValue(collect)
    }
}
