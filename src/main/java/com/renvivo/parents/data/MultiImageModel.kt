/*
 * Models one grid cell that is either the camera entry or a local image, with itemType taken from
 * isCameraView and Parcelable code generated by @Parcelize.
 */
package com.renvivo.parents.data

import android.os.Parcelable
import com.chad.library.adapter.base.entity.MultiItemEntity
import kotlinx.android.parcel.Parcelize

@Parcelize
data class MultiImageModel(var isCameraView: Boolean, var localImgPath: String = "", var isSelectImg: Boolean = false) : MultiItemEntity, Parcelable {
    companion object {
        const val TYPE_CAMERA = 0
        const val TYPE_IMG = 1
    }

    override val itemType: Int get() {
        return if (isCameraView) TYPE_CAMERA else TYPE_IMG
    }

    /**
     * Equality rests on localImgPath alone, so entries with the same path match whatever their
     * flags; hashCode follows the same rule.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is MultiImageModel) {
            return false
        }
        return localImgPath == other.localImgPath
    }

    override fun hashCode(): Int {
        return 31 + localImgPath.hashCode()
    }
}
