/*
 * Inflates a fixed layout into this frame and turns its tv_know text view into a rounded, coloured
 * button whose taps are forwarded to a registered OnWrapClickListener. All three constructors run
 * the same setup, and the listener is read at tap time, so it can be set after construction.
 */
package com.renvivo.parents.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.renvivo.parents.R

class BabyStarRankView : FrameLayout {
    /**
     * Stays null until setOnWrapClickListener is called, and taps before that are ignored.
     */
    private var mListener: OnWrapClickListener? = null

    constructor(context: Context) : super(context) {
        initialize(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initialize(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initialize(context)
    }

    private fun initialize(context: Context) {
        val inflate = LayoutInflater.from(context).inflate(R.layout.view_baby_star_rank, this)
        val tvKnow = inflate.findViewById<TextView>(R.id.tv_know)
        tvKnow.background = createGradientDrawable()
        tvKnow.setOnClickListener {
            mListener?.onKnow()
        }
    }

    private fun createGradientDrawable(): GradientDrawable {
        val gd = GradientDrawable()
        // 10 dp converted to pixels for the current screen density, e.g. 30 px at density 3.
        gd.cornerRadius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            10f, resources.displayMetrics
        )
        gd.setColor(ContextCompat.getColor(context, R.color.button_baby_star_rank))
        return gd
    }


    interface OnWrapClickListener {
        fun onKnow()
    }

    fun setOnWrapClickListener(listener: OnWrapClickListener) {
        mListener = listener
    }

}
