package com.renvivo.app.ui.msg.adapter

import com.renvivo.app.R
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.ext.getTimeSpanByNow
import com.renvivo.app.data.model.bean.MessageItem

/** The messages of one category: who sent it, what it says about which post, and when (time in seconds). */
class MessageListAdapter(data: ArrayList<MessageItem>) :
    BaseAdapter<MessageItem>(R.layout.item_message_list, data) {

    override fun convert(holder: CustomViewHolder, item: MessageItem, index: Int) {
        holder.setAvatar(R.id.ivAvatar, item.sendAvatar)
        holder.setText(R.id.tvName, item.sendUserName)
        holder.setText(R.id.tvContent, item.content)
        holder.setText(R.id.tvBizContent, item.bizContent)
        holder.setText(R.id.tvTime, getTimeSpanByNow(item.time * 1000))
    }
}
