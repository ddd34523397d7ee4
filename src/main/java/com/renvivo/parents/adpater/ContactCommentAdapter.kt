/*
 * Shows a comment thread in which each entry uses one of two layouts, chosen by its item type:
 * teacher replies and parent comments. Tapping either kind of row passes the whole item to one
 * registered listener.
 */
package com.renvivo.parents.adpater

import android.widget.LinearLayout

import com.renvivo.parents.R
import com.renvivo.parents.data.ContactCommentModel
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ContactCommentAdapter : BaseMultiItemQuickAdapter<ContactCommentModel, BaseViewHolder>() {
    private var listener:OnCommentClickListener?=null

    init {
        // 1: teacher reply, 2: parent comment
        addItemType(1, R.layout.item_contact_teacher_repley)
        addItemType(2, R.layout.item_contact_parent_replay)
    }

    override fun convert(holder: BaseViewHolder, item: ContactCommentModel) {
        // Types other than 1 and 2 have no layout registered in init and get no binding here.
        when (holder.itemViewType) {
            1 -> {
                holder.getView<LinearLayout>(R.id.llTeacherReply).setOnClickListener {
                    listener?.onCommentItemClick(item)
                }
                holder.setText(R.id.tvTeacherName, item.userName + "回复:")
                holder.setText(R.id.tvTeacherReplyContent, item.content)
            }
            2 -> {
                holder.getView<LinearLayout>(R.id.llParentComment).setOnClickListener {
                    listener?.onCommentItemClick(item)
                }
                holder.setText(R.id.tvParentName, item.userName)
                // The parent layout also has a tvTeacherName id, which here is filled with the
                // related user's name and a colon.
                holder.setText(R.id.tvTeacherName,item.relUserName+":")
                holder.setText(R.id.tvParentReplayName, item.content)
            }
        }
    }

    fun setOnCommentClickListener(onCommentClickListener: OnCommentClickListener){
        this.listener = onCommentClickListener
    }

    interface OnCommentClickListener{
        fun onCommentItemClick(item:ContactCommentModel)
    }
}
