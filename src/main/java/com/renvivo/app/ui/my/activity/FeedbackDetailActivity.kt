/*
 * Shows one feedback record fetched by id: its text, a label shown only when a log URL is present,
 * and its images as square thumbnails in a four-column grid. Tapping a thumbnail opens an image
 * viewer. loadSir covers the container with loading, error or success states. The error callback
 * passed to getFeedbackDetail switches to error, and the detailData observer switches to success
 * and fills the views. The same load runs at start and on retry.
 */
package com.renvivo.app.ui.my.activity

import android.os.Bundle
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.event.observeInActivity
import com.renvivo.app.app.ext.getDp
import com.renvivo.app.app.ext.init
import com.renvivo.app.app.ext.loadServiceInit
import com.renvivo.app.app.ext.showError
import com.renvivo.app.app.ext.showLoading
import com.renvivo.app.app.ext.showRecycleImageViewer
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.databinding.ActivityMyFeedbackDetailBinding
import com.renvivo.app.ui.my.viewmodel.FeedbackViewModel
import com.renvivo.base.ext.util.getAppScreenWidth
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import org.json.JSONObject

class FeedbackDetailActivity : BaseActivity<FeedbackViewModel, ActivityMyFeedbackDetailBinding>() {
    override fun getPageCustomProperties(): JSONObject = HinaDataUtils.getProperties("问题反馈详情")

    @JvmField
    var id = ""
    private lateinit var mAdapter: BaseQuickAdapter<String, BaseViewHolder>
    private var mItemWidth: Int = 0

    override fun initView(savedInstanceState: Bundle?) {
        mBind.titleBar.bar.setTitle(getString(R.string.feedback_detail))

        // Retry repeats the initial load: the loading state, then the same request with the same
        // error handler.
        loadSir = mBind.clContainer.loadServiceInit {
            //点击重试时触发的操作
            loadSir.showLoading()
            mViewModel.getFeedbackDetail(id) {
                loadSir.showError()
            }
        }

        setupRecyclerView()
        initData()
    }

    private fun initData() {
        loadSir.showLoading()
        mViewModel.getFeedbackDetail(id) {
            loadSir.showError()
        }
        //item width
        mItemWidth = (getAppScreenWidth() - getDp(32)) / 4
    }

    private fun setupRecyclerView() {
        mAdapter = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_feedback_img) {
            override fun convert(holder: BaseViewHolder, item: String) {
                // Cells are forced square at mItemWidth, which stays 0 until initData computes it.
                holder.itemView.updateLayoutParams<RecyclerView.LayoutParams> {
                    width = mItemWidth
                    height = mItemWidth
                }
                Glide.with(context)
                    .load(item)
                    .placeholder(R.color.F3F3F3)
                    .error(R.drawable.load_moment_image_error)
                    .transform(CenterCrop(), RoundedCorners(getDp(4)))
                    .into(holder.getView<ImageView>(R.id.ivPic))
            }
        }
        mAdapter.setOnItemClickListener { _, _, position ->
            showRecycleImageViewer(
                this,
                mAdapter.data,
                position,
                mBind.rv,
                R.id.ivPic
            )
        }
        mBind.rv.init(GridLayoutManager(this, 4), mAdapter)
    }

    override fun createObserver() {
        mViewModel.detailData.observeInActivity(this) {
            loadSir?.showSuccess()
            mBind.tvContent.text = it.content
            mBind.tvUploadState.isVisible = it.logUrl.isNotEmpty()
            // setList replaces the whole image list, so a repeated load does not append
            // duplicates.
            mAdapter.setList(it.images)
        }
    }
}
