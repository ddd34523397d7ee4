/*
 * Binds only the avatar of each chosen Staff or Parent into a bottom-strip row; any other
 * Parcelable type leaves the row unbound.
 */
package com.renvivo.app.ui.im.adapter

import android.os.Parcelable
import com.renvivo.app.R
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.data.model.bean.Parent
import com.renvivo.app.data.model.bean.cloud.Staff

class ResultAdapter : BaseAdapter<Parcelable>(R.layout.item_select_contact_bottom) {
    override fun convert(holder: CustomViewHolder, item: Parcelable, index: Int) {
        when (item) {
            is Staff -> holder.setAvatar(R.id.civAvatar, item.avatar)
            is Parent -> holder.setAvatar(R.id.civAvatar, item.avatar)
        }
    }
}
