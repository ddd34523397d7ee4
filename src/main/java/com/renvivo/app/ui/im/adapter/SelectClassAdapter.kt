/*
 * Drives a two-level expandable list from a fixed department list, with one group per department.
 * Each group's child count comes from that department's children. On a full bind, a group row
 * shows the name and student count through a string resource and hides its selector. Tapping the
 * row hands that department to onItemClickListener.
 */
package com.renvivo.app.ui.im.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renvivo.app.R
import com.renvivo.app.app.ext.getString
import com.renvivo.app.data.model.bean.DepartmentsResponse
import com.renvivo.app.databinding.ItemImSelectStaffBinding
import com.renvivo.app.databinding.ItemImSelectStaffGroupBinding
import pokercc.android.expandablerecyclerview.ExpandableAdapter

class SelectClassAdapter(val data: List<DepartmentsResponse>) :
    ExpandableAdapter<ExpandableAdapter.ViewHolder>() {

    /**
     * Receives the department whose group row was tapped.
     */
    var onItemClickListener: ((DepartmentsResponse) -> Unit)? = null

    override fun getGroupCount(): Int {
        return data.size
    }

    override fun getChildCount(groupPosition: Int): Int {
        // A department with null children yields 0, so it expands to no rows.
        return data[groupPosition].children?.size ?: 0
    }

    override fun onCreateGroupViewHolder(viewGroup: ViewGroup, viewType: Int): ExpandableAdapter.ViewHolder {
        return StaffAndClassGroupViewHolder(
            ItemImSelectStaffGroupBinding.inflate(
                LayoutInflater.from(viewGroup.context),
                viewGroup,
                false
            )
        )
    }

    override fun onBindGroupViewHolder(
        holder: ExpandableAdapter.ViewHolder,
        groupPosition: Int,
        isExpand: Boolean,
        payloads: List<Any>
    ) {
        val item = data[groupPosition]
        // Only a full bind sets the text and listener; rebinds that carry payloads keep what was
        // set before.
        if (payloads.isEmpty()) {
            (holder as StaffAndClassGroupViewHolder).itemBinding.apply {
                tvName.text = getString(R.string.im_select_contact_parent_title, item.name, item.studentCount)
                rbLayout.visibility = View.GONE
            }

            // Set anew on each full bind so the listener reports the department now at this
            // position.
            holder.itemView.setOnClickListener {
                onItemClickListener?.invoke(item)
            }
        }
    }

    override fun onGroupViewHolderExpandChange(
        holder: ExpandableAdapter.ViewHolder,
        groupPosition: Int,
        animDuration: Long,
        isExpand: Boolean
    ) {
    }

    override fun onCreateChildViewHolder(viewGroup: ViewGroup, viewType: Int): ExpandableAdapter.ViewHolder {
        return StaffViewHolder(
            ItemImSelectStaffBinding.inflate(
                LayoutInflater.from(viewGroup.context),
                viewGroup,
                false
            )
        )
    }

    override fun onBindChildViewHolder(
        holder: ExpandableAdapter.ViewHolder,
        groupPosition: Int,
        childPosition: Int,
        payloads: List<Any>
    ) {

    }
}
