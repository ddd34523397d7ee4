/*
 * Gives BaseQuickAdapter the item layout id for FaceEnterRoleSelectModel rows, and convert binds
 * no fields to the holder.
 */
package com.renvivo.parents.adpater

import com.renvivo.parents.data.FaceEnterRoleSelectModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 已录入,角色选择
 */
class FaceEnterRoleSerlectAdapter(layout: Int) : BaseQuickAdapter<FaceEnterRoleSelectModel, BaseViewHolder>(layout) {

    override fun convert(holder: BaseViewHolder, item: FaceEnterRoleSelectModel) {

    }

}
