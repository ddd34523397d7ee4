package com.renvivo.app.ui.home.teacher.workbench.adapter

import android.widget.ImageView
import com.renvivo.app.R
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.data.model.bean.ModuleBean
import com.bumptech.glide.Glide

/** The common (hot) modules on the add page: icon and name, with a delete mark to take one out. */
class HotModuleAdapter : BaseAdapter<ModuleBean>(R.layout.item_hot_module) {

    override fun convert(holder: CustomViewHolder, item: ModuleBean, index: Int) {
        holder.setText(R.id.tvName, item.name)
        Glide.with(context).load(item.favicon).placeholder(R.drawable.icon_placeholder)
            .into(holder.getView<ImageView>(R.id.ivIcon))
    }
}
