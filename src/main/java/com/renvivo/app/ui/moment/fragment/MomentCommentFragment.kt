/*
 * Shows a moment's comments as a list and hands a tapped comment to the host through
 * replyListener. The host pushes data with updateData once the views exist. Each row shows the
 * name, relative time and avatar. Comments with a positive reply ID get a linked "reply to" prefix
 * before their text.
 */
package com.renvivo.app.ui.moment.fragment

import android.os.Bundle
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseFragment
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.ext.getTimeSpanByNow
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.data.model.bean.moment.MomentCommentInfo
import com.renvivo.app.databinding.FragmentMomentCommentBinding
import com.renvivo.base.ext.view.visibleOrGone
import com.renvivo.base.viewmodel.BaseViewModel
import com.ctetin.expandabletextviewlibrary.ExpandableTextView
import org.json.JSONObject

/**
 * The default null also yields the no-argument constructor the system restores the fragment with;
 * such an instance ignores item clicks until its host sets [replyListener] again.
 */
class MomentCommentFragment(var replyListener: ((item: MomentCommentInfo) -> Unit)? = null) :
    BaseFragment<BaseViewModel, FragmentMomentCommentBinding>() {

    companion object {
        fun newInstance(
            replyListener: ((item: MomentCommentInfo) -> Unit)
        ): MomentCommentFragment {
            return MomentCommentFragment(replyListener)
        }
    }

    /**
     * Created in initView and null until then, so updateData and the click handler reach it
     * through safe calls.
     */
    private var adapter: BaseAdapter<MomentCommentInfo>? = null
    override fun getPageCustomProperties(): JSONObject? {
        return HinaDataUtils.getProperties(
            "动态详情",
            "动态评论列表"
        )
    }

    override fun initView(savedInstanceState: Bundle?) {
        adapter =
            object : BaseAdapter<MomentCommentInfo>(R.layout.item_moment_comment) {
                override fun convert(holder: CustomViewHolder, item: MomentCommentInfo, index: Int) {
                    // createTime is multiplied by 1000 before formatting, so a createTime of 60
                    // reaches getTimeSpanByNow as 60000.
                    holder.setText(R.id.tvName, item.userName)
                        .setText(R.id.tvTime, getTimeSpanByNow(item.createTime.times(1000)))
                        .setImageUrl(R.id.ivAvatar, item.avatar, R.drawable.icon_def_avatar)

                    val etv = holder.getView<ExpandableTextView>(R.id.etv)
                    // A null replyID counts as 0, which means a plain comment; a value that is not
                    // a whole number makes toLong throw.
                    val replyId = (item.replyID ?: "0").toLong()
                    if (replyId > 0) {
                        // The replied user's name is rendered as a link
                        etv.setContent("回复[${item.replyUserName}: ](schema_jump_userinfo)" + item.content)
                    } else {
                        etv.setContent(item.content.toString())
                    }
                }
            }.apply {
                // The item is looked up by position at click time, and replyListener is read then
                // too, so a listener set after initView still receives clicks.
                setOnItemClickListener { _, _, i ->
                    adapter?.getItem(i)?.let {
                        replyListener?.invoke(it)
                    }
                }
            }
        mBind.rv.adapter = adapter
    }

    fun updateData(comments: List<MomentCommentInfo>) {
        // Data passed before the views are initialized is dropped, not kept for later.
        if (!isInitialized()) return
        adapter?.setList(comments)
        // The empty-state tip shows only for an empty list and is hidden otherwise.
        mBind.tvTips.visibleOrGone(comments.isEmpty())
    }

}
