package com.renvivo.parents.adpater

import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renvivo.parents.R
import com.renvivo.parents.data.SelectParentRoleModel

/**
 * The relations a parent can pick (mother, father ...): one row with the relation's name each.
 */
class SelectRoleAdapter(@LayoutRes resLayout: Int) : BaseQuickAdapter<SelectParentRoleModel, BaseViewHolder>(resLayout) {
    override fun convert(holder: BaseViewHolder, item: SelectParentRoleModel) {
        holder.setText(R.id.tvRoleName, item.relationName)
    }
}
