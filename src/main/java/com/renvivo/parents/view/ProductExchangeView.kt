/*
 * Shows a product's exchange cost as a flower count with a caption and a formatted price, inflated
 * from view_product_exchange into this LinearLayout. Callers pass the count and the price
 * separately, and each setter hides its part when the value is zero.
 */
package com.renvivo.parents.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.renvivo.parents.RenvivoAppction
import com.renvivo.parents.R

class ProductExchangeView : LinearLayout {
    private var tvFlowerNum1: TextView? = null
    private var tvPrice: TextView? = null
    private lateinit var tvFlowerDesc: TextView

    constructor(ctx: Context) : super(ctx) {
        init(ctx)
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

    private fun init(ctx: Context) {
        val view = LayoutInflater.from(ctx).inflate(R.layout.view_product_exchange, this)
        tvFlowerNum1 = view.findViewById(R.id.tvFlowerNum1)
        tvFlowerDesc = view.findViewById(R.id.tvFlowerDesc)
        tvPrice = view.findViewById(R.id.tvPrice)
        // The caption depends only on whether the app runs as the parent app. It is set once at
        // inflation and never changed later.
        if (RenvivoAppction.isParentApp)
            tvFlowerDesc.text = RenvivoAppction.getApplication().getString(R.string.flower_desc)
        else
            tvFlowerDesc.text = RenvivoAppction.getApplication().getString(R.string.flower_jx)
    }


    fun setFlowerInfo(flower: Int) {
        // Zero hides both the number and its caption. Any other value, negative ones included, is
        // shown as is.
        if (flower == 0) {
            tvFlowerNum1?.visibility = View.GONE
            tvFlowerDesc.visibility = View.GONE
        } else {
            tvFlowerNum1?.visibility = View.VISIBLE
            tvFlowerDesc.visibility = View.VISIBLE
            tvFlowerNum1?.text = flower.toString()
        }
    }

    fun setPriceInfo(price: String) {
        // Only the exact string "0" hides the price. For example "0.00" stays visible and is
        // formatted into price_num.
        if (price == "0") {
            tvPrice?.visibility = View.GONE
        } else {
            tvPrice?.visibility = View.VISIBLE
            tvPrice?.text =
                String.format(
                    RenvivoAppction.getApplication().getString(R.string.price_num),
                    price
                )
        }
    }


}
