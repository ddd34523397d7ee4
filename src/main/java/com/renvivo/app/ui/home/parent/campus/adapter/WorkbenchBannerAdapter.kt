/*
 * Shows the workbench as banner pages, where each page is a five-column grid of ModuleBean
 * shortcuts built by a fresh inner adapter on every bind. The outer adapter passes
 * mSunShineBabyStatus to each page adapter at bind time, so the status must be set before pages
 * bind to affect the status badges. The inner adapter opens a module's router when it is tapped
 * and reports a quick-link click. Its convert method picks the icon, the unread count and the new
 * tag, and for the video play module it also picks a service status badge.
 */
package com.renvivo.app.ui.home.parent.campus.adapter

import android.annotation.SuppressLint
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvivo.app.R
import com.renvivo.app.app.utils.JumpUtils
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.ext.getString
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.isParentApp
import com.renvivo.app.app.isTeacherApp
import com.renvivo.app.data.model.bean.ModuleBean
import com.renvivo.app.data.model.bean.lives.ServiceStatus
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

/**
 * Description: <WorkbenchBannerAdapter> Banner+Rv，类似于首页工作台
 */
class WorkbenchBannerAdapter : BaseBannerAdapter<ArrayList<ModuleBean>>() {

    /**
     * This value is copied into each page adapter when the page binds, so changing it later does
     * not update pages that are already bound.
     */
    var mSunShineBabyStatus: ServiceStatus? = null

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.banner_home_workbench
    }

    override fun bindData(
        holder: BaseViewHolder<ArrayList<ModuleBean>>?,
        data: ArrayList<ModuleBean>?,
        position: Int,
        pageSize: Int
    ) {
        (holder?.itemView as RecyclerView).apply {
            // Five modules fit per row, and the number of rows follows the size of the page's
            // list.
            layoutManager = GridLayoutManager(context, 5)
            adapter = WorkbenchAdapter(data, mSunShineBabyStatus)
        }
    }

    private class WorkbenchAdapter(
        data: ArrayList<ModuleBean>?,
        private val mSunShineBabyStatus: ServiceStatus?
    ) :
        BaseQuickAdapter<ModuleBean, CustomViewHolder>(R.layout.item_home_workbench, data) {
        init {
            setOnItemClickListener { _, _, position ->
                JumpUtils.jump(context, getItem(position).router ?: "")
                EventReport.CAMPUS_XQUICKLINK_CLICK.report(
                    "Campus_quicklink_name" to getItem(
                        position
                    ).name
                )
            }
        }

        @SuppressLint("SetTextI18n")
        override fun convert(holder: CustomViewHolder, item: ModuleBean) {
            // In the teacher app an empty favicon marks the more button, which gets the local all
            // icon. Every other app always loads the url with a placeholder.
            if (isTeacherApp()) {
                //教师端  favicon: 图标('' = 特殊处理;  更多按钮)
                if (item.favicon.isNullOrEmpty()) {
                    holder.setImageResource(R.id.ivIcon, R.drawable.icon_workbench_all)
                } else {
                    holder.setImageUrl(R.id.ivIcon, item.favicon, R.drawable.icon_placeholder)
                }
            } else {
                holder.setImageUrl(R.id.ivIcon, item.favicon, R.drawable.icon_placeholder)
            }
            // The unread count shows only when newMsg is above 0 and either this is the parent app
            // or moduleTips is 1. The new tag shows only when the count is hidden and isNew is 1.
            // For example, in the teacher app with newMsg 3, moduleTips 0 and isNew 1, the count
            // is hidden and the new tag shows. All badges start gone so a reused row cannot keep
            // stale ones.
            holder.setText(R.id.tvName, item.name)
                .setText(R.id.tvUnreadNumber, item.newMsg.toString())
                .setVisibleOrGone(
                    (isParentApp() || item.moduleTips == 1) && item.newMsg > 0,
                    R.id.tvUnreadNumber
                )
                .setVisibleOrGone(
                    holder.isNotVisible(R.id.tvUnreadNumber) && item.isNew == 1,
                    R.id.tvNew
                )
                .setGone(R.id.tvUnEnable, R.id.tvExpired,R.id.tvAboutToExpire,R.id.tvFree)

            // Only the video play route gets a status badge, and a null or closed status shows the
            // not-enabled badge.
            if (item.router == "app://app/babyOnline/videoPlay") {
                if (mSunShineBabyStatus != null && mSunShineBabyStatus.isOpen) {
                    mSunShineBabyStatus.apply {
                        // Free takes precedence over expiry. An expiredDay below 0 shows the
                        // expired badge, and 0 to 14 shows the about-to-expire badge with
                        // expiredDay+1 days, so 0 shows 1 and 14 shows 15. A value of 15 or more
                        // shows no badge.
                        if (isFree)
                            holder.setVisible(R.id.tvFree)
                        else if (expiredDay<0){
                            holder.setVisible(R.id.tvExpired)
                        }else if (expiredDay>=0 && expiredDay<15){
                            holder.setText(R.id.tvAboutToExpire,getString(R.string.baby_online_status_expired_in_day,expiredDay+1))
                                .setVisible(R.id.tvAboutToExpire)
                        }
                    }
                }else{
                    holder.setVisible(R.id.tvUnEnable)
                }
            }
        }
    }
}
