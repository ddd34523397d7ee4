/*
 * Shows a small fixed-size popup, inflated from a layout and anchored below a given view, that
 * closes only through its own dismiss icon. The constructor does all the setup, so callers only
 * need to call show.
 */
package com.renvivo.parents.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import com.renvivo.parents.R
import com.renvivo.parents.utils.DensityUtils

class FlowerTipsPopWindow (ctx:Context) : PopupWindow(ctx){


    private val mContentView: View = LayoutInflater.from(ctx).inflate(R.layout.pop_flower_layout, null)

    init {
        contentView = mContentView
        // dp2px keeps the 112 by 52 dp box the same physical size on screens of any density.
        width = DensityUtils.dp2px(112f)
        height = DensityUtils.dp2px(52f)
        // With a null background drawable, no default frame is drawn behind the inflated layout.
        setBackgroundDrawable(null);

        // 当为true时, 第一次点击消失, 之后才处理点击事件
        this.isFocusable = false
        // 当为true时, 点击外部区域, 窗口消失
        this.isOutsideTouchable = false

        //设置关闭监听事件
        contentView.findViewById<ImageView>(R.id.iv_dismiss).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                // Guard so that a tap arriving after the window is already gone does nothing.
                if(isShowing){
                    dismiss()
                }
            }
        })

    }

    fun show(view: View) {
        // An x offset of 0 aligns the left edges. A y offset of -16 pixels lifts the popup 16 px
        // above the anchor's bottom edge, so it overlaps the anchor slightly.
        showAsDropDown(view, 0, -16)
    }
}
