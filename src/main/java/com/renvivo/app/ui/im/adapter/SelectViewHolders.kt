/*
 * Wraps each generated item binding in an ExpandableAdapter.ViewHolder. The binding's root becomes
 * the holder's item view, and the binding stays public so the adapter can set the row's child
 * views through it directly.
 */
package com.renvivo.app.ui.im.adapter

import com.renvivo.app.databinding.ItemImSelectParentBinding
import com.renvivo.app.databinding.ItemImSelectStaffBinding
import com.renvivo.app.databinding.ItemImSelectStaffGroupBinding
import com.renvivo.app.databinding.ItemImSelectStudentBinding
import pokercc.android.expandablerecyclerview.ExpandableAdapter

/** Rows of the contact pickers' expandable lists, each holding its item binding. */
class StaffViewHolder(val itemBinding: ItemImSelectStaffBinding) : ExpandableAdapter.ViewHolder(itemBinding.root)

class StaffAndClassGroupViewHolder(val itemBinding: ItemImSelectStaffGroupBinding) : ExpandableAdapter.ViewHolder(itemBinding.root)

class ParentViewHolder(val itemBinding: ItemImSelectParentBinding) : ExpandableAdapter.ViewHolder(itemBinding.root)

/**
 * Like the other holders, this one only carries its binding and binds no data itself.
 */
class StudentGroupViewHolder(val itemBinding: ItemImSelectStudentBinding) : ExpandableAdapter.ViewHolder(itemBinding.root)
