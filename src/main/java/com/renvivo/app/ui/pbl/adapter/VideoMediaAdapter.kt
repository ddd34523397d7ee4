/*
 * Shows the chosen local media as rows with name, size, duration and thumbnail, and lets the user
 * reorder, delete or preview them. Rows move only by dragging. A finished drag rebinds every row,
 * because each row's click handlers capture the position they were bound at. A delete from either
 * the row button or the full-screen preview removes the item from the adapter's list and then
 * calls onMediaFileChange. A reorder does not call it.
 */
package com.renvivo.app.ui.pbl.adapter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.renvivo.app.R
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.common.GlideEngine
import com.renvivo.app.app.ext.formatFileSize
import com.renvivo.app.app.ext.formatDuration
import com.renvivo.app.app.utils.image.albumStyle
import com.chad.library.adapter.base.listener.OnItemDragListener
import com.chad.library.adapter.base.module.DraggableModule
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener

class VideoMediaAdapter(
    val onMediaFileChange: () -> Unit
) :
    BaseAdapter<LocalMedia>(R.layout.item_pbl_add_materials), DraggableModule {

    init {
        // Items are reordered only by dragging the handle view
        with(draggableModule) {
            isDragEnabled = true
            // With long-press dragging off, a drag can start only from the toggle view set below.
            isDragOnLongPressEnabled = false
            toggleViewId = R.id.ivDragView
            setOnItemDragListener(object : OnItemDragListener {
                override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder?, pos: Int) {}
                override fun onItemDragMoving(
                    source: RecyclerView.ViewHolder?,
                    from: Int,
                    target: RecyclerView.ViewHolder?,
                    to: Int
                ) {
                }

                override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
                    // Rebinding all rows refreshes the positions captured in convert; without it,
                    // delete and preview would act on a row's old index after a move.
                    notifyDataSetChanged()
                }
            })
        }
    }

    override fun convert(holder: CustomViewHolder, item: LocalMedia, position: Int) {
        holder.setText(R.id.tvFileName, item.fileName)
            .setText(R.id.tvFileSize, formatFileSize(item.size))
            .setText(R.id.tvDuration, formatDuration(item.duration / 1000))
            .setImageUrl(
                R.id.ivPic, item.realPath, R.drawable.icon_cloud_file_video
            )
            .setOnClick(R.id.ivDel) {
                // The position bound at convert time picks the item, which is why a drag must
                // rebind rows.
                removeAt(position)
                onMediaFileChange()
            }
            .setOnItemClick {
                // The preview opens at this row's index.
                previewVideo(position)
            }
    }

    private fun previewVideo(position: Int) {
        // The preview is given the adapter's own data list, so the preview's page index matches
        // the adapter position used by removeAt.
        PictureSelector.create(context)
            .openPreview()
            .setImageEngine(GlideEngine.createGlideEngine())
            .setExternalPreviewEventListener(object : OnExternalPreviewEventListener {
                override fun onPreviewDelete(index: Int) {
                    // Deleting inside the preview removes the entry shown on the current page, the
                    // same as the row's delete button.
                    removeAt(index)
                    onMediaFileChange()

                }

                override fun onLongPressDownload(context: Context, media: LocalMedia): Boolean {
                    return false
                }
            })
            .setSelectorUIStyle(albumStyle)
            .startActivityPreview(
                position,
                true,
                data as ArrayList<LocalMedia>
            )
    }

}
