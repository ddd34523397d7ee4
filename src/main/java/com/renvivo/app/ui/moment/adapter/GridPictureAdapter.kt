/*
 * Shows chosen local media as centre-cropped thumbnails in a grid through Glide.
 * getDefItemViewType gives a leading camera slot its own type when isDisplayCamera is set. It
 * sorts the other items by MIME type into video, audio or image. convert binds every item the same
 * way, whatever its type.
 */
package com.renvivo.app.ui.moment.adapter

import android.net.Uri
import android.widget.ImageView
import com.renvivo.app.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia

class GridPictureAdapter (data: MutableList<LocalMedia>) :BaseQuickAdapter<LocalMedia, BaseViewHolder>(
    R.layout.item_moment_grid_pic_sel, data,
) {
    /**
     * 是否使用Camera
     */
    var isDisplayCamera = false

    /**
     * Type codes returned by getDefItemViewType.
     */
    val ADAPTER_TYPE_CAMERA = 1
    val ADAPTER_TYPE_IMAGE = 2
    val ADAPTER_TYPE_VIDEO = 3
    val ADAPTER_TYPE_AUDIO = 4

    override fun getDefItemViewType(position: Int): Int {
        if (isDisplayCamera && position == 0) {
            return ADAPTER_TYPE_CAMERA
        }
        // With the camera slot shown, adapter positions are shifted by one. Position 3 reads
        // data[2], and position 0 never reaches this line.
        val pos = if (isDisplayCamera) position - 1 else position
        val mimeType = data[pos].mimeType
        // 根据媒体资源判定类型
        return if (PictureMimeType.isHasVideo(mimeType)) {
            ADAPTER_TYPE_VIDEO
        } else if (PictureMimeType.isHasAudio(mimeType)) {
            ADAPTER_TYPE_AUDIO
        } else {
            ADAPTER_TYPE_IMAGE
        }
    }

    override fun convert(holder: BaseViewHolder, item: LocalMedia) {
        Glide.with(context)
            .load(if (PictureMimeType.isContent(item.path)) Uri.parse(item.path) else item.path)
            .placeholder(R.drawable.ps_image_placeholder)
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .into(holder.getView<ImageView>(R.id.ivPic))
    }
}
