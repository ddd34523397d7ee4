package com.renvivo.parents.adpater

import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renvivo.parents.data.BindCardModel

/**
 * Card numbers on a person's file: the same rows as InputCardAdapter.
 */
class AddPersonalInputCardAdapter(@LayoutRes resLayout: Int) : BaseQuickAdapter<BindCardModel, BaseViewHolder>(resLayout) {
    override fun convert(holder: BaseViewHolder, item: BindCardModel) {
        bindCardRow(holder, item)
    }
}
