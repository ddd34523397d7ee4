/*
 * Holds the grade name text, the multi-line class chooser and the select-class icon of one
 * RecyclerView row. Each view is looked up once, when the holder is built.
 */
package com.renvivo.parents.adpater

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renvivo.parents.R
import com.renvivo.parents.view.MultiLineChooseLayout

class GradeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Each lookup runs in the constructor, so the row layout must contain every one of these ids.
     */
    var tvGradeName: TextView = itemView.findViewById(R.id.tvGradeName);
    var multiClassChoose:MultiLineChooseLayout=itemView.findViewById(R.id.multiClassChoose);
    var ivSelectClass:ImageView=itemView.findViewById(R.id.ivSelectClass);
}
