package com.renvivo.app.ui.home.teacher.workbench.adapter

import android.widget.ImageView
import com.renvivo.app.R
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.data.model.bean.ModuleBean
import com.bumptech.glide.Glide

/** The common modules on the workbench settings page, one a row, dragged to sort and swiped to remove. */
class WorkbenchSetAdapter : BaseAdapter<ModuleBean>(R.layout.item_workbench_set) {

    override fun convert(holder: CustomViewHolder, item: ModuleBean, index: Int) {
        holder.setText(R.id.tvName, item.name)
        Glide.with(context).load(item.favicon).placeholder(R.drawable.icon_placeholder)
            .into(holder.getView<ImageView>(R.id.ivIcon))
    }
}
