/*
 * Shows one class's name and a summary line built from its error, normal and no-temperature
 * counts.
 */
package com.renvivo.parents.adpater

import android.text.Html

import androidx.annotation.LayoutRes

import com.renvivo.parents.RenvivoAppction
import com.renvivo.parents.R
import com.renvivo.parents.data.ClassStaticsModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ClassHealthStatisticsAdapter(@LayoutRes resLayout:Int):BaseQuickAdapter<ClassStaticsModel,BaseViewHolder>(resLayout) {
    override fun convert(holder: BaseViewHolder, item: ClassStaticsModel) {
        holder.setText(R.id.tvClassName,item.className)
        //内容
        var classInfo=String.format(RenvivoAppction.getApplication().getString(R.string.class_statistics_info),item.errNum,item.normalNum,item.noTemperatureCount)
        // The formatted string is parsed as HTML, so markup in the string resource styles the
        // counts instead of appearing as text.
        holder.setText(R.id.tvClassInfo,Html.fromHtml(classInfo))
    }
}
