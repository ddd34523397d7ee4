/*
 * Shows KinderPeopleInformationModel items as name-and-avatar rows, using the
 * adapter_parent_alerady_enterd layout. getView inflates a row only when none is passed in to
 * recycle. It caches the image and text views in a ViewHolder kept in the row's tag. setData
 * writes the item's name and starts a circular Glide load of its avatar. isShowParentDefault
 * chooses between the parent and the teacher default drawable, which serves as both placeholder
 * and error image.
 */
package com.renvivo.parents.adpater

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.renvivo.parents.R
import com.renvivo.parents.adpater.base.SetBaseAdapter
import com.renvivo.parents.data.KinderPeopleInformationModel
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

class FaceParentAleradyEnteredAdapter(private val context: Context, private val isShowParentDefault: Boolean) : SetBaseAdapter<KinderPeopleInformationModel>() {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holderView: ViewHolder
        val view: View
        // Views are looked up once per inflated row and reused through the tag afterwards.
        if (convertView == null) {
            view = LayoutInflater.from(context)
                    .inflate(R.layout.adapter_parent_alerady_enterd, null)
            holderView = ViewHolder()
            holderView.imgHead = view
                    .findViewById<View>(R.id.imgHead) as ImageView
            holderView.childName = view
                    .findViewById<View>(R.id.child_name) as TextView
            view.tag = holderView
        } else {
            view = convertView
            // A row passed back for reuse must be one built above, or the cast to ViewHolder
            // throws.
            holderView = view.tag as ViewHolder
        }
        setData(holderView, position)
        return view
    }

    private fun setData(holderView: ViewHolder, position: Int) {
        // getItem's result is cast, so a non-model item at position throws here.
        val item = getItem(position) as KinderPeopleInformationModel
        // The name is set on every bind, so a reused row never shows the previous item's name.
        holderView.childName!!.text = item.name
        holderView.imgHead?.let {
            Glide.with(context).load(item.avatar)
                    .apply(RequestOptions().circleCrop()
                            .placeholder(if (isShowParentDefault) R.drawable.parent_default_avatar else R.drawable.teacher_default_avatar)
                            .error(if (isShowParentDefault) R.drawable.parent_default_avatar else R.drawable.teacher_default_avatar)
                    )
                    .into(it)
        }
    }

    class ViewHolder {
        internal var imgHead: ImageView? = null
        internal var root: RelativeLayout? = null
        internal var childName: TextView? = null
    }
}
