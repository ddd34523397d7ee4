/*
 * Shows KinderPeopleInformationModel items as rows with a name and a circular Glide avatar, using
 * the adapter_face_not_enteredv2 layout. getView builds or reuses a row, keeping the looked-up
 * views in a ViewHolder stored in the row's tag. setData then binds the item at the position into
 * that holder. Unlike the flag-driven adapters, the placeholder is always the parent default
 * avatar, and no error drawable is set.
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

class FaceNotEnteredV2Adapter(private val context: Context) : SetBaseAdapter<KinderPeopleInformationModel>() {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holderView: ViewHolder
        val view: View
        // A fresh row is inflated, and its views are looked up only here; recycled rows skip the
        // lookups.
        if (convertView == null) {
            view = LayoutInflater.from(context)
                    .inflate(R.layout.adapter_face_not_enteredv2, null)
            holderView = ViewHolder()
            holderView.imgHead = view
                    .findViewById<View>(R.id.imgHead) as ImageView
            holderView.childName = view
                    .findViewById<View>(R.id.child_name) as TextView
            view.tag = holderView
        } else {
            view = convertView
            // The tag was set when the row was first inflated, so a recycled row yields the same
            // holder.
            holderView = view.tag as ViewHolder
        }
        setData(holderView, position)
        return view
    }

    private fun setData(holderView: ViewHolder, position: Int) {
        // The cast fails at runtime if the item at position is of another type.
        val item = getItem(position) as KinderPeopleInformationModel
        // childName is always set in getView before this runs, so the assertion does not fail for
        // rows built here.
        holderView.childName!!.text = item.name
        holderView.imgHead?.let {
            // Each bind starts a new load into the same ImageView, and Glide drops the row's
            // earlier request for that view.
            Glide.with(context).load(item.avatar)
                    .apply(RequestOptions().circleCrop()
                            .placeholder(R.drawable.parent_default_avatar))
                    .into(it)
        }
    }

    class ViewHolder {
        var imgHead: ImageView? = null
        var root: RelativeLayout? = null
        var childName: TextView? = null
    }
}
