/*
 * Renders a row per KinderAlreadyPeopleInformationModel with a name, a round avatar from the first
 * parent's face photo and, outside director lists, a smaller second avatar with a "+n" badge.
 * getView inflates the layout only when no recycled view is given and caches its views in a
 * ViewHolder stored as the view's tag. setData then rebinds every field on each call, because a
 * recycled view still holds the previous row's images and visibility. isShowParnetDefault decides
 * whether the main avatar falls back to the parent or the teacher default image.
 */
package com.renvivo.parents.adpater

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.renvivo.parents.R
import com.renvivo.parents.adpater.base.SetBaseAdapter
import com.renvivo.parents.data.KinderAlreadyPeopleInformationModel
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/**
 * 已录入
 */
class FaceAlreadyEnteredAdapter(private val context: Context, private val isShowParnetDefault: Boolean, val isDirectorList: Boolean) : SetBaseAdapter<KinderAlreadyPeopleInformationModel>() {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val viewHolder: ViewHolder
        val returnView: View
        // The layout is inflated with no parent, and its views are looked up once and kept on the
        // tag for later reuse.
        if (convertView == null) {
            viewHolder = ViewHolder()
            returnView = LayoutInflater.from(context).inflate(R.layout.adapter_face_already_entered, null)
            viewHolder.imgHead = returnView.findViewById<View>(R.id.imgHead) as ImageView
            viewHolder.flSmallAvatar = returnView.findViewById<View>(R.id.fl_small_avatar) as FrameLayout
            viewHolder.childName = returnView.findViewById<View>(R.id.child_name) as TextView
            viewHolder.clSmallAvatar = returnView.findViewById<View>(R.id.clSmallAvatar) as ImageView
            viewHolder.tvParentCount = returnView.findViewById<View>(R.id.tvParentCount) as TextView
            returnView.tag = viewHolder
        } else {
            returnView = convertView
            // This assumes every recycled view came from this adapter and carries a ViewHolder
            // tag; otherwise the cast throws.
            viewHolder = returnView.tag as ViewHolder
        }
        setData(viewHolder, position)
        return returnView
    }


    @SuppressLint("SetTextI18n")
    private fun setData(viewHolder: ViewHolder, position: Int) {
        val childItem = getItem(position) as KinderAlreadyPeopleInformationModel
        viewHolder.childName!!.text = childItem.name
        if (childItem.parent.size > 0) {
            val parentItem = childItem.parent[0]
            viewHolder.imgHead?.let {
                Glide.with(context)
                        .load(parentItem.faceAvatarUrl)
                        .apply(RequestOptions().placeholder(if (isShowParnetDefault) R.drawable.parent_default_avatar else R.drawable.teacher_default_avatar).error(
                            if (isShowParnetDefault) R.drawable.parent_default_avatar else
                            R.drawable.teacher_default_avatar).circleCrop())
                        .into(it)
            }
        } else {
            // Clearing the Glide request first stops an earlier load for this view from later
            // replacing the default image.
            viewHolder.imgHead?.let {
                Glide.with(context).clear(it)
                it.setImageResource(if (isShowParnetDefault) R.drawable.parent_default_avatar else R.drawable.teacher_default_avatar)
            }
        }
        // Director lists never show the second avatar, whatever the parent count.
        if (isDirectorList) {
            viewHolder.flSmallAvatar?.visibility = View.GONE
        } else {
            // The second avatar appears only when at least two parents exist.
            if (childItem.parent.size > 1) {
                val parentItem = childItem.parent[1]
                viewHolder.flSmallAvatar?.visibility = View.VISIBLE
                viewHolder.clSmallAvatar?.let {
                    Glide.with(context)
                            .load(parentItem.faceAvatarUrl)
                            .apply(RequestOptions().placeholder(R.drawable.parent_default_avatar).error(R.drawable.parent_default_avatar).circleCrop())
                            .into(it)
                }
                // count is converted with toInt and reduced by one for the parent already shown
                // large. For example, a count of 3 gives "+2".
                viewHolder.tvParentCount?.text = "+" + (childItem.count.toInt() - 1)
            } else {
                // This must be hidden explicitly, since a recycled view may have shown it for an
                // earlier row.
                viewHolder.flSmallAvatar?.visibility = View.GONE
            }
        }
    }

    /**
     * Holds the row's views between calls. Every field stays null until getView fills it.
     */
    class ViewHolder {
        internal var imgHead: ImageView? = null
        internal var flSmallAvatar: FrameLayout? = null
        internal var childName: TextView? = null
        internal var tvParentCount: TextView? = null
        internal var clSmallAvatar: ImageView? = null
    }
}
