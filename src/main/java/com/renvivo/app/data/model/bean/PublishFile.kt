/*
 * Describes one file being published. It holds the original, cached, compressed and cover paths,
 * the upload status flags, and the cloud storage object key. generateHuaWeiKey builds the key in
 * one of three formats, chosen by dirType. deleteCacheFile removes the local files made from the
 * original. Equality and hashing use fileId alone.
 */
package com.renvivo.app.data.model.bean

import com.renvivo.app.app.isDebug
import com.renvivo.app.app.isParentApp
import com.renvivo.app.app.ext.generateRandomString
import com.renvivo.app.app.ext.getFileSuffix
import com.renvivo.app.app.ext.getGson
import com.renvivo.app.app.ext.getSchoolId
import com.renvivo.app.app.ext.getUserID
import com.renvivo.app.app.ext.millis2String
import com.renvivo.app.app.utils.log.ALog
import com.blankj.utilcode.util.FileUtils
import java.util.Locale

/**
 *      @Description: 发布文件信息
 */
data class PublishFile(
    var filePath: String = "", //上传的文件原始名称
    var fileId: Long = 0,
    var dirType: String = "moment", //配置文件类型
    var cacheFilePath: String = "", //缓存文件路径
    var compressFilePath: String = "", //视频压缩/裁剪后的文件路径
    var coverFilePath: String = "", //截取视频首帧的文件路径
    var hwKey: String = "", //华为云存储key
    var compressSuccessFlag: Boolean = false, //压缩完成标识
    var upSuccessFlag: Boolean = false, //上传配置完成标识
    var upFailedFlag: Boolean = false, //上传失败标识
    var error: String? = null, //错误信息
    var type: Int = 1,
    var fileSize: Long = 0, //文件大小
    var fileName: String? = null,
    var cover: String = "",
    var url: String = "",
    var videoPlayType: Int = 2,
    var duration: Long = 0,
    var progress: Int = 0,
) {
    /**
     * Each key-part helper returns either an empty string or a segment ending in "/", so segments
     * join directly, for example "test/moment/12/parent/34/<date>/<time><suffix>".
     */
    private fun env() = if (isDebug) "test/" else "prod/"
    private fun schoolId() = if (getSchoolId().isEmpty()) "" else "${getSchoolId()}/"
    private fun userId() = if (getUserID().isEmpty()) "" else "${getUserID()}/"

    private fun role() = if (isParentApp) "parent/" else "teacher/"
    private fun date() = millis2String(pattern = "yyyy-MM-dd")
    private fun time() = millis2String(pattern = "yyyyMMddHHmmssSSS")
    /**
     * The default path is the first non-empty of compressFilePath, cacheFilePath and filePath, so
     * the suffix follows the file that is actually uploaded.
     */
    private fun suffix(path: String = if (compressFilePath.isEmpty()) if (cacheFilePath.isEmpty()) filePath else cacheFilePath else compressFilePath) =
        getFileSuffix(path).lowercase(Locale.getDefault())


    /**
     * The path argument only affects the generic key, because the pbl and cameraFrame branches
     * call suffix() with its own default.
     */
    fun generateHuaWeiKey(path: String = if (compressFilePath.isEmpty()) if (cacheFilePath.isEmpty()) this.filePath else cacheFilePath else compressFilePath) {
        // This uses index 0 and returns early, so the generic format is never built for "pbl..."
        // types.
        if (dirType.startsWith("pbl")){
            generatePblKey()
            return
        }
        if (dirType=="cameraFrame"){
            generateCameraFrameKey()
            return
        }

        // Unlike the other two builders, this line overwrites any key that is already set.
        hwKey =
            "${env()}${dirType}/${schoolId()}${role()}${userId()}${date()}/${time()}${suffix(path)}"
    }

    fun generatePblKey(index: Int = 0) {
        // Once a key exists, repeated calls keep it instead of making a new timestamped one.
        if (hwKey.isNotEmpty()){
            return
        }
        hwKey =
            "${env()}$dirType/material/${date()}/${index}_${time()}${generateRandomString(8) + suffix()}"
    }

    fun generateCameraFrameKey(platform: Int = 0,liveId:String="") {
        if (hwKey.isNotEmpty()){
            return
        }
        // The liveId and platform are joined as one directory segment, such as "_0" when both are
        // defaults.
        hwKey =
            "${env()}camera/${liveId}_${platform}/${date()}/${time()}${generateRandomString(8) + suffix()}"
    }

    fun deleteCacheFile(){
        // A path equal to filePath is skipped so the user's original file is never deleted.
        if (cacheFilePath.isNotEmpty() && filePath!=cacheFilePath){
            FileUtils.delete(cacheFilePath).run {
                ALog.eToFile("PublishFile", "删除文件 result：$this path: $cacheFilePath")
            }
        }
        if (coverFilePath.isNotEmpty() && filePath != coverFilePath) {
            FileUtils.delete(coverFilePath).run {
                ALog.eToFile("PublishFile", "删除文件 result：$this path: $coverFilePath")
            }
        }
        // The cacheFilePath check avoids deleting the same file twice when compression reused the
        // cache path.
        if (compressFilePath.isNotEmpty() && filePath != compressFilePath && cacheFilePath != compressFilePath) {
            FileUtils.delete(compressFilePath).run {
                ALog.eToFile("PublishFile", "删除文件 result：$this path: $compressFilePath")
            }
        }
    }

    override fun toString(): String {
        // This replaces the data-class toString with Gson JSON of every field.
        return getGson().toJson(this)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PublishFile

        // Only fileId is compared, so two instances with default fileId 0 are equal whatever their
        // paths are.
        return fileId == other.fileId
    }

    override fun hashCode(): Int {
        return fileId.hashCode()
    }


}
