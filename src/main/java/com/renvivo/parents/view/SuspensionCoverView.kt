/*
 * Shows a single image inflated from a layout and forwards clicks on it to one optional listener,
 * with the image resource set from outside.
 */
package com.renvivo.parents.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import com.renvivo.parents.R

class SuspensionCoverView : FrameLayout {

    private lateinit var ivFloatVImg: ImageView
    private var onLintener: OnFloatCoverClienter? = null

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
        ivFloatVImg = LayoutInflater.from(context).inflate(R.layout.view_float_conver, this).findViewById(R.id.ivFloatConver)
        // Until setOnFloatCoverClienter is called, a click does nothing; a later call replaces the
        // earlier listener.
        ivFloatVImg.setOnClickListener{
            onLintener?.onConverClick()
        }
    }

    /**
     * Takes a drawable resource id and applies it straight to the inner image.
     */
    fun setConverRes(res:Int){
        ivFloatVImg.setImageResource(res)
    }


    fun setOnFloatCoverClienter(onLintener:OnFloatCoverClienter){
        this.onLintener = onLintener
    }


    interface OnFloatCoverClienter{
        fun onConverClick()
    }
}
