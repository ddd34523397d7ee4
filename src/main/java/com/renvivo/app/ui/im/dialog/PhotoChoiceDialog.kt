/*
 * Restyles the chat kit's photo choice dialog by inflating the kit's own layout, recoloring its
 * three options and assigning them to the inherited view fields before returning the root.
 */
package com.renvivo.app.ui.im.dialog

import android.app.Activity
import android.view.View
import com.renvivo.app.R
import com.renvivo.app.app.ext.getColor
import com.netease.yunxin.kit.teamkit.ui.databinding.FunDialogPhotoChoiceBinding
import com.netease.yunxin.kit.teamkit.ui.`fun`.dialog.FunPhotoChoiceDialog

class PhotoChoiceDialog(activity: Activity) :
    FunPhotoChoiceDialog(activity) {
    override fun initViewAndGetRootView(): View? {
        val binding = FunDialogPhotoChoiceBinding.inflate(layoutInflater).apply {
            tvTakePhoto.setTextColor(getColor(R.color.colorPrimary))
            tvGetFromAlbum.setTextColor(getColor(R.color.colorPrimary))
            // Cancel gets a grey color, setting it apart from the two primary-colored actions.
            tvCancel.setTextColor(getColor(R.color.ff999999))
        }
        // These inherited fields are the base class's only reference to the views inflated here.
        takePhotoView = binding.tvTakePhoto
        getFromAlbumView = binding.tvGetFromAlbum
        cancelView = binding.tvCancel
        return binding.root
    }
}
