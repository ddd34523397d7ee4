/*
 * Shows a list of KinderPeopleInformationModel items as rows, each with a name and a circular
 * avatar loaded by Glide. getView inflates the row layout only when no view is passed in. It then
 * looks up the image and text views once, keeps them in a ViewHolder stored as the view's tag, and
 * reuses that holder when a row is recycled. setData fills the holder for the item at the given
 * position. The constructor flag picks which default avatar is shown while the image loads and
 * when it fails.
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

class FaceNotEnteredAdapter(private val context: Context, private val isShowParnetDefault: Boolean) : SetBaseAdapter<KinderPeopleInformationModel>() {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holderView: ViewHolder
        val view: View
        // A null convertView means a new row must be built; otherwise the passed-in row already
        // carries its holder in its tag.
        if (convertView == null) {
            view = LayoutInflater.from(context)
                    .inflate(R.layout.adapter_face_not_entered, null)
            holderView = ViewHolder()
            holderView.imgHead = view
                    .findViewById<View>(R.id.imgHead) as ImageView
            holderView.child_name = view
                    .findViewById<View>(R.id.child_name) as TextView
            view.tag = holderView
        } else {
            view = convertView
            // The cast relies on every recycled row having been built by the branch above, which
            // is the only place the tag is set.
            holderView = view.tag as ViewHolder
        }
        setData(holderView, position)
        return view
    }

    private fun setData(holderView: ViewHolder, position: Int) {
        // The cast throws if getItem returns something that is not a KinderPeopleInformationModel.
        val item = getItem(position) as KinderPeopleInformationModel
        // The non-null assertion holds because getView assigns child_name before setData is
        // called.
        holderView.child_name!!.text = item.name
        // Glide's default behaviour replaces any pending load on the same ImageView, so a recycled
        // row does not end up with the previous item's avatar.
        holderView.imgHead?.let {
            Glide.with(context).load(item.avatar)
                    .apply(RequestOptions().circleCrop()
                            .placeholder(if (isShowParnetDefault) R.drawable.parent_default_avatar else R.drawable.teacher_default_avatar)
                            .error(if (isShowParnetDefault) R.drawable.parent_default_avatar else R.drawable.teacher_default_avatar)
                    )
                    .into(it)
        }
    }

    class ViewHolder {
        internal var imgHead: ImageView? = null
        internal var root: RelativeLayout? = null
        internal var child_name: TextView? = null
    }
}
