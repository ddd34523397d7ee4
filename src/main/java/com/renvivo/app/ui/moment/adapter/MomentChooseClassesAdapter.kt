/*
 * Shows a two-level list: each department row holds its own nested list of classes. Selection
 * lives in the select flags of the DepartmentsResponse items themselves, which the outer and inner
 * adapters both read and write. Each add or remove of a class is reported through
 * OnActionListener. When a child changes, the outer adapter is fully redrawn so the department's
 * mark follows its children. getChooseClasses collects every selected class across departments.
 */
package com.renvivo.app.ui.moment.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renvivo.app.R
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.data.model.bean.DepartmentsResponse
import com.renvivo.base.ext.util.dp2px
import com.flyjingfish.perfecttextviewlib.PerfectTextView

class MomentChooseClassesAdapter(private val listener: OnActionListener) :
    BaseAdapter<DepartmentsResponse>(R.layout.item_choose_classes) {

    override fun convert(holder: CustomViewHolder, item: DepartmentsResponse, index: Int) {
        // The view's selected state mirrors the department's flag at bind time.
        val tvName = holder.getView<PerfectTextView>(R.id.tvName).apply {
            isSelected = item.select
        }
        val recyclerView = holder.setText(R.id.tvName, item.name)
            .setVisible(R.id.recyclerView, true)
            .getView<RecyclerView>(R.id.recyclerView)
        // A new inner adapter is made on each bind. It holds this adapter and the department so a
        // child tap can update the department flag and redraw the outer list.
        val adapter = ChooseClassesAdapter(this, item)
        val onClickListener = View.OnClickListener {
            // The flag is read at tap time. For a selected department, every child goes to
            // onDelClass; otherwise every child goes to onAddClass.
            val selected = item.select
            // A department with null children reports nothing.
            item.children?.forEach {
                if (selected) listener.onDelClass(it) else listener.onAddClass(it)
            }
        }
        tvName.setOnDrawableStartClickListener(onClickListener)
        tvName.setOnClickListener(onClickListener)
        recyclerView.adapter = adapter
        adapter.setList(item.children)
    }

    /**
     * Returns only child classes, never departments, in department order then child order.
     */
    fun getChooseClasses(): ArrayList<DepartmentsResponse> {
        val classes = ArrayList<DepartmentsResponse>()
        data.forEach { departments ->
            departments.children?.forEach { if (it.select) classes.add(it) }
        }
        return classes
    }

    inner class ChooseClassesAdapter(
        private val adapter: MomentChooseClassesAdapter,
        private val adapterItem: DepartmentsResponse
    ) :
        BaseAdapter<DepartmentsResponse>(R.layout.item_choose_classes) {
        override fun convert(
            holder: CustomViewHolder,
            item: DepartmentsResponse,
            index: Int
        ) {
            val view = holder.setText(R.id.tvName, item.name)
                .setVisible(R.id.recyclerView, false)
                .getView<PerfectTextView>(R.id.tvName).apply {
                    // The 54dp left inset indents child rows under their department, and the
                    // divider's left margin below is set to match.
                    setPadding(dp2px(54), dp2px(16), 0, dp2px(16))
                }
            val params =
                holder.getView<View>(R.id.dividingLine).layoutParams as ViewGroup.MarginLayoutParams
            params.leftMargin = dp2px(54)
            params.rightMargin = 0
            view.isSelected = item.select
            val onClickListener = View.OnClickListener {
                // The view is toggled first, and its new state is then copied into the item's
                // flag.
                view.isSelected = !view.isSelected
                item.select = view.isSelected
                if (!item.select) {
                    // Deselecting any one child also clears the department's flag.
                    adapterItem.select = item.select
                    listener.onDelClass(item)
                } else {
                    // Example: a department has children A, B and C, with A and B already
                    // selected. Tapping C leaves chooseAll true, so the department becomes
                    // selected.
                    var chooseAll = true
                    adapterItem.children?.forEach {
                        if (!it.select) {
                            chooseAll = false
                            // return@forEach only skips to the next child rather than ending the
                            // loop, but chooseAll stays false once it is cleared.
                            return@forEach
                        }
                    }
                    adapterItem.select = chooseAll
                    listener.onAddClass(item)
                }
                // Redraws the whole outer list, so department rows are rebound and pick up their
                // updated flags.
                adapter.notifyDataSetChanged()
            }
            view.setOnDrawableStartClickListener(onClickListener)
            view.setOnClickListener(onClickListener)
        }

    }

    interface OnActionListener {
        fun onAddClass(item: DepartmentsResponse)
        fun onDelClass(item: DepartmentsResponse)
        fun onChooseAllClass(isChooseAll: Boolean)
    }
}
