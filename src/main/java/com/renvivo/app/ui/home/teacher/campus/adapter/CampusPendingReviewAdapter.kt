package com.renvivo.app.ui.home.teacher.campus.adapter

import com.renvivo.app.R
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.ext.getTimeSpanByNow
import com.renvivo.app.data.model.bean.campus.AuditInfo

/** The items waiting for the teacher's review on the campus page: title and when (time in seconds). */
class CampusPendingReviewAdapter : BaseAdapter<AuditInfo>(R.layout.item_campus_pending_review) {

    override fun convert(holder: CustomViewHolder, item: AuditInfo, index: Int) {
        holder.setText(R.id.tvTitle, item.title)
        holder.setText(R.id.tvTime, getTimeSpanByNow(item.time * 1000))
    }
}
