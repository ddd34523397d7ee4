/*
 * Binds product cards for an exchange list: image, name, remaining quantity, original price, and a
 * points-and-price view with an exchange button. A button tap passes only the product id to one
 * registered listener. The adapter mixes in LoadMoreModule so the library's load-more support can
 * be used with it.
 */
package com.renvivo.parents.adpater

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.renvivo.parents.RenvivoAppction
import com.renvivo.parents.R
import com.renvivo.parents.data.CommodityExchangeMode
import com.renvivo.parents.view.ProductExchangeView
import com.renvivo.parents.view.website.OriginalPriceView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class CommodityExchangeAdapter(res:Int) : BaseQuickAdapter<CommodityExchangeMode, BaseViewHolder>(res), LoadMoreModule {
    private var listener: OnCommodityExchangerListener? = null
    override fun convert(holder: BaseViewHolder, item: CommodityExchangeMode) {
        val img = holder.getView<ImageView>(R.id.img)
        val productName = holder.getView<TextView>(R.id.tvProductName)
        val productNum = holder.getView<TextView>(R.id.tvProductNum)
        val flowerNum = holder.getView<ProductExchangeView>(R.id.tvFlowerNum)
        val productBtn = holder.getView<TextView>(R.id.tvProductBtn)
        val originalPrice = holder.getView<OriginalPriceView>(R.id.tvOriginalPrice)
        // Glide requests the image at 300 by 300 pixels and shows a placeholder drawable until it
        // loads.
        Glide.with(context).load(item.icon).override(300, 300).placeholder(R.drawable.shape_loading_bg).into(img)
        productName.text = item.name
        val numInfo: String = String.format(RenvivoAppction.getApplication().getString(R.string.remainingquantity_num), item.remainingQuantity)
        productNum.text = numInfo
        productBtn.setOnClickListener {
            listener?.onProductCommodityExchangerClick(item.id)
        }
        // Only the exact string "0" hides the original price; a value such as "0.00" still shows
        // it.
        if ("0" == item.originalPrice) {
            originalPrice.visibility = View.GONE
        } else {
            originalPrice.visibility = View.VISIBLE
            originalPrice.setPriceInfo(item.originalPrice)
        }
        // The points and the price both go into the same view.
        flowerNum.setFlowerInfo(item.points)
        flowerNum.setPriceInfo(item.price)
    }
    fun setOnCommodityExchangerListener(listener: OnCommodityExchangerListener) {
        this.listener = listener
    }

    interface OnCommodityExchangerListener {
        fun onProductCommodityExchangerClick(id: Int)
    }
}
