package com.renvivo.app.ui.home.teacher.workbench.adapter

import android.widget.ImageView
import com.renvivo.app.R
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.data.model.bean.ModuleBean
import com.bumptech.glide.Glide

/**
 * The modules of one category on the add page: icon, name and description, and a state button that
 * adds the module to the common ones; a module already common (isHot 1) shows as added and takes no tap.
 */
class CateModuleListAdapter : BaseAdapter<ModuleBean>(R.layout.item_cate_module_list) {

    override fun convert(holder: CustomViewHolder, item: ModuleBean, index: Int) {
        val isHot = item.isHot == 1
        holder.setText(R.id.tvName, item.name)
        holder.setText(R.id.tvDesc, item.desc)
        holder.setText(R.id.stvState, if (isHot) R.string.module_added else R.string.module_add)
        holder.getView<android.view.View>(R.id.stvState).isEnabled = !isHot
        Glide.with(context).load(item.favicon).placeholder(R.drawable.icon_placeholder)
            .into(holder.getView<ImageView>(R.id.ivIcon))
    }
}
