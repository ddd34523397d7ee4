/*
 * Adapts the picture selector's result callback to the chat kit's album listener: each picked
 * item's available path becomes a Uri, and cancellation is forwarded unchanged.
 */
package com.renvivo.app.app.im

import android.net.Uri
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.netease.yunxin.kit.chatkit.ui.view.input.ISelectAlbumResultListener

class NIMSelectAlbumListener(val resultListener: ISelectAlbumResultListener) :
    OnResultCallbackListener<LocalMedia> {
    override fun onResult(result: ArrayList<LocalMedia>?) {
        val resultList: ArrayList<Uri> = ArrayList()
        // A null result still calls onResult, with an empty list.
        for (media in result ?: arrayListOf()) {
            resultList.add(Uri.parse(media.availablePath))
        }
        resultListener.onResult(resultList)
    }

    override fun onCancel() {
        resultListener.onCancel()
    }
}
