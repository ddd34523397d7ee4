/*
 * Renders each StudentInfo in the baby-switch list, styling the row whose studentID equals the
 * shared studentID as the current one, then setting the name.
 */
package com.renvivo.app.ui.my.adapter

import com.renvivo.app.R
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.ext.getColor
import com.renvivo.app.app.ext.studentID
import com.renvivo.app.data.model.bean.login.StudentInfo

class SwitchBabyAdapter : BaseAdapter<StudentInfo>(R.layout.item_my_switch_baby) {

    override fun convert(holder: CustomViewHolder, item: StudentInfo, index: Int) {
        // Both branches set colour, check icon and clickability, so a recycled row never keeps the
        // previous item's state; the current row alone is made non-clickable.
        if (studentID == item.studentID) {
            holder.setTextColor(R.id.tvName, getColor(R.color.colorPrimary))
            holder.setGoneOrVisible(R.id.ivChecked, false)
            holder.itemView.isClickable = false
        } else {
            holder.setTextColor(R.id.tvName, getColor(R.color.ff333333))
            holder.setGoneOrVisible(R.id.ivChecked, true)
            holder.itemView.isClickable = true
        }

        holder.setText(R.id.tvName, item.studentName)
    }
}
