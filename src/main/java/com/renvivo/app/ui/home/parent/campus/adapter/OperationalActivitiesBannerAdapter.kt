/*
 * Binds a mixed banner list in which each page is either a BannerInfo operational activity or a
 * FamilyTask. Both types share one layout, and each bind shows or hides the title, content and
 * start views to suit its type. A click opens the activity url or the task screen and reports a
 * click event. A view event is reported the first time each title is bound, and reportMap tracks
 * those titles across rebinds. Items of any other type are not bound at all.
 */
package com.renvivo.app.ui.home.parent.campus.adapter

import android.view.View
import android.widget.ImageView
import com.renvivo.app.R
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.ext.getString
import com.renvivo.app.app.ext.setImageUrl
import com.renvivo.app.app.ext.string2String
import com.renvivo.app.app.utils.JumpUtils
import com.renvivo.app.app.utils.image.ThumbnailUtils
import com.renvivo.app.data.model.bean.BannerInfo
import com.renvivo.app.data.model.bean.parenttask.FamilyTask
import com.renvivo.base.ext.util.setOnClick
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

class OperationalActivitiesBannerAdapter : BaseBannerAdapter<Any>() {

    /**
     * Keys are titles and values are the position where each title was first seen, but only key
     * presence is checked. Each title is therefore reported as viewed once per adapter instance,
     * and pages that share a title share one report.
     */
    private val reportMap = mutableMapOf<String, Any>()

    override fun getLayoutId(viewType: Int): Int =
        R.layout.banner_parent_operational_activity_info

    override fun bindData(holder: BaseViewHolder<Any>?, data: Any?, position: Int, pageSize: Int) {
        if (data is BannerInfo) {
            holder?.findViewById<ImageView>(R.id.iv)?.let { imageView ->
                imageView.setImageUrl(ThumbnailUtils.getBannerThumbnailUrl(data.activityImg))
                // When activityUrl is null the click does nothing, and no click event is reported
                // either.
                setOnClick(imageView) {
                    data.activityUrl?.let {
                        JumpUtils.jump(imageView.context, it)
                        EventReport.CAMPUS_XBANNER_CLICK.report(
                            "title" to data.title,
                            "isOperationalActivity" to true
                        )
                    }
                }
                // These lines hide the task-only views and clear the start icon listener, because
                // a holder last bound to a FamilyTask would otherwise keep them.
                holder.setVisibility(R.id.tvTitle, View.GONE)
                holder.setVisibility(R.id.tvContent, View.GONE)
                holder.setVisibility(R.id.ivStart, View.GONE)
                holder.setOnClickListener(R.id.ivStart, null)
                // A banner with a null title never sends a view report.
                data.title?.let {
                    if (!reportMap.containsKey(it)) {
                        reportMap[it] = position
                        EventReport.CAMPUS_XBANNER_VIEW.report(
                            "title" to data.title,
                            "isOperationalActivity" to true
                        )
                    }
                }
            }
        } else if (data is FamilyTask) {
            holder?.findViewById<ImageView>(R.id.iv)?.let { imageView ->
                imageView.setImageResource(R.drawable.bg_banner_parent_task);
                // Both the image and the start icon open the task, and the id is passed as a
                // string.
                setOnClick(imageView, holder.findViewById<View>(R.id.ivStart)) {
                    JumpUtils.rnBabyTask(imageView.context, data.id.toString())
                    EventReport.CAMPUS_XBANNER_CLICK.report(
                        "title" to data.title,
                        "isOperationalActivity" to false
                    )
                }
                holder.setText(R.id.tvTitle, data.title)
                // The end date is reformatted to MM-dd HH:mm. A null endDate fills the content
                // string's slot with an empty string.
                holder.setText(
                    R.id.tvContent, getString(
                        R.string.parent_home_banner_content,
                        data.endDate?.let {
                            string2String(
                                it,
                                toPattern = "MM-dd HH:mm",
                            )
                        } ?: ""
                    )
                )
                // These lines restore the views that a BannerInfo bind hides.
                holder.setVisibility(R.id.tvTitle, View.VISIBLE)
                holder.setVisibility(R.id.tvContent, View.VISIBLE)
                holder.setVisibility(R.id.ivStart, View.VISIBLE)
                // This uses the same map as the banner branch, so a BannerInfo and a FamilyTask
                // with equal titles are reported as viewed only once between them.
                data.title?.let {
                    if (!reportMap.containsKey(it)) {
                        reportMap[it] = position
                        EventReport.CAMPUS_XBANNER_VIEW.report(
                            "title" to data.title,
                            "isOperationalActivity" to false
                        )
                    }
                }
            }
        }
    }
}
