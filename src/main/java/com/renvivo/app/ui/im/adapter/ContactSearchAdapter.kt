/*
 * Renders a mixed list of Staff and Parent search hits in one row layout and highlights the
 * current search text in each name. This adapter stores no selection state. The host supplies
 * isSelect, isTeamMember and onSelectListener. A tap asks the host to flip that row's selection
 * and then rebinds the row. Items of any other Parcelable type are left unbound.
 */
package com.renvivo.app.ui.im.adapter

import android.os.Parcelable
import com.renvivo.app.R
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.ext.highlight
import com.renvivo.app.data.model.bean.Parent
import com.renvivo.app.data.model.bean.cloud.Staff

class ContactSearchAdapter :
    BaseAdapter<Parcelable>(R.layout.item_create_chat_select_contact) {

    /**
     * Queried on every bind and tap; a null callback counts as not selected.
     */
    var isSelect: ((Parcelable) -> Boolean)? = null
    /**
     * A null callback treats no row as an existing member, so every row stays selectable.
     */
    var isTeamMember: ((Parcelable) -> Boolean)? = null
    var onSelectListener: ((Parcelable, Boolean) -> Unit)? = null
    /**
     * Read only at bind time, so a new query shows its highlight after the rows are rebound.
     */
    var onSearchTextListener: (() -> String)? = null

    override fun convert(holder: CustomViewHolder, item: Parcelable, index: Int) {
        when (item) {
            is Staff -> setTeacherView(holder, item, index)
            is Parent -> setParentView(holder, item, index)
        }
    }

    private fun setTeacherView(holder: CustomViewHolder, item: Staff, index: Int) {
        val isMember = isTeamMember?.invoke(item) ?: false
        holder.setText(
            R.id.tvUserName,
            item.name.highlight(onSearchTextListener?.invoke())
        )
            .setAvatar(R.id.civAvatar, item.avatar)
            .setChecked(R.id.rbSelector, isSelect?.invoke(item) ?: false)
            .setEnabled(R.id.rbSelector, !isMember)
            .setOnItemClickNoInterval {
                // Existing members cannot be toggled; their selector was also disabled above.
                if (isMember) {
                    return@setOnItemClickNoInterval
                }
                // Passes the desired new state, the inverse of the current one: a selected row
                // reports false.
                onSelectListener?.invoke(item, !(isSelect?.invoke(item) ?: false))
                // Uses the index captured at bind time so the checkbox redraws from the host's
                // updated isSelect.
                notifyItemChanged(index)
            }
    }

    /**
     * Same binding and tap rules as setTeacherView, applied to Parent items.
     */
    private fun setParentView(holder: CustomViewHolder, item: Parent, index: Int) {
        val isMember = isTeamMember?.invoke(item) ?: false
        holder.setText(
            R.id.tvUserName,
            item.name.highlight(onSearchTextListener?.invoke())
        )
            .setAvatar(R.id.civAvatar, item.avatar)
            .setChecked(R.id.rbSelector, isSelect?.invoke(item) ?: false)
            .setEnabled(R.id.rbSelector, !isMember)
            .setOnItemClickNoInterval {
                if (isMember) {
                    return@setOnItemClickNoInterval
                }
                onSelectListener?.invoke(item, !(isSelect?.invoke(item) ?: false))
                notifyItemChanged(index)
            }
    }
}
