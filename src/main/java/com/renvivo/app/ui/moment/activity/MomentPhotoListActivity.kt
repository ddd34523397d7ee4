/*
 * Shows a moment's photos as a three-column grid of thumbnails and opens a full-size viewer on
 * tap. Both lists must be filled before initView runs: urls feeds the grid once, through setList.
 * Tapping a cell passes its position into originUrls, so the two lists have to hold the same
 * photos in the same order.
 */
package com.renvivo.app.ui.moment.activity

import android.os.Bundle
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.ext.getDp
import com.renvivo.app.app.ext.showRecycleImageViewer
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.image.ThumbnailUtils
import com.renvivo.app.databinding.ActivityMomentPhotoListBinding
import com.renvivo.base.viewmodel.BaseViewModel
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import org.json.JSONObject

class MomentPhotoListActivity : BaseActivity<BaseViewModel, ActivityMomentPhotoListBinding>() {

    /**
     * Image URLs for the grid cells; each one is turned into a thumbnail URL before loading.
     */
    @JvmField
    var urls: MutableList<String> = ArrayList()
    /**
     * Full-size image URLs for the viewer, matched to urls by index.
     */
    @JvmField
    var originUrls: MutableList<String> = ArrayList()

    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("动态图片列表")
    }

    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.setTitle(getString(R.string.moment_photo_details))

        val adapter = object : BaseAdapter<String>(R.layout.item_moment_photo_list) {
            override fun convert(holder: CustomViewHolder, item: String, index: Int) {
                holder.setImageUrl(
                    R.id.ivImage,
                    ThumbnailUtils.getThumbnailUrl(item),
                    R.drawable.load_moment_image_error
                )
            }
        }
        // Three columns with 4dp gaps; false keeps the gaps off the outer edges of the grid.
        mBind.recyclerView.addItemDecoration(
            GridSpacingItemDecoration(
                3,
                getDp(4),
                false
            )
        )
        mBind.recyclerView.adapter = adapter
        adapter.setList(urls)
        // The viewer gets the RecyclerView and the image view id so it can work with the tapped
        // cell's image view.
        adapter.setOnItemClickListener { _, _, position ->
            showRecycleImageViewer(
                this@MomentPhotoListActivity,
                originUrls,
                position,
                mBind.recyclerView,
                R.id.ivImage
            )
        }
    }

}
