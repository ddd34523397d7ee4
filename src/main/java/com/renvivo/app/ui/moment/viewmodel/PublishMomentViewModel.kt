/*
 * Backs moment publishing: it loads tag options into tagData, sends the post, keeps a single draft
 * in MMKV and builds LocalMedia items from file paths. Request failures show the error message as
 * a toast. A successful publish is reported only through the caller's onSuccess callback.
 */
package com.renvivo.app.ui.moment.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.ext.request
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.network.apiService
import com.renvivo.app.app.utils.MmkvConstant
import com.renvivo.app.app.utils.putMmkvObject
import com.renvivo.app.data.model.bean.MomentTag
import com.renvivo.app.data.model.bean.PublishMomentData
import com.renvivo.app.data.model.bean.PublishMomentParam
import com.renvivo.base.viewmodel.BaseViewModel
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.SdkVersionUtils

class PublishMomentViewModel : BaseViewModel() {
    var tagData = MutableLiveData<List<MomentTag>>()

    fun getTagList() {
        request(
            { apiService.momentTagList() },
            { tagData.postValue(it.data) },
            { showToast(it.errorMsg) },
            false
        )
    }

    fun reqPublishMoment(params: PublishMomentParam, onSuccess: () -> Unit) {
        request(
            { apiService.publishMoment(createParams(params)) },
            { onSuccess() },
            { showToast(it.errorMsg) },
            isShowDialog = false
        )
    }

    fun saveDraft(draftData: PublishMomentData) {
        putMmkvObject(MmkvConstant.KEY_PUBLISH_MOMENT_DRAFT, draftData)
    }

    fun clearDraft() {
        // Writing null under the draft key is how the stored draft is removed; saveDraft uses the
        // same key, so each save replaces the last one.
        putMmkvObject(MmkvConstant.KEY_PUBLISH_MOMENT_DRAFT, null)
    }

    fun buildLocalMedia(context: Context, mimeType: Int, absolutePath: String): LocalMedia {
        val media = LocalMedia.generateLocalMedia(context, absolutePath)
        media.chooseModel = mimeType
        if (SdkVersionUtils.isQ() && !PictureMimeType.isContent(absolutePath)) {
            media.sandboxPath = absolutePath
        } else {
            media.sandboxPath = null
        }
        return media
    }
}
