/*
 * Drives an expandable list where each group row is a student and each child row is one of that
 * student's parents. Selection is not stored here, except for students without parents: state is
 * read through onIsSelectListener and changed through onParentSelectListener, both supplied by the
 * caller, and isTeamMember locks individual parents. A group tap applies one new state to the
 * student's whole parent list. Bind methods cast holders to the types built in the create methods,
 * so the two must stay paired. Binds that carry payloads leave the row unchanged.
 */
package com.renvivo.app.ui.im.adapter

import android.animation.ObjectAnimator
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renvivo.app.app.ext.showAvatar
import com.renvivo.app.data.model.bean.ContactStudent
import com.renvivo.app.data.model.bean.Parent
import com.renvivo.app.databinding.ItemImSelectParentBinding
import com.renvivo.app.databinding.ItemImSelectStudentBinding
import pokercc.android.expandablerecyclerview.ExpandableAdapter

/**
 * 选择家长适配器
 */
class SelectParentAdapter(var data: List<ContactStudent>) :
    ExpandableAdapter<ExpandableAdapter.ViewHolder>() {

    /**
     * Asked once per parent on bind; true disables the selector and makes the row ignore taps.
     * Null treats nobody as a member.
     */
    var isTeamMember: ((Parcelable) -> Boolean)? = null

    /**
     * Receives the parents to change and their new state; the adapter does not rebind rows itself,
     * so checkboxes only update once the caller notifies it.
     */
    var onParentSelectListener: ((parents: MutableList<Parent>, select: Boolean) -> Unit)? = null
    /**
     * Asked for a one-element list to get a child's state, and for a student's whole list to get
     * the group checkbox. Null reads as unselected.
     */
    var onIsSelectListener: ((parents: MutableList<Parent>) -> Boolean)? = null

    override fun getChildCount(groupPosition: Int): Int {
        // A null parentList gives zero children, so the student shows as a group with nothing
        // under it.
        return data[groupPosition].parentList?.size ?: 0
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

        val parent = data[groupPosition].parentList?.get(childPosition)
        // Only parents with a non-null id get their views and click listener bound.
        if (parent?.id != null) {
            if (payloads.isNullOrEmpty()) {
                // Captured by the click listener below, so a membership change only takes effect
                // after the row is rebound.
                val teamMember = isTeamMember?.invoke(parent) ?: false
                val vh = (holder as ParentViewHolder)
                vh.apply {
                    itemBinding.tvUserName.text = parent.name ?: ""
                    itemBinding.civAvatar.showAvatar(parent.avatar)
                    itemBinding.rbSelector.isChecked =
                        onIsSelectListener?.invoke(mutableListOf(parent)) ?: false
                    itemBinding.rbSelector.isEnabled = !teamMember
                }
                holder.itemView.setOnClickListener {
                    if (teamMember) return@setOnClickListener
                    // The state is read again at tap time and inverted: if onIsSelectListener
                    // returns true, the listener is told false.
                    onParentSelectListener?.invoke(
                        mutableListOf(parent),
                        !(onIsSelectListener?.invoke(mutableListOf(parent)) ?: false)
                    )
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
        val student = data[groupPosition]
        if (payloads.isNullOrEmpty()) {
            val vh = (holder as StudentGroupViewHolder)
            vh.apply {
                itemBinding.tvUserName.text = student.name
                itemBinding.civAvatar.showAvatar(student.avatar)
                itemBinding.rbSelector.isChecked = isGroupCheck(student)
                // Sets the arrow angle directly to the animation's end value, so recycled rows
                // show the right angle without animating.
                itemBinding.ivFold.rotation = if (expand) 90f else 0f
                itemBinding.rbLayout.setOnClickListener {
                    // Students without parents keep their own select flag, which is flipped here
                    // and shown at once without any callback.
                    if (student.parentList.isNullOrEmpty()) {
                        student.select = !student.select
                        itemBinding.rbSelector.isChecked = student.select
                    } else {
                        val parentList = student.parentList ?: return@setOnClickListener
                        // The requested state is the opposite of what onIsSelectListener reports
                        // for the full list, so one tap selects or clears every parent together.
                        onParentSelectListener?.invoke(
                            parentList,
                            !(onIsSelectListener?.invoke(parentList) ?: false)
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
        val vh = (holder as StudentGroupViewHolder)
        vh.apply {
            val ivFold = itemBinding.ivFold
            if (expand) {
                // Rotates from the current angle to 90 when expanding or 0 when collapsing, over
                // the duration the library passes in.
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
     * Follows the same split as the group click: the local flag when there are no parents,
     * otherwise the caller's verdict on the full list.
     */
    private fun isGroupCheck(group: ContactStudent): Boolean {
        return if (group.parentList.isNullOrEmpty()) {
            group.select
        } else {
            onIsSelectListener?.invoke(group.parentList ?: return false) ?: false
        }
    }

    override fun onCreateChildViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val layout = ItemImSelectParentBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        return ParentViewHolder(layout)
    }

    override fun onCreateGroupViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val layout = ItemImSelectStudentBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        return StudentGroupViewHolder(layout)
    }
}
