/*
 * Shows an original price as struck-through text in a layout it inflates into itself, and hides
 * the whole component when the price string is exactly "0".
 */
package com.renvivo.parents.view.website

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.renvivo.parents.R

class OriginalPriceView : LinearLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    private var view: View? = null
    private var tvOriginalNum: TextView? = null

    init {
        init(context)
    }

    private fun init(ctx: Context) {
        // Inflating with this as root attaches the layout and returns this view, so changing
        // view's visibility hides the whole component.
        view = LayoutInflater.from(ctx).inflate(R.layout.view_original_price, this)
        tvOriginalNum = rootView?.findViewById<View>(R.id.tvOriginalNum) as TextView?
        tvOriginalNum?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG //设置中间线

    }

    fun setPriceInfo(price:String){
        // Only the exact string "0" hides it; "0.00" is still shown as text.
        if("0".equals(price)){
            view?.visibility = View.GONE;
        }else{
            view?.visibility = View.VISIBLE;
            tvOriginalNum?.text = price
        }
    }
}
