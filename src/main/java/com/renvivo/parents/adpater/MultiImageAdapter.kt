/*
 * Shows a picture grid with two cell types: camera cells (type 0) and image cells (type 1). It
 * keeps its own ordered selection list apart from the item data. select, cancle and
 * setDefaultSelected change that list and redraw the whole grid. convert reads the list to number
 * each selected image by its place in it. A check-button tap only reports the position and item to
 * the listener from setOnIndicatorClickLienter, so the listener decides whether to call select.
 */
package com.renvivo.parents.adpater

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.renvivo.parents.R
import com.renvivo.parents.data.MultiImageModel
import com.renvivo.parents.view.SquareFrameLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.io.File

class MultiImageAdapter(
    var ctx: Context, var showCamera: Boolean
) :
    BaseMultiItemQuickAdapter<MultiImageModel, BaseViewHolder>(null) {

    private var showSelectIndicator = true
    /**
     * Order matters here because an image's index plus one is the number drawn on its indicator.
     * Lookups depend on how MultiImageModel defines equality.
     */
    private val mSelectedImages =
        ArrayList<MultiImageModel>()
    private var onIndicatorClickLienter: OnIndicatorClickLienter? = null

    interface OnIndicatorClickLienter {
        fun onIndicatorClick(pos: Int, model: MultiImageModel)
    }

    init {
        // The type of each item comes from MultiImageModel, so it must be 0 or 1 to match one of
        // these layouts.
        addItemType(0, R.layout.mis_list_item_camera)
        addItemType(1, R.layout.mis_list_item_image)
    }

    fun showSelectIndicator(showSelectIndicator: Boolean) {
        this.showSelectIndicator = showSelectIndicator
    }

    override fun convert(holder: BaseViewHolder, item: MultiImageModel) {
        val type = holder.itemViewType
        when (type) {
            // Camera cells need no binding here.
            0 -> {
            }
            1 -> {
                val path = item.localImgPath
                val rootView = holder.getView<SquareFrameLayout>(R.id.rootView)
                val image = holder.getView<ImageView>(R.id.image)
                val indicator = holder.getView<TextView>(R.id.checkmark)
                val btnCheck = holder.getView<RelativeLayout>(R.id.rl_check_btn)
                val mask = holder.getView<View>(R.id.mask)
                if (showSelectIndicator) {
                    indicator.visibility = View.VISIBLE
                    btnCheck.visibility = View.VISIBLE
                    // For example, the third image selected sits at index 2, so its indicator
                    // shows "3". An unselected image gets -1 and takes the else branch.
                    val pos = mSelectedImages.indexOf(item)
                    if (pos >= 0) {
                        indicator.setBackgroundResource(R.drawable.shape_mis_btn_selected)
                        val s = pos + 1
                        // From 100 on the count has three digits, so the text is
                        // shrunk from 12sp to 10sp.
                        if (s >= 100) {
                            indicator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
                        } else {
                            indicator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                        }
                        indicator.text = "" + s
                        mask.visibility = View.GONE
                    } else {
                        indicator.setBackgroundResource(R.drawable.default_iamge_photo)
                        indicator.text = ""
                        mask.visibility = View.GONE
                    }
                } else {
                    indicator.visibility = View.GONE
                    btnCheck.visibility = View.GONE
                }
                // This stores the position as it was at bind time.
                rootView.tag = holder.adapterPosition
                btnCheck.setOnClickListener(View.OnClickListener {
                    if (onIndicatorClickLienter != null) {
                        // holder.adapterPosition is read when the click happens, not at bind time,
                        // so the reported position follows later moves of the row.
                        onIndicatorClickLienter!!.onIndicatorClick(
                            holder.adapterPosition, item
                        )
                    }
                })
                val file = File(path)
                // A path with no file behind it shows the loading drawable directly and skips
                // Glide. Existing files are loaded downscaled to 200x200.
                if (file.exists()) {
                    Glide.with(ctx)
                        .load(file.absolutePath)
                        .apply(RequestOptions().placeholder(R.drawable.shape_loading_bg).override(200, 200))
                        .into(image)
                } else {
                    image.setImageResource(R.drawable.shape_loading_bg)
                }
            }
        }
    }

    fun isShowCamera(): Boolean {
        return showCamera
    }

    /**
     * This toggles membership. The whole grid is redrawn because removing one entry shifts the
     * numbers of every later selection.
     */
    fun select(model: MultiImageModel) {
        if (mSelectedImages.contains(model)) {
            mSelectedImages.remove(model)
        } else {
            mSelectedImages.add(model)
        }
        notifyDataSetChanged()
    }

    fun cancle() {
        mSelectedImages.clear()
        notifyDataSetChanged()
    }

    /**
     * This makes the selection match resultList. Entries not in resultList are removed, and the
     * kept ones keep their order and numbers. New ones are then appended in resultList order. For
     * example, a selection of [A, B] with resultList [C, B] becomes [B, C].
     */
    fun setDefaultSelected(resultList: List<MultiImageModel>) {
        val mRemoveSelectedImages = ArrayList<MultiImageModel>()
        for (model in mSelectedImages) {
            if (!resultList.contains(model)) {
                mRemoveSelectedImages.add(model)
            }
        }
        if (mRemoveSelectedImages.size > 0) {
            mSelectedImages.removeAll(mRemoveSelectedImages)
        }
        for (model in resultList) {
            if (!mSelectedImages.contains(model)) {
                mSelectedImages.add(model)
            }
        }
        // When resultList is non-empty, all its items end up selected, so the size check holds and
        // the grid is redrawn in both branches.
        if (resultList.isEmpty()) {
            mSelectedImages.clear()
            notifyDataSetChanged()
        } else if (mSelectedImages.size > 0) {
            notifyDataSetChanged()
        }
    }

    fun setOnIndicatorClickLienter(onIndicatorClickLienter: OnIndicatorClickLienter) {
        this.onIndicatorClickLienter = onIndicatorClickLienter
    }
}
