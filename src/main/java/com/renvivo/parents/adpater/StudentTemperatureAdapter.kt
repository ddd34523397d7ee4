package com.renvivo.parents.adpater

import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renvivo.parents.R
import com.renvivo.parents.data.ClassTemperatureModelInfo

/**
 * The classes whose temperatures can be looked at: one row with the class name each.
 */
class StudentTemperatureAdapter(@LayoutRes resLayout: Int) : BaseQuickAdapter<ClassTemperatureModelInfo, BaseViewHolder>(resLayout) {
    override fun convert(holder: BaseViewHolder, item: ClassTemperatureModelInfo) {
        holder.setText(R.id.tvClassName, item.className)
    }
}
