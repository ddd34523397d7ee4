/*
 * A vertical, horizontally centered panel inflated from view_account_logout with two controls. A
 * tap on tv_logout goes to the listener's logout and a tap on tv_cancel goes to its cancel. The
 * view itself hides nothing and dismisses nothing, so the caller decides what each choice does.
 */
package com.renvivo.parents.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.renvivo.parents.R

class AccountLogoutView: LinearLayout{

    /**
     * Stays null until set, so both buttons ignore taps until setOnWrapClickListener runs. A later
     * call replaces the earlier listener.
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
        // Both click handlers read mListener at tap time, so a listener set after inflation still
        // receives events.
        LayoutInflater.from(context).inflate(R.layout.view_account_logout, this).apply {
            findViewById<View>(R.id.tv_logout).setOnClickListener {
                mListener?.logout()
            }
            findViewById<View>(R.id.tv_cancel).setOnClickListener {
                mListener?.cancel()
            }
        }
    }

    interface OnWrapClickListener{
        fun logout()
        fun cancel()
    }
}
