/*
 * Shows health statistics as a mixed list of header rows (type 0) and per-person rows (type 1),
 * each with its own layout registered in init. convert branches on the holder's view type. Headers
 * get only headName. Person rows show the leave label, a team-teacher change note, a circular
 * avatar, the student name and a temperature whose colour follows isNormal.
 */
package com.renvivo.parents.adpater

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.renvivo.parents.RenvivoAppction
import com.renvivo.parents.R
import com.renvivo.parents.data.HealthStatisticsModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class HealthStatisticsAdapter() : BaseMultiItemQuickAdapter<HealthStatisticsModel, BaseViewHolder>() {

    init {
        addItemType(0, R.layout.adapter_health_statistics)
        addItemType(1, R.layout.adapter_health_tem_item)

    }

    override fun convert(holder: BaseViewHolder, item: HealthStatisticsModel) {
        // Only the two types registered in init are bound; any other view type is left untouched.
        when (holder.itemViewType) {
            0 -> holder.setText(R.id.tvHeadInfo, item.headName)
            1 -> {
                if (item.isLeave)
                    // The leave label is shown only when isLeave is true.
                    holder.setGone(R.id.tvLeave, false)
                else
                    holder.setGone(R.id.tvLeave, true)
                val tvChangeTeacehrName = holder.getView<TextView>(R.id.tvChangeTeacehrName)
                // The teacher note appears only when source equals 15; any other value hides it.
                if (item.source == 15) {
                    tvChangeTeacehrName.visibility = View.VISIBLE
                    val format = RenvivoAppction.getApplication().getString(R.string.changeTeamTeacher)
                    // addTeacherName is formatted into the changeTeamTeacher string taken from the
                    // application, so that string must contain a matching placeholder.
                    tvChangeTeacehrName.text = String.format(format, item.addTeacherName)
                } else
                    tvChangeTeacehrName.visibility = View.GONE
                Glide.with(context).load(item.avatar)
                        .apply(RequestOptions.bitmapTransform(CircleCrop()))
                        .placeholder(if (item.isTeacher) R.drawable.teacher_default_avatar else R.drawable.parent_default_avatar)
                        .into(holder.getView<ImageView>(R.id.ivAvatar))
                holder.setText(R.id.tvStudentName, item.studentName)
                val tvTemNum = holder.getView<TextView>(R.id.tvTemNum)
                holder.setText(R.id.tvTemNum, item.temNum)
                // The temperature text takes one of two fixed colours, chosen by isNormal on each
                // bind, so recycled rows never keep the old colour.
                if (item.isNormal) tvTemNum.setTextColor(Color.parseColor("#FF73D737"))
                else tvTemNum.setTextColor(Color.parseColor("#FFFB6969"))
            }


        }
    }
}
