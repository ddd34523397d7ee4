/*
 * Compresses a camera's cover image, uploads it, and passes the resulting url to an optional
 * listener and to the view model's watch report. Calling the object runs the whole sequence once,
 * in order: it stores a timestamp under the camera's live ID, compresses into a new cache file,
 * uploads, then reports with report type 1.
 */
package com.renvivo.app.ui.lives.vm

import com.renvivo.app.app.ext.getBabyOnlineCoverCachePath
import com.renvivo.app.app.ext.getCurrentTimeStamp
import com.renvivo.app.app.utils.putMmkvLong
import com.renvivo.app.app.utils.image.ImageCompressUtil
import com.renvivo.app.data.model.bean.PublishFile
import com.renvivo.app.data.model.bean.lives.MonitorCamera
import com.renvivo.app.ui.moment.worker.HuaWeiFileUploader
import com.blankj.utilcode.util.FileUtils

import java.io.File

/**
 * 上传封面
 */
internal class UploadCameraCover(
    private val camera: MonitorCamera,
    private val coverFilePath: File,
    private val listener: ((cover: String) -> Unit)?,
    private val model: BabyOnlineViewModel,
) : () -> Unit {

    /**
     * camera.platform and camera.liveID must be non-null, or the !! calls throw after the upload
     * has already happened.
     */
    override fun invoke() {
        // 记录该直播封面的上传时间戳
        putMmkvLong(camera.liveID, getCurrentTimeStamp())
        val documentFile = PublishFile()
        documentFile.dirType = "camera"
        // The name is the current milliseconds plus ".jpg", for example "12345.jpg".
        val coverFileName: String = (System.currentTimeMillis().toString() + ".jpg")
        val babyOnlineCoverCachePath = getBabyOnlineCoverCachePath(coverFileName)
        // 先创建压缩目标文件
        FileUtils.createOrExistsFile(babyOnlineCoverCachePath)
        // If compression returns null, the original file's path is used as the compressed path.
        documentFile.compressFilePath = if (ImageCompressUtil.compress(
                coverFilePath.absolutePath,
                babyOnlineCoverCachePath,
                200,
                200,
                80
            ) != null
        ) babyOnlineCoverCachePath else coverFilePath.absolutePath
        documentFile.filePath = babyOnlineCoverCachePath
        HuaWeiFileUploader().startUpload(documentFile)
        // The url is read right after startUpload returns.
        listener?.invoke(documentFile.url)

        // 上报封面地址
        model.watchReport(
            camera.platform!!,
            camera.liveID!!,
            1,
            documentFile.url
        )
    }

}
