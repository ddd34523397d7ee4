/*
 * Holds one row of a level-one filter list and switches it between a selected and a normal look.
 * The three views are looked up once in init. The styling methods only change background color,
 * text color and the marker's visibility.
 */
package com.renvivo.parents.adpater

import android.graphics.Color
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renvivo.parents.R
import com.renvivo.parents.data.LeftDynamicFilterModel

class DiscoverIndexLevel1ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var mRlRoot: RelativeLayout
    var mTvName: TextView
    var viewSelect: View
    fun invalidateView(leftDynamicFilterModel: LeftDynamicFilterModel?, isSelected: Boolean) {
        // A null model shows an empty title instead of failing.
        val name = leftDynamicFilterModel?.title ?: ""
        mTvName.text = name
        if (isSelected) {
            setSelectedStyle()
        } else {
            setNormalStyle()
        }
    }

    fun setSelectedStyle() {
        mTvName.setTextColor(Color.parseColor("#ff999999"))
        mRlRoot.setBackgroundColor(Color.parseColor("#FFFFFF"))
        // The selected look differs from the normal one in the background and the visible marker;
        // the text color is the same in both.
        viewSelect.setVisibility(View.VISIBLE)
    }

    fun setNormalStyle() {
        mTvName.setTextColor(Color.parseColor("#ff999999"))
        mRlRoot.setBackgroundColor(Color.parseColor("#F1F1F1"))
        viewSelect.setVisibility(View.GONE)
    }

    init {
        mRlRoot = itemView.findViewById(R.id.rlRoot)
        mTvName = itemView.findViewById(R.id.tvName)
        viewSelect = itemView.findViewById(R.id.viewSelect)
    }
}
