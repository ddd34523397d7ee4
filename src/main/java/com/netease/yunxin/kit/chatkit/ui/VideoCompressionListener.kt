package com.netease.yunxin.kit.chatkit.ui

import android.content.Context
import android.net.Uri

import com.netease.yunxin.kit.chatkit.utils.SendMediaHelper

import java.io.File

/**
 * Video compression
 */
interface VideoCompressionListener {
    /**
     * 视频压缩
     *
     * @param context [Context]
     * @param uri 视频的地址
     * @param onCopyFile 复制回调
     * @param onFinish 压缩完成的回调
     */
    fun onVideoCompression(context: Context,
                           uri: Uri,
                           onCopyFile: (callback: SendMediaHelper.Callback?) -> Void?,
                           onFinish: (file: File?) -> Void?)
}
