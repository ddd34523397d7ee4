/*
 * A bottom-sliding menu popup that lists the given strings in a RecyclerView and reports the
 * tapped index and text through onMenuItemClick. A separate cancel button dismisses the popup and
 * then calls onCancel. Tapping a menu item also dismisses the popup before the callback runs, and
 * onCancel is not called in that case.
 */
package com.renvivo.app.app.weight.popu.common

import android.content.Context
import android.view.View
import android.view.animation.Animation
import com.renvivo.app.R
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.databinding.PopuBottomMenuBinding
import com.allen.library.shape.ShapeTextView
import com.blankj.utilcode.util.SizeUtils
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

class BottomMenuPopup(private val context: Context, private val data: MutableList<String>, private val onCancel: (() -> Unit)? = null, private val onMenuItemClick: ((Int, String) -> Unit)? = null) : BasePopupWindow(context) {

    init {
        setContentView(R.layout.popu_bottom_menu)
        setBackPressEnable(true)
        setOutSideDismiss(true)
        // Set after setOutSideDismiss(true); whether this changes outside-tap dismissal depends on
        // BasePopupWindow.
        isOutSideTouchable = false
        setOverlayNavigationBar(true)
    }

    private lateinit var mBinding: PopuBottomMenuBinding
    override fun onViewCreated(contentView: View) {
        mBinding = PopuBottomMenuBinding.bind(contentView)
        mBinding.tvCancel.setOnClickListener {
            // Dismissal happens before the callback, so onCancel runs while the popup is already
            // closing.
            dismiss()
            onCancel?.invoke()
        }

        mBinding.recyclerView.setHasFixedSize(true)
        val adapter = object : BaseAdapter<String>(R.layout.item_popu_bottom_menu, data) {
            override fun convert(holder: CustomViewHolder, data: String, position: Int) {
                val tv = holder.getView<ShapeTextView>(R.id.tvContent)
                tv.text = data
                // Only the first row is reshaped, with 8dp rounded top-left and top-right corners,
                // so the list's top edge is rounded.
                if (position == 0) {
                    tv.shapeBuilder?.setShapeCornersTopLeftRadius(SizeUtils.dp2px(8f).toFloat())?.setShapeCornersTopRightRadius(SizeUtils.dp2px(8f).toFloat())
                        ?.into(tv)
                }
            }
        }
        adapter.setOnItemClickListener { _, _, position ->
            dismiss()
            // The item is read from the adapter by the clicked position, so the index and text
            // passed on match the same row.
            onMenuItemClick?.invoke(position, adapter.getItem(position))
        }
        mBinding.recyclerView.adapter = adapter
    }

    override fun onCreateShowAnimation(width: Int, height: Int): Animation {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.FROM_BOTTOM).toShow()
    }

    override fun onCreateDismissAnimation(width: Int, height: Int): Animation {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.TO_BOTTOM).toDismiss()
    }
}
