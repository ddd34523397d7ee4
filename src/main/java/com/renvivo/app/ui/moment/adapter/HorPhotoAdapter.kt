/*
 * Shows selected photos and videos in a horizontal row as rounded, centre-cropped thumbnails. Each
 * item has a delete icon, and a play icon appears only for mp4 videos.
 */
package com.renvivo.app.ui.moment.adapter

import android.net.Uri
import android.widget.ImageView
import com.renvivo.app.R
import com.renvivo.app.app.ext.getDp
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia

class HorPhotoAdapter(data: ArrayList<LocalMedia>) :
    BaseQuickAdapter<LocalMedia, BaseViewHolder>(R.layout.item_moment_hor_image, data) {
    private val TYPE_CAMERA = 1
    private val TYPE_PICTURE = 2
    private fun isShowAddItem(position: Int): Boolean {
        return position == data.size
    }

    override fun convert(holder: BaseViewHolder, item: LocalMedia) {

        holder.setVisible(R.id.ivDel,true)
        // Compares against the exact string "video/mp4", so other video MIME types show no play
        // icon.
        holder.setGone(R.id.ivPlay,item.mimeType != "video/mp4")
        Glide.with(context)
            .load(
                if (PictureMimeType.isContent(item.availablePath) && !item.isCut
                    && !item.isCompressed
                ) {
                    Uri.parse(item.availablePath)
                } else {
                    item.availablePath
                }
            )
            .placeholder(R.color.F3F3F3)
            .transform(CenterCrop(), RoundedCorners(getDp(4)))
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(holder.getView<ImageView>(R.id.ivPic))
    }
}
