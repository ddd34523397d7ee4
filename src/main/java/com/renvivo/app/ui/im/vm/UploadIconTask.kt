/*
 * Builds a PublishFile with dirType "im" for the given file and hands it to the uploader's
 * startUpload. It then returns whatever url the file holds afterwards, and uploadIcon treats null
 * as a failure. A null file gives empty paths.
 */
package com.renvivo.app.ui.im.vm

import com.renvivo.app.data.model.bean.PublishFile
import com.renvivo.app.ui.moment.worker.HuaWeiFileUploader

import java.io.File

internal class UploadIconTask(private val file: File?) : () -> String? {
    override fun invoke(): String? {
        val imFile = PublishFile()
        imFile.dirType = "im"
        imFile.compressFilePath = file?.absolutePath ?: ""
        imFile.filePath = file?.absolutePath ?: ""
        HuaWeiFileUploader().startUpload(imFile)
        return imFile.url
    }
}
