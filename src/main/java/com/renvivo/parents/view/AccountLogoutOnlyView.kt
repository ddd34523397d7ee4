/*
 * A vertical, horizontally centered panel inflated from view_account_logout_only with a single
 * confirm control. A tap on tv_confirm is forwarded to the registered OnWrapClickListener. All
 * three constructors run the same initialize, so the view is built the same whether it is created
 * from code or XML.
 */
package com.renvivo.parents.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.renvivo.parents.R

class AccountLogoutOnlyView: LinearLayout{

    /**
     * Stays null until setOnWrapClickListener is called, and taps before then do nothing because
     * of the safe call.
     */
    private var mListener: OnWrapClickListener? = null

    constructor(context: Context) : super(context){
        initialize(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        initialize(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr){
        initialize(context)
    }

    fun setOnWrapClickListener(listener: OnWrapClickListener) {
        mListener = listener
    }

    private fun initialize(context: Context){
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        // Inflating with this as the root adds the layout's views as children, so findViewById can
        // locate tv_confirm.
        LayoutInflater.from(context).inflate(R.layout.view_account_logout_only, this).apply {
            findViewById<View>(R.id.tv_confirm).setOnClickListener {
                mListener?.confirm()
            }
        }
    }

    interface OnWrapClickListener{
        fun confirm()
    }
}
