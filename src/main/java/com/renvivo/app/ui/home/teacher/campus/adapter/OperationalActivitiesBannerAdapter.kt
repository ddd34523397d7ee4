/*
 * Banner adapter for campus operational activity grids. Each page loads a banner thumbnail of the
 * item's image into one ImageView. A tap opens the item's link and reports two click events.
 */
package com.renvivo.app.ui.home.teacher.campus.adapter

import android.widget.ImageView

import com.renvivo.app.R
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.ext.setImageUrl
import com.renvivo.app.app.utils.JumpUtils
import com.renvivo.app.app.utils.image.ThumbnailUtils
import com.renvivo.app.data.model.bean.discover.OperationGrids
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

/**
 * 校园经营活动Banner
 */
class OperationalActivitiesBannerAdapter : BaseBannerAdapter<OperationGrids>() {

    override fun bindData(holder: BaseViewHolder<OperationGrids>?, item: OperationGrids?, position: Int, pageSize: Int) {
        val iv = holder?.findViewById<ImageView>(R.id.iv)
        // A null item passes a null image to the thumbnail helper, so the view may end up with no
        // picture.
        val thumbnailUrl = ThumbnailUtils.getBannerThumbnailUrl(item?.img)
        iv?.setImageUrl(thumbnailUrl)

        // A tap does nothing when the item or its link is null. Otherwise it jumps first, then
        // reports the workbench banner event and the campus banner event carrying the item title.
        iv?.setOnClickListener {
            item?.let {
                it.link?.let { link ->
                    //工作台bannerURL跳转
                    JumpUtils.jump(link)
                    EventReport.WORKBENCH_BANNER.report()
                    // 校园banner-点击校园banner
                    EventReport.CAMPUS_BANNER_CLICK.report("title" to it.title)
                }
            }
        }
    }


    override fun getLayoutId(viewType: Int) = R.layout.banner_work_index
}
