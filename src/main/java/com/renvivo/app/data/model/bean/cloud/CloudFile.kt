package com.renvivo.app.data.model.bean.cloud

import com.renvivo.app.app.isDebug
import com.renvivo.app.app.isParentApp
import com.renvivo.app.app.ext.getFileSuffix
import com.renvivo.app.app.ext.getUserData
import com.renvivo.app.app.ext.millis2String
import com.renvivo.app.app.utils.log.ALog
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.TimeUtils
import java.io.File
import java.util.UUID

/**
 * 云盘文件
 * @property bucketCode String 桶编码
 * @property id Long id 年月日时分秒毫秒
 * @property workId UUID? 唯一id
 * @property filePath String 文件路径
 * @property fileType FileType 文件类型 图片、音视频等
 * @property fileId String 文件id
 * @property dirType String 上传文件夹类型
 * @property cacheFilePath String 缓存文件路径
 * @property compressFilePath String 压缩文件地址
 * @property coverFilePath String 封面文件地址
 * @property hwKey String 文件在华为云存储的objectsKey
 * @property hwCoverKey String 封面文件在华为云存储的objectsKey
 * @property spaceType CloudSpaceType 云空间类型
 * @property state CloudFileState 上传状态
 * @property error String 错误详情
 * @property progress Int 上传进度
 * @property fileSize Long 文件大小
 * @property coverUrl String 封面地址
 * @property url String 文件地址
 * @property videoPlayType Int 视频播放类型
 * @property duration Long 音、视频时长
 * @property ext String 扩展参数
 * @property hash String 文件hash
 * @property name String 文件名称
 * @property parentId String 父文件夹id
 * @property mime String 文件类型
 */
class CloudFile(
    var id: Long = (millis2String(System.currentTimeMillis(), "yyyyMMddHHmmssSSS").toLong()),
    var workId: UUID? = null,
    var filePath: String = "",
    var fileType: FileType = FileType.UNKNOWN,
    var fileId: String = "",
    var dirType: String = "cloud",
    var cacheFilePath: String = "",
    var compressFilePath: String = "",
    var coverFilePath: String = "",
    var hwKey: String = "",
    var hwCoverKey: String = "",
    var spaceType: CloudSpaceType = CloudSpaceType.MY_SPACE,
    var state: CloudFileState = CloudFileState.WAITING,
    var error: String = "",
    var progress: Int = 0,
    var fileSize: Long = 0,
    var coverUrl: String = "",
    var url: String = "",
    var videoPlayType: Int = 2,  //视频权限
    var duration: Long = 0, // 音、视频时长
    var ext: String = "",
    var hash: String = "",
    var name: String = "",
    var parentId: String = "",
    var mime: String = "",
    val bucketCode: String = "cloud_disk"
) {

    /**
     * 生成华为云文件和封面文件的 objectKey 并赋值给 hwKey、hwCoverKey，
     * 未传 path 时依次取压缩文件、缓存文件、原文件路径
     * @param path String 文件路径
     */
    fun generateHuaWeiKey(path: String = if (compressFilePath.isEmpty()) if (cacheFilePath.isEmpty()) filePath else cacheFilePath else compressFilePath) {
        // Nothing is read from the file itself; only the path string shapes both keys.
        val fileSuffix = path.getFileSuffix()

        // An empty path gives an empty name here, so the keys below end in a current-millis
        // timestamp plus suffix instead.
        val fileName = if (path.isEmpty()) "" else File(path).name
        // The parent app keys by parent accID and the teacher app by staff mobile. With no user
        // data, this segment is empty.
        val accID = if (isParentApp()) getUserData()?.parentInfo?.accID else getUserData()?.staffInfo?.mobile

        // Shape:
        // unicorn_api/{test|prod}/cloud-disk/temp/{instID}/{spaceType.type}/{parent|teacher}/{accID}/{yyyyMMdd}/{fileName}.
        val key =
            StringBuilder("unicorn_api/").append(if (isDebug()) "test/" else "prod/").append("cloud-disk/")
                .append("temp/")
                .append(getUserData()?.instInfo?.instID ?: "").append("/")
                .append(spaceType.type).append("/")
                .append(if (isParentApp()) "parent/" else "teacher/")
                .append(accID ?: "").append("/")
                .append(TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyyMMdd"))).append("/")
        // The same file name uploaded by one account on one day yields the same key.
        if (fileName.isEmpty()) key.append(System.currentTimeMillis().toString() + fileSuffix)
        else key.append(fileName)

        hwKey = key.toString()


        // The cover key has no unicorn_api/ prefix and no space-type segment, and sits under
        // moment/. It reuses the main file's name, not coverFilePath's.
        val keyCover =
            StringBuilder().append(if (isDebug()) "test/" else "prod/").append("moment/")
                .append(getUserData()?.instInfo?.instID ?: "").append("/")
                .append(if (isParentApp()) "parent/" else "teacher/")
                .append(accID ?: "").append("/")
                .append(TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyyMMdd"))).append("/")
                .append(fileName.ifEmpty { System.currentTimeMillis().toString() + fileSuffix })

        hwCoverKey = keyCover.toString()
    }

    /**
     * Only derived copies are removed; filePath, the original, is never deleted. Each delete runs
     * and logs its result even if an earlier one fails.
     */
    fun deleteCacheFile() {
        FileUtils.delete(cacheFilePath).apply {
            ALog.eToFile("CloudViewModel", "删除文件 result：$this path: $cacheFilePath")
        }
        FileUtils.delete(coverFilePath).apply {
            ALog.eToFile("CloudViewModel", "删除文件 result：$this path: $coverFilePath")

        }
        FileUtils.delete(compressFilePath).apply {
            ALog.eToFile("CloudViewModel", "删除文件 result：$this path: $compressFilePath")

        }
    }

    /**
     * bucketCode is not included.
     */
    override fun toString(): String {
        return "CloudFile(id=$id, workId=$workId, filePath='$filePath', fileType=$fileType, fileId='$fileId', " +
                "dirType='$dirType', cacheFilePath='$cacheFilePath', compressFilePath='$compressFilePath', " +
                "coverFilePath='$coverFilePath', hwKey='$hwKey', hwCoverKey='$hwCoverKey', spaceType=$spaceType, " +
                "state=$state, error='$error', progress=$progress, fileSize=$fileSize, coverUrl='$coverUrl', " +
                "url='$url', videoPlayType=$videoPlayType, duration=$duration, ext='$ext', hash='$hash', " +
                "name='$name', parentId='$parentId', mime='$mime')"
    }

}
