/*
 * Lists filter entries in DiscoverIndexLevel1ViewHolder rows with single selection. Selection
 * lives in each model's isSelect flag. setSelectPos rewrites that flag for the whole list and then
 * refreshes everything, and binding reads the flag to choose the style.
 */
package com.renvivo.parents.adpater

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.renvivo.parents.R
import com.renvivo.parents.data.LeftDynamicFilterModel

class DynamicFilterLevel1Adapter(ctx:Context):RecyclerView.Adapter<DiscoverIndexLevel1ViewHolder>() {
    var ctx:Context=ctx
    /**
     * addAll copies the caller's items into this list, so later changes to the caller's list are
     * not seen.
     */
    private val lists=ArrayList<LeftDynamicFilterModel>()
    private var lintener:OnRvClickLintener?=null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiscoverIndexLevel1ViewHolder {
        val itemView=LayoutInflater.from(ctx).inflate(R.layout.page_discover_index_level1_vh,parent,false)
        return DiscoverIndexLevel1ViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return lists.size
    }

    override fun onBindViewHolder(holder: DiscoverIndexLevel1ViewHolder, position: Int) {
        val leftDynamicFilterModel = lists[position]
        if ( leftDynamicFilterModel.isSelect) {
            holder.invalidateView(leftDynamicFilterModel, true)
            holder.setSelectedStyle()
        } else {
            holder.setNormalStyle()
            holder.invalidateView(leftDynamicFilterModel, false)
        }
        holder.mRlRoot.setOnClickListener {
            // Selection is updated before the listener runs, so the listener sees the new isSelect
            // flags.
            setSelectPos(position)
            lintener?.onRvItemClick(position)
        }
    }

    fun addAll(list: MutableList<LeftDynamicFilterModel>) {
        lists.clear()
        lists.addAll(list)
        notifyDataSetChanged()
    }

    fun setSelectPos(position: Int) {
        for (i in lists.indices) {
            val leftDynamicFilterModel: LeftDynamicFilterModel = lists.get(i)
            // Exactly one item is marked when the position is in range; an out-of-range position
            // clears every flag.
            leftDynamicFilterModel.isSelect = i == position
        }
        notifyDataSetChanged()
    }

    fun setOnRvClickLintener(onRvClickLintener: OnRvClickLintener){
        this.lintener = onRvClickLintener
    }

     interface OnRvClickLintener {
        fun onRvItemClick(pos:Int)
    }

}
