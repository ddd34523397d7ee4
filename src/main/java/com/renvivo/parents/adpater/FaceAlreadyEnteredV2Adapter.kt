/*
 * Renders each KinderAlreadyPeopleInformationModel as a name and one round avatar loaded from the
 * first parent's face photo, with the parent default image as placeholder. getView inflates the
 * layout only when no recycled view is given and caches its two views in a ViewHolder kept on the
 * view's tag. setData then rebinds both views on every call, so a reused row never keeps another
 * child's name or photo.
 */
package com.renvivo.parents.adpater

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.renvivo.parents.R
import com.renvivo.parents.adpater.base.SetBaseAdapter
import com.renvivo.parents.data.KinderAlreadyPeopleInformationModel
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/**
 * 已录入，不带父亲
 */
class FaceAlreadyEnteredV2Adapter(private val context: Context) : SetBaseAdapter<KinderAlreadyPeopleInformationModel>() {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val viewHolder: ViewHolder
        val returnView: View
        if (convertView == null) {
            viewHolder = ViewHolder()
            returnView = LayoutInflater.from(context).inflate(R.layout.adapter_face_already_enteredv2, null)
            viewHolder.imgHead = returnView.findViewById<View>(R.id.imgHead) as ImageView
            viewHolder.childName = returnView.findViewById<View>(R.id.child_name) as TextView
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
        // A child with no parents gets the default drawable instead of a Glide load.
        if (childItem.parent.size > 0) {
            val parentItem = childItem.parent[0]
            viewHolder.imgHead?.let {
                Glide.with(context)
                        .load(parentItem.faceAvatarUrl)
                        .apply(RequestOptions().placeholder(R.drawable.parent_default_avatar).circleCrop())
                        .into(it)
            }
        } else {
            viewHolder.imgHead?.let {
                // Clearing the request first stops an earlier load for this recycled view from
                // replacing the default image.
                Glide.with(context).clear(it)
                it.setImageResource(R.drawable.parent_default_avatar)
            }
        }
    }

    class ViewHolder {
        var imgHead: ImageView? = null
        var childName: TextView? = null
    }
}
