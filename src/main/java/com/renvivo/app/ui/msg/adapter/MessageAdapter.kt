package com.renvivo.app.ui.msg.adapter

import com.renvivo.app.R
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.router.RouterPage
import com.renvivo.app.data.model.bean.MessageResponse

/**
 * The message page's rows: one per message category with its last message, time and unread count,
 * and the chats row (cateId -1) with IM's unread count. A tap opens the category's list, or the chats.
 */
class MessageAdapter(data: ArrayList<MessageResponse>) :
    BaseAdapter<MessageResponse>(R.layout.item_message_index, data) {

    init {
        setOnItemClickListener { _, _, position ->
            val item = getItem(position)
            if (item.cateId == -1) {
                navigation(RouterPage.CONVERSATION)
            } else {
                navigation(RouterPage.MESSAGE_LIST, "cateId" to item.cateId.toString(), "cateName" to item.cateName)
            }
        }
    }

    override fun convert(holder: CustomViewHolder, item: MessageResponse, index: Int) {
        val unread = if (item.cateId == -1) eventViewModel.imUnReadCountEvent.value ?: 0 else item.unreadNum
        holder.setText(R.id.tvTitle, item.cateName)
        holder.setText(R.id.tvContent, item.content)
        holder.setText(R.id.tvTime, item.time)
        holder.setText(R.id.tvUnreadNumber, if (unread > 99) "99+" else unread.toString())
        holder.setGoneOrVisible(R.id.tvUnreadNumber, unread <= 0)
    }
}
