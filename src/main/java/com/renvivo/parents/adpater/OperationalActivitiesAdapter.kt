/*
 * Binds each operational activity to a list row whose layout the caller passes to the constructor.
 * The title and intro go into the two text views. Glide loads the image, cropped to a circle, into
 * the avatar view, using the context that BaseQuickAdapter provides.
 */
package com.renvivo.parents.adpater

import android.widget.ImageView

import com.renvivo.parents.R
import com.renvivo.parents.data.OperationalActivitiesMsgModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class OperationalActivitiesAdapter : BaseQuickAdapter<OperationalActivitiesMsgModel, BaseViewHolder> {
    constructor(layout: Int) : super(layout)

    override fun convert(holder: BaseViewHolder, item: OperationalActivitiesMsgModel) {
        holder.setText(R.id.tv_title,item.title)
        holder.setText(R.id.tv_description,item.intro)

        val ivAvatar = holder.getView<ImageView>(R.id.iv_avatar)
        Glide.with(context)
                .load(item.image)
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .into(ivAvatar)
    }
}
