/*
 * Renders each InstInfo in the school-switch list, styling the row whose instID equals the shared
 * schoolId as the current one, then setting the name.
 */
package com.renvivo.app.ui.my.adapter

import com.renvivo.app.R
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.ext.getColor
import com.renvivo.app.app.ext.schoolId
import com.renvivo.app.data.model.bean.login.InstInfo

class SwitchSchoolAdapter : BaseAdapter<InstInfo>(R.layout.item_my_switch_school) {

    override fun convert(holder: CustomViewHolder, item: InstInfo, index: Int) {
        // Every field is set in both branches so recycled rows are reset; setGone receives false
        // only for the matching school, whose row is non-clickable.
        if (schoolId == item.instID) {
            holder.setTextColor(R.id.tvName, getColor(R.color.colorPrimary))
            holder.setGone(R.id.ivChecked, false)
            holder.itemView.isClickable = false
        } else {
            holder.setTextColor(R.id.tvName, getColor(R.color.ff333333))
            holder.setGone(R.id.ivChecked, true)
            holder.itemView.isClickable = true
        }

        holder.setText(R.id.tvName, item.name)
    }
}
