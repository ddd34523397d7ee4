/*
 * Shows each tag as "#name", and its selected flag sets both the view's selected state and the
 * text colour.
 */
package com.renvivo.app.ui.moment.adapter

import android.widget.TextView
import com.renvivo.app.R
import com.renvivo.app.data.model.bean.MomentTag
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The publish page's tags; a selected tag shows in the primary colour.
 */
class MomentTagAdapter(data: MutableList<MomentTag>) :
    BaseQuickAdapter<MomentTag, BaseViewHolder>(R.layout.item_moment_tag, data) {

    override fun convert(holder: BaseViewHolder, item: MomentTag) {
        holder.getView<TextView>(R.id.tvTag).apply {
            text = "#${item.name}"
            // The selected state is set on the view as well as through the explicit colour below.
            isSelected = item.isSelected
            setTextColor(context.getColor(if (item.isSelected) R.color.colorPrimary else R.color.moment_tag_normal))
        }
    }
}
