/*
 * Shows the users who liked a moment as a read-only list of name, relative time and avatar. The
 * host fills it through updateData once initView has attached the adapter.
 */
package com.renvivo.app.ui.moment.fragment

import android.os.Bundle
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseFragment
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.ext.getTimeSpanByNow
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.data.model.bean.moment.MomentLikeInfo
import com.renvivo.app.databinding.FragmentMomentLikeBinding
import com.renvivo.base.ext.view.visibleOrGone
import com.renvivo.base.viewmodel.BaseViewModel
import org.json.JSONObject

class MomentLikeFragment : BaseFragment<BaseViewModel, FragmentMomentLikeBinding>() {

    companion object {
        fun newInstance(): MomentLikeFragment {
            return MomentLikeFragment()
        }
    }

    private var adapter: BaseAdapter<MomentLikeInfo>? = null
    override fun getPageCustomProperties(): JSONObject? {
        return HinaDataUtils.getProperties(
            "动态详情",
            "动态点赞列表"
        )
    }

    override fun initView(savedInstanceState: Bundle?) {
        adapter =
            object : BaseAdapter<MomentLikeInfo>(R.layout.item_moment_like) {
                override fun convert(holder: CustomViewHolder, item: MomentLikeInfo, index: Int) {
                    // createTime is scaled by 1000 before formatting, so a value of 5 reaches
                    // getTimeSpanByNow as 5000.
                    holder.setText(R.id.tvName, item.userName)
                        .setText(R.id.tvTime, getTimeSpanByNow(item.createTime.times(1000)))
                        .setImageUrl(R.id.ivAvatar, item.avatar, R.drawable.icon_def_avatar)
                }
            }
        mBind.rv.adapter = adapter
    }

    fun updateData(likes: List<MomentLikeInfo>) {
        // Calls made before the views are initialized are ignored, and their list is not stored.
        if (!isInitialized()) return
        adapter?.setList(likes)
        // The empty-state tip is visible only when likes is empty.
        mBind.tvTips.visibleOrGone(likes.isEmpty())
    }

}
