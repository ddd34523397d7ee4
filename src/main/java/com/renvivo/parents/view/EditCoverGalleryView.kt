/*
 * Builds a row of 50 dp square thumbnails, one per setFilePath call, each loaded with Glide and
 * reporting its own path to the listener when tapped. Paths are appended to mList in the same
 * order the views are added, and nothing removes or dedupes them.
 */
package com.renvivo.parents.view

import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide

class EditCoverGalleryView : LinearLayout {
    constructor(context: Context) : super(context) {
        initialize(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initialize(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initialize(context)
    }

    private var mListener: OnWrapClickListener? = null
    private lateinit var mList: ArrayList<String>

    private fun initialize(context: Context) {
        mList = ArrayList<String>()
    }

    fun setFilePath(path: String) {
        mList.add(path)
        val iv = ImageView(context)
        iv.scaleType = ImageView.ScaleType.CENTER_CROP
        iv.setOnClickListener {
            mListener?.onClick(path)
        }
        // The context is cast to Activity, so this view must be created with an Activity context;
        // if that activity is finishing or destroyed the image load is skipped, but the empty
        // ImageView is still added.
        if (!isDestroy(context as Activity)) {
            Glide.with(iv).load(path).into(iv)
        }
        val wh =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, resources.displayMetrics).toInt()
        val params = LinearLayout.LayoutParams(wh, wh)
        addView(iv, params)
    }

    private fun isDestroy(activity: Activity?): Boolean {
        // isDestroyed exists only from API 17, so on older versions only isFinishing is checked.
        return activity == null || activity.isFinishing || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed
    }


    interface OnWrapClickListener {
        fun onClick(path: String)
    }

    fun setOnWrapListener(listener: OnWrapClickListener) {
        mListener = listener
    }

}
