/*
 * Shows one row per DynamicFilterData: a grade name, a MultiLineChooseLayout of its classes, and a
 * select-all toggle. Selection is stored as "0"/"1" strings on the item and on its classGroup
 * entries, and the chips and the toggle write to the same data. A chip tap flips one class,
 * recomputes the grade's all-selected flag and reports the class to the registered listener. A
 * toggle tap sets every class to match the toggle. Both paths end in notifyDataSetChanged, so
 * every row rebinds from the changed data.
 */
package com.renvivo.parents.adpater

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.renvivo.parents.R
import com.renvivo.parents.adpater.base.MyRecyclerAdapter
import com.renvivo.parents.event.DynamicFilterData
import com.renvivo.parents.view.MultiLineChooseLayout

class DynamicFilterSelectClassAdapter(var ctx: Context) :
        MyRecyclerAdapter<DynamicFilterData>(ctx) {

    /**
     * Null until setOnRecyclerItemClick is called. Until then, chip taps still change the data but
     * are not reported.
     */
    private var onitemClick: OnRecyclerItemClick? = null
    interface OnRecyclerItemClick {
        /*
       *   if demand,you can  add paramter
       * */
        fun onRecyclerItemClick(classId: String, isSelect: String)
    }

    fun setOnRecyclerItemClick(onRecyclerItemClick: OnRecyclerItemClick) {
         this.onitemClick = onRecyclerItemClick
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return GradeViewHolder(LayoutInflater.from(ctx).inflate(R.layout.item_grade_view, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // When getItem gives null, the row keeps whatever it was last bound with.
        getItem(position)?.let {
            setData(holder, it)
        }
    }

    /*
    *  set data
    * */
    private fun setData(holder: RecyclerView.ViewHolder, item: DynamicFilterData) {
        if (holder is GradeViewHolder) {
            holder.tvGradeName.text = item.gradeName
            holder.multiClassChoose.setDynamicFilterClassList(item)
            // The toggle's state comes from the stored flag, not from counting the selected
            // classes.
            holder.ivSelectClass.isSelected = ("1" == item.isSelcetAllClass)
            // A new listener that captures this row's item is created on every bind.
            holder.multiClassChoose.setOnItemClickListener(object : MultiLineChooseLayout.onItemClickListener {
                override fun onItemClick(position: Int, item1: String) {
                    try {
                        item.classGroup[position].apply {
                            if ("0" == select) {
                                select = "1"
                                // True only when no class in the grade is still "0". For example,
                                // with three classes of which two are already "1", selecting the
                                // third leaves zero unselected and marks the grade all-selected.
                                var mindClick = 0 == item.classGroup.filter { "0" == it.select }.size
                                if (mindClick) {
                                    item.isSelcetAllClass = "1"
                                    holder.ivSelectClass.isSelected = true
                                } else {
                                    item.isSelcetAllClass = "0"
                                    holder.ivSelectClass.isSelected = false
                                }
                            } else {
                                // Deselecting any class always clears the all-selected flag. The
                                // toggle view is updated by the full refresh that follows.
                                select = "0"
                                item.isSelcetAllClass = "0"
                            }

                            // Reports the class id together with its new select value, after the
                            // change has been applied.
                            onitemClick?.onRecyclerItemClick(item.classGroup[position].classId, item.classGroup[position].select)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    notifyDataSetChanged()    // 要重新整体刷新一下数据
                }
            })
            holder.ivSelectClass.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Any flag other than "0" counts as selected, so the tap clears every class in
                    // the grade.
                    if ("0" == item!!.isSelcetAllClass) {
                        item!!.isSelcetAllClass = "1"
                        holder.ivSelectClass.isSelected = true
                        item.classGroup.forEach {
                            it.select = "1"
                        }
                    } else {
                        item!!.isSelcetAllClass = "0"
                        item.classGroup.forEach {
                            it.select = "0"
                        }
                        holder.ivSelectClass.isSelected = false
                    }
                    notifyDataSetChanged()   // 要重新整体刷新一下数据
                }
            })
        }
    }
}
