/*
 * Shows a chosen video section as the text of a clickable TextView and lets the user pick another
 * from a bottom popup. A caller sets the wanted column id first, then passes the sections as JSON,
 * and the matching name becomes the text. A click shows the stored list and id in a
 * PerfectVideoFlowLayout inside a BottomPopupWindow, and a pick writes the name and id back.
 */
package com.renvivo.parents.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.renvivo.parents.RenvivoAppction
import com.renvivo.parents.R
import com.renvivo.parents.data.PerfectVideoSectionBean
import com.renvivo.parents.view.popup.BottomPopupWindow

class PerfectVideoSectionClassificationView : TextView {

    private var mColumnId: Int = -1 //默认分配-1

    private var mList: ArrayList<PerfectVideoSectionBean> = ArrayList()


    private var mPopupWindow: BottomPopupWindow? = null

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {

        init(context)
    }

    private fun init(context: Context) {
        setOnClickListener { v ->
            showBottomPopupWindow(v)
        }
    }

    fun setSectionClassification(columnId: Int) {
        mColumnId = columnId
    }


    /**
     * Looks up the id by the displayed text rather than by mColumnId. The first bean whose
     * columnName equals the text wins, and null comes back when none match, as after
     * resetInitStatus.
     */
    fun getSectionClassification(): Int? {
        for (bean in mList) {
            if (TextUtils.equals(text, bean.columnName)) {
                return bean.columnId
            }
        }
        return null
    }


    fun resetInitStatus() {
        text = RenvivoAppction.getApplication().getString(R.string.classphoto_select)
        mColumnId = -1
        mList.clear()
    }


    fun setSectionClassification(json: String) {
        // A null or non-ArrayList result, or an empty list, returns early and keeps the previous
        // list and text.
        val list = JSON.parseArray(json, PerfectVideoSectionBean::class.java) as? ArrayList<PerfectVideoSectionBean> ?: return
        if (list.isEmpty())
            return
        if (mList.isNotEmpty())
            mList.clear()
        mList.addAll(list)
        // The text changes only if a bean carries the id set earlier; otherwise the old text
        // stays.
        for (bean in mList) {
            if (bean.columnId == mColumnId) {
                text = bean.columnName
                break
            }
        }
    }


    /**
     * 展示下部弹出窗口
     */
    private fun showBottomPopupWindow(v: View) {

        // Both layout callbacks and the dismiss listener null mPopupWindow, so each open builds a
        // fresh layout from the current mList and mColumnId.
        if (mPopupWindow == null) {
            //getContentView
            val flowLayout = PerfectVideoFlowLayout(context)
            flowLayout.setContentView(mList, mColumnId)
            flowLayout.setOnWrapClickListener(object : PerfectVideoFlowLayout.OnWrapClickListener {
                override fun selected(columnName: String, columnId: Int) {
                    text = columnName
                    mColumnId = columnId
                    mPopupWindow?.hideWindowColor()
                    mPopupWindow?.dismiss()
                    mPopupWindow = null
                }

                override fun dismiss() {
                    mPopupWindow?.hideWindowColor()
                    mPopupWindow?.dismiss()
                    mPopupWindow = null
                }

            })
            mPopupWindow = BottomPopupWindow(context, flowLayout)
        }


        // Registered on each show so that closing by any route releases the popup reference.
        mPopupWindow?.setOnDismissListener {
            mPopupWindow?.hideWindowColor()
            mPopupWindow = null
        }

        mPopupWindow?.showPopupWindow(v)

    }
}
