/*
 * Prepares a picked image for sending. It resolves the Uri to a real path and copies the content
 * into image storage under a name built from the Uri's MD5 and the source extension. Unless the
 * original is requested, it then rescales the copy into a new temp JPEG file. handleImage starts
 * on the main thread and moves the file work to a background dispatcher; the callback is called
 * only when a file is produced.
 */
package com.netease.yunxin.kit.chatkit.ui.custom

import android.graphics.Bitmap
import android.net.Uri

import com.netease.yunxin.kit.alog.ALog
import com.netease.yunxin.kit.chatkit.media.ImageUtil
import com.netease.yunxin.kit.chatkit.ui.ChatKitClient
import com.netease.yunxin.kit.chatkit.utils.SendMediaHelper
import com.netease.yunxin.kit.common.utils.EncryptUtils
import com.netease.yunxin.kit.common.utils.FileUtils
import com.netease.yunxin.kit.common.utils.UriUtils
import com.netease.yunxin.kit.common.utils.storage.StorageType
import com.netease.yunxin.kit.common.utils.storage.StorageUtil

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object CustomSendMediaHelper {
    private const val TAG = "CustomSendMediaHelper"


    /**
     * handle image media to send
     * @param uri media uri
     * @param isOrig is orig send
     * */
    fun handleImage(uri: Uri, isOrig: Boolean, callback: SendMediaHelper.Callback) {
        // A new scope per call on the Main dispatcher, so callback.onFinish runs on the main
        // thread.
        CoroutineScope(Dispatchers.Main).launch {
            val filePath = UriUtils.uri2FileRealPath(uri)
            // With no real path, nothing is sent and the callback is never called; only an error
            // is logged.
            if (filePath == null) {
                ALog.e(TAG, "uri2FileRealPath return null")
                return@launch
            }
            ALog.e(TAG, "uri2FileRealPath filePath: $filePath")
            getScaleImageFile(uri, filePath, isOrig)?.let {
                ALog.d(TAG, "getScaleImageFile result fileSize: ${it.length()}")

                // The size string is built only for the log; for example, 1536 bytes takes the KB
                // branch, and 1536/1024 = 1.5 is printed as 1.500KB.
                var fileSize = ""
                if (it.length() < 1024) {
                    fileSize += "${it.length()}fB"
                } else if (it.length() < 1024 * 1024) {
                    fileSize += String.format("%.3fKB", it.length().toDouble() / 1024)
                } else if (it.length() < 1024 * 1024 * 1024) {
                    fileSize += String.format("%.3fMB", it.length().toDouble() / (1024 * 1024))
                } else {
                    fileSize += String.format("%.3fGB", it.length().toDouble() / (1024 * 1024 * 1024))
                }
                ALog.d(TAG, "getScaleImageFile result fileSize: $fileSize")
                callback.onFinish(it)
            } ?: run {
                // A failed copy or scale ends here with a log line and no callback.
                ALog.e(TAG, "getScaleImageFile return null")
            }
        }
    }

    /**
     * Runs on Dispatchers.Default and returns the copy unchanged when isOrig, otherwise the scaled
     * temp file; a missing write path, failed copy or failed scale gives null.
     */
    private suspend fun getScaleImageFile(uri: Uri, photoPath: String, isOrig: Boolean): File? {
        return withContext(Dispatchers.Default) {
            // photo file to be scale
            val temProcessed = StorageUtil.getWritePath(
                EncryptUtils.md5(uri) + "." + FileUtils.getFileExtension(photoPath),
                StorageType.TYPE_IMAGE
            )
            if (temProcessed != null && FileUtils.copy(uri, temProcessed)) {
                val processedPhoto = File(temProcessed)
                if (isOrig) {
                    return@withContext processedPhoto
                } else {
                    val fileExtension = FileUtils.getFileExtension(photoPath)
                    return@withContext getScaledImageFileWithMD5(
                        processedPhoto,
                        fileExtension
                    )
                }
            }
            return@withContext null
        }
    }

    /**
     * Any of these gives null: a null input, a mimeType rejected by ImageUtil.isValidPictureFile,
     * a temp file that cannot be created, or a failed scale.
     */
    private fun getScaledImageFileWithMD5(imageFile: File?, mimeType: String?): File? {

        val path = imageFile?.path
        if (path != null && ImageUtil.isValidPictureFile(mimeType)) {
            val ext = FileUtils.getFileExtension(path)
            val scaledPicFileMD5 = getTempFilePath(ext)
            // Any old file at the temp path is replaced, and a failure to create it aborts with
            // null.
            if (!FileUtils.createFileByDeleteOldFile(scaledPicFileMD5)) {
                return null
            }
            val scaledImageFile = File(scaledPicFileMD5!!)
            // The quality comes from chatMediaRules.imageCompressRate only when both the UI config
            // and its rules are non-null; otherwise it is 80.
            val scaleResult = ImageUtil.scaleImage(
                imageFile,
                scaledImageFile,
                1080,
                Bitmap.CompressFormat.JPEG,
                if (ChatKitClient.getChatUIConfig() != null && ChatKitClient.getChatUIConfig().chatMediaRules != null) ChatKitClient.getChatUIConfig().chatMediaRules.imageCompressRate else 80
            )
            return if (scaleResult) scaledImageFile else null
        }
        ALog.e("ImageUtil", "is invalid picture file")

        return null
    }

    /**
     * The file name is temp_image_ plus a new get36UUID value and the given extension, so each
     * scaled output gets its own path.
     */
    private fun getTempFilePath(extension: String): String? {
        return StorageUtil.getWritePath(
            "temp_image_" + ImageUtil.get36UUID() + "." + extension,
            StorageType.TYPE_TEMP
        )
    }
}
