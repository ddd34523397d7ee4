/*
 * Drives an expandable list of departments, each a group row, with their staff as child rows, for
 * picking contacts. Checked state is not kept here: isSelect reads it and onStaffSelectListener
 * requests a change, except for departments with no staff, which flip their own isSelect flag.
 * isTeamMember locks single staff rows. Holders are cast in the bind methods to the types built in
 * the create methods, and binds carrying payloads leave rows unchanged.
 */
package com.renvivo.app.ui.im.adapter

import android.animation.ObjectAnimator
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renvivo.app.R
import com.renvivo.app.app.ext.getString
import com.renvivo.app.app.ext.showAvatar
import com.renvivo.app.data.model.bean.cloud.DepartmentTreeResponse
import com.renvivo.app.data.model.bean.cloud.Staff
import com.renvivo.app.databinding.ItemImSelectStaffBinding
import com.renvivo.app.databinding.ItemImSelectStaffGroupBinding
import pokercc.android.expandablerecyclerview.ExpandableAdapter

/**
 * 选择联系人
 */
class SelectStaffAdapter(val data: List<DepartmentTreeResponse>) :
    ExpandableAdapter<ExpandableAdapter.ViewHolder>() {

    /**
     * Asked once per staff member on bind; true disables the selector and blocks taps. Null means
     * no one is locked.
     */
    var isTeamMember: ((Parcelable) -> Boolean)? = null

    /**
     * Called with a one-element list for a child row and with a department's full staff list for
     * the group checkbox; null reads as unselected.
     */
    var isSelect: ((staff: List<Staff>) -> Boolean)? = null
    /**
     * Gets the staff and their new state; rows only redraw after the caller notifies the adapter.
     */
    var onStaffSelectListener: ((staff: List<Staff>, select: Boolean) -> Unit)? = null

    override fun getChildCount(groupPosition: Int): Int {
        // A null staffList yields no children.
        return data[groupPosition].staffList?.size ?: 0
    }

    override fun getGroupCount(): Int {
        return data.size
    }


    override fun onBindChildViewHolder(
        holder: ViewHolder,
        groupPosition: Int,
        childPosition: Int,
        payloads: MutableList<Any>
    ) {
        val staff = data[groupPosition].staffList?.get(childPosition)
        if (staff != null) {
            if (payloads.isNullOrEmpty()) {
                // Captured by the click listener, so changes only apply after a rebind.
                val teamMember = isTeamMember?.invoke(staff) ?: false
                val vh = (holder as StaffViewHolder)
                vh.let {
                    it.itemBinding.apply {
                        tvUserName.text = staff.name
                        civAvatar.showAvatar(staff.avatar)
                        rbSelector.isChecked = isSelect?.invoke(mutableListOf(staff)) ?: false
                        rbSelector.isEnabled = !teamMember
                    }
                    holder.itemView.setOnClickListener {
                        if (teamMember) return@setOnClickListener
                        // Reads the current state at tap time and sends its inverse, e.g. isSelect
                        // true sends false.
                        onStaffSelectListener?.invoke(
                            mutableListOf(staff),
                            !(isSelect?.invoke(mutableListOf(staff)) ?: false)
                        )
                    }
                }
            }
        }
    }

    override fun onBindGroupViewHolder(
        holder: ViewHolder,
        groupPosition: Int,
        expand: Boolean,
        payloads: MutableList<Any>
    ) {
        val staff = data[groupPosition]
        if (payloads.isNullOrEmpty()) {
            val vh = (holder as StaffAndClassGroupViewHolder)
            vh.itemBinding.apply {
                tvName.text =
                    getString(R.string.im_select_contact_parent_title, staff.name, (staff.staffList?.size ?: 0))
                rbSelector.isChecked = isGroupCheck(staff)
                // Matches the end angles of the expand animation so rebinds show the arrow at
                // rest.
                ivFold.rotation = if (expand) 90f else 0f
                rbLayout.setOnClickListener {
                    // Empty or null staff lists toggle the department's own flag and update the
                    // checkbox immediately.
                    if (staff.staffList.isNullOrEmpty()) {
                        staff.isSelect = !staff.isSelect
                        rbSelector.isChecked = staff.isSelect
                    } else {
                        // The empty-list fallbacks only satisfy nullability; this branch runs only
                        // when staffList is non-empty, and all staff get the inverse of isSelect's
                        // verdict on the full list.
                        onStaffSelectListener?.invoke(
                            staff.staffList ?: mutableListOf(), !(isSelect?.invoke(
                                staff.staffList ?: mutableListOf()
                            ) ?: false)
                        )
                    }
                }
            }
        }
    }

    override fun onGroupViewHolderExpandChange(
        holder: ViewHolder,
        groupPosition: Int,
        animDuration: Long,
        expand: Boolean
    ) {
        val vh = (holder as StaffAndClassGroupViewHolder)
        vh.apply {
            val ivFold = itemBinding.ivFold
            if (expand) {
                ObjectAnimator.ofFloat(ivFold, View.ROTATION, 90f)
                    .setDuration(animDuration)
                    .start()
            } else {
                ObjectAnimator.ofFloat(ivFold, View.ROTATION, 0f)
                    .setDuration(animDuration)
                    .start()
            }
        }
    }

    /**
     * Uses the same split as the group click, so the checkbox matches what a tap will toggle.
     */
    private fun isGroupCheck(group: DepartmentTreeResponse): Boolean {
        return if (group.staffList.isNullOrEmpty()) {
            group.isSelect
        } else {
            isSelect?.invoke(group.staffList ?: return false) ?: false
        }
    }

    override fun onCreateChildViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val layout = ItemImSelectStaffBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        return StaffViewHolder(layout)
    }

    override fun onCreateGroupViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val layout =
            ItemImSelectStaffGroupBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        return StaffAndClassGroupViewHolder(layout)
    }
}
