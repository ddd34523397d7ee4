/*
 * Builds app-private directory paths under filesDir and cacheDir, derives file names, extensions
 * and MIME types from paths or URLs, formats byte counts, and hands files to other apps through a
 * FileProvider URI. Most directory getters pass a subfolder name through getAppFileDir or
 * getAppCacheDir and then createFilePath, which creates the parent directory on disk as a side
 * effect of asking for the path. The open and share helpers turn a path into a content URI under a
 * fixed authority and attach a MIME type from getMimeType or getMimeTypeByExt. They start the
 * activity from app with FLAG_ACTIVITY_NEW_TASK, and any failure is logged rather than thrown.
 * getVideoThumbPath, byte2File and getNotExistsFilePath work on the file system directly.
 */
package com.renvivo.app.app.ext

import android.content.Intent
import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import com.renvivo.app.app.app
import com.renvivo.app.app.utils.log.ALog
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.Utils
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.Locale

/**
 * A null or empty path returns the internal files directory itself; otherwise the path is appended
 * after a separator, so "image" gives <filesDir>/image. Nothing is created on disk here, which is
 * why the getters below wrap the result in createFilePath.
 */
fun getAppFileDir(path: String? = ""): String {
    return if (path.isNullOrEmpty()) {
        Utils.getApp().filesDir.absolutePath
    } else {
        "${Utils.getApp().filesDir.absolutePath}${File.separator}$path"
    }
}
/**
 * Same rule as getAppFileDir, but rooted at the cache directory, which the system may clear when
 * storage runs low.
 */
fun getAppCacheDir(path: String? = ""): String {
    return if (path.isNullOrEmpty()) {
        Utils.getApp().cacheDir.absolutePath
    } else {
        "${Utils.getApp().cacheDir.absolutePath}${File.separator}$path"
    }
}
/**
 * This getter and the similar ones below resolve a fixed subfolder of filesDir and create it if it
 * is absent, so the returned directory exists before the caller writes into it.
 */
fun getImageCacheDir(): String {
    return createFilePath(getAppFileDir("image"))
}
fun getVideoCacheDir(): String {
    return createFilePath(getAppFileDir("video"))
}
/**
 * 获取开屏缓存文件夹路径
 */
fun getLaunchScreenDir(): String {
    return createFilePath(getAppFileDir("launchScreen"))
}
fun getMomentCacheDir(): String {
    return createFilePath(getAppFileDir("moment"))
}
fun getLogFileDir(): String {
    return createFilePath(getAppFileDir("Log"))
}
fun getLogZipFileDir(): String {
    return createFilePath(getAppFileDir("LogZip"))
}

/**
 * 七牛相关上传文件缓存目录路径
 */
fun getQnCacheDir(): String {
    return createFilePath(getAppFileDir("qiniu"))
}
/**
 * 获取面相录入时保存的入库图片缓存文件路径
 */
fun getFaceCachePath(): String {
    // Here the child is a file name: createFilePath creates only the faceImg directory and returns
    // the full path of faceEntryCache.jpg without creating that file.
    return createFilePath(getAppFileDir("faceImg"),"faceEntryCache.jpg")
}
/**
 * 获取直播间封面图片下载路径
 */
fun getBabyOnlineCoverCachePath(fileName: String): String {
    // An empty fileName yields the babyOnline directory path itself, since createFilePath ignores
    // an empty child.
    return createFilePath(getAppFileDir("babyOnline"),fileName)
}

/**
 * 获取智校通知保存图片到本地的一个路径
 * @return /storage/emulated/0/Pictures/ZhangXinZhiXiao
 */
fun getMomentPhotoDir(): String {
    // Built from the external storage root and not created here, unlike the createFilePath-based
    // getters.
    return "${Environment.getExternalStorageDirectory().absolutePath}/Pictures/ZhangXinZhiXiao"
}

/**
 * 获取云盘根目录缓存地址
 */
fun getCloudCacheDir(): String {
    return createFilePath(getAppFileDir("cloud"))
}

/**
 * 获取云盘根目录缓存文件夹路径
 */
fun getCacheDownloadDir(): String {
    return createFilePath(getAppCacheDir("download"))
}

/**
 * 获取下载目录的路径
 */
fun getCloudDownloadDir(): String {
    // Returns the public Download directory without creating it or checking that it exists.
    return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath
    // 注意：这里的路径是系统的 Download 目录，而不是通过 context.getExternalCacheDir() 获取的应用特定目录
}

/**
 * 获取会议录制文件输出目录的路径
 */
fun getMeetingRecorderDir(): String {
    return createFilePath(getAppFileDir("meetingRecorder"))
}

/**
 * 获取听课录制文件输出目录的路径
 */
fun getListeningRecorderDir(): String {
    return createFilePath(getAppFileDir("listeningRecorder"))
}

/**
 * 获取PBL缓存根目录路径
 */
fun getPblCacheDir(): String {
    return createFilePath(getAppFileDir("pbl"))
}

/**
 * 相册app根目录，下载备份目录路径
 */
fun getAlbumDownloadDir(): String {
    // The folder under DCIM is named after the package name and is not created here.
    return "${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath}/${app.packageName}"
}

/**
 * 获取huichuan缓存下的下载目录路径
 */
fun getHcCacheDownloadDir(): String {
    // Only the huichuan cache directory is created; the returned path ends in a download child
    // that is not created here.
    return createFilePath(getAppCacheDir("huichuan"),"download")
}

/**
 * 打开文件
 */
fun openFile(filePath: String) {
    try {
        // getUriForFile throws when the path lies outside the roots the provider declares; that
        // case, and having no app able to view the type, land in the catch below and are only
        // logged.
        val outFile = FileProvider.getUriForFile(
            app, "com.renvivo.parents.provider",
            File(filePath)
        )
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(outFile, getMimeType(filePath))
        //授权给外部应用访问Uri的read权限
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        //FLAG_ACTIVITY_NEW_TASK 用于非activity 调用startActivity的情况。
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        app.startActivity(intent)
    }catch (e:Exception){
        e.printStackTrace()
        ALog.eToFile("FileExt","open file failed. error: $e")
    }
}

/**
 * 通过文件后缀类型打开文件
 */
fun openFile(filePath: String, ext: String?) {
    try {
        // Same flow as openFile(filePath), except that the MIME type is looked up from ext as
        // given rather than from the path's suffix.
        val outFile = FileProvider.getUriForFile(
            app, "com.renvivo.parents.provider",
            File(filePath)
        )
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(outFile, getMimeTypeByExt(ext))
        //授权给外部应用访问Uri的read权限
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        //FLAG_ACTIVITY_NEW_TASK 用于非activity 调用startActivity的情况。
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        app.startActivity(intent)
    }catch (e:Exception){
        e.printStackTrace()
        ALog.eToFile("FileExt","open file failed. error: $e")
    }
}

/**
 * 分享文件
 */
fun shareFile(filePath: String){
    try {
        val outFile = FileProvider.getUriForFile(
            app, "com.renvivo.parents.provider",
            File(filePath)
        )
        // ACTION_SEND carries the URI in EXTRA_STREAM rather than as intent data; the read grant
        // on this inner intent is what lets the chosen target open the stream.
        val intent = Intent(Intent.ACTION_SEND)
        //文件mimeType类型
        intent.type = getMimeType(filePath)
        // 设置分享文件的图片源
        intent.putExtra(Intent.EXTRA_STREAM, outFile)
        //授权给外部应用访问Uri的read权限
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        // The chooser wraps the send intent and is the intent actually started, so the new-task
        // flag goes on it, as in openFile.
        val intent4 = Intent.createChooser(intent, "分享到...")
        intent4.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        app.startActivity(intent4)
    }catch (e:Exception){
        e.printStackTrace()
        ALog.eToFile("FileExt","share file failed. error: $e")
    }
}

/**
 * 获取文件名称
 * @param fileUrl
 * @param default 无法获取文件名时返回的默认值
 */
fun getFileName(fileUrl: String,default:String = ""): String {
    var fileName = default
    try {
        val lastIndexOf = fileUrl.lastIndexOf("/")
        if (lastIndexOf != -1 && lastIndexOf < fileUrl.length - 1) {
            val name = fileUrl.substring(lastIndexOf + 1)
            ALog.iToFile("FileExt","getFileName fileUrl: $fileUrl, fileName: $name")
            fileName = name.lowercase(Locale.ROOT).ifNullOrEmpty {
                default
            }
        } else {
            ALog.eToFile("FileExt","getFileName: No valid filename found in URL: $fileUrl")
        }
    } catch (e: Exception) {
        e.printStackTrace()
        ALog.eToFile("FileExt","getFileName Exception for URL: $fileUrl, Exception: ${e.message}")
    }
    return fileName
}

/**
 * 获取文件扩展格式 原始扩展格式
 * @param fileName 文件名称
 */
fun getExt(fileName: String?): String {
    // Returns the text after the last dot, without the dot: "a.tar.gz" gives "gz". With no dot, or
    // a null or empty name, the result is empty. getFileSuffix below differs only in keeping the
    // dot, giving ".gz".
    var endSuffix = ""
    if (!fileName.isNullOrEmpty() && fileName.lastIndexOf(".") != -1) {
        endSuffix = fileName.substring(fileName.lastIndexOf(".") + 1)
    }
    return endSuffix
}

/**
 * 获取文件扩展格式 原始扩展格式
 * @param fileName 文件名称
 */
fun getFileSuffix(fileName: String?): String {
    var endSuffix = ""
    if (!fileName.isNullOrEmpty() && fileName.lastIndexOf(".") != -1) {
        endSuffix = fileName.substring(fileName.lastIndexOf("."))
    }
    return endSuffix
}

/**
 * 提取URL中的文件扩展名
 *
 * 该方法解析给定的URL，提取并返回文件扩展名（包括点号）
 * 支持标准URL格式，如：http://example.com/path/file.jpg
 *
 * @receiver 包含文件名和扩展名的URL字符串
 * @return 提取到的文件扩展名，如 ".jpg"，如果未找到扩展名，则返回空字符串
 */
fun String?.extractFileExtensionFromUrl(): String {
    // 如果输入的URL为空，直接返回空字符串
    if (this.isNullOrEmpty()) return ""

    // 查找查询参数的起始位置（'?'符号）
    val queryIndex = this.indexOf('?').let { if (it == -1) this.length else it }
    // 查找锚点（片段标识符）的起始位置（'#'符号）
    val fragmentIndex = this.indexOf('#').let { if (it == -1) this.length else it }
    // 确保我们只在URL的实际路径部分进行搜索，排除查询参数和锚点
    val endIndex = minOf(queryIndex, fragmentIndex)

    // 从URL的实际部分查找最后一个'/'的位置，这通常标志着文件名的开始
    val lastSlashIndex = this.lastIndexOf('/', endIndex - 1) + 1

    // 如果lastSlashIndex等于或大于endIndex，说明在实际路径部分没有找到文件名
    if (lastSlashIndex >= endIndex) {
        return ""
    }

    // 提取文件名部分（包括扩展名）
    val fileName = this.substring(lastSlashIndex, endIndex)

    // 查找最后一个'.'的位置，这是扩展名的起始
    val extensionIndex = fileName.lastIndexOf('.')
    // 如果找到了'.'并且它不是文件名的最后一个字符
    return if (extensionIndex != -1 && extensionIndex < fileName.length - 1) {
        // 提取并返回扩展名，包括点号
        fileName.substring(extensionIndex)
    } else {
        // 如果没有找到有效的扩展名，返回一个空字符串
        ""
    }
}

/**
 * 获取文件的简单名称，不包括前缀路径和后缀
 *
 * 该方法旨在从提供的路径或URL中提取文件的简单名称。它首先获取文件的后缀名，
 * 然后通过查找路径中的分隔符和显示部分之间来确定文件名的起始和结束位置。
 * 最后，它处理特殊情况，如在找不到后缀名或起始位置时，如何定位文件名。
 *
 * @param url 文件的路径或URL，用于提取文件名
 * @return 文件的简单名称，不包括前缀路径和后缀名
 */
fun getMiddlePath(url: String): String {
    // 获取文件的后缀名
    val endSuffix = getFileSuffix(url)
    // Takes the text between the last slash and the last occurrence of the suffix, then appends
    // the suffix again below. So "dir/photo.png" gives middle "photo" and returns "photo.png".
    // "photo.png" with no slash takes the last branch and returns the same. A path with no dot
    // returns an empty string.
    var middle = if (endSuffix.isEmpty()) {
        ""
    } else {
        // 如果存在斜杠和后缀名，但不相邻，提取这两者之间的文件名
        if (url.lastIndexOf("/") != -1 && url.lastIndexOf(endSuffix) != -1) {
            // 返回最后斜杠后和最后后缀名前的字符串
            url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf(endSuffix))
        } else if (url.lastIndexOf(endSuffix) == -1) {
            // 如果没有找到后缀名，从最后斜杠后开始提取
            url.substring(url.lastIndexOf("/") + 1)
        } else {
            // 从开始到最后一个后缀名前的部分提取
            url.substring(0, url.lastIndexOf(endSuffix))
        }
    }
    Log.i("getMiddlePath", "getMiddlePath: middle: $middle, endSuffix: $endSuffix")
    // 返回提取的文件名
    return middle + endSuffix
}

/**
 * 创建文件路径
 * @param parent String 父目录路径
 * @param child String? 子目录路径（可选）
 * @return String 拼接后的路径
 */
fun createFilePath(parent: String,child:String? = null): String {
    // parentFile holds parent joined with child when child is non-empty; when child is a file
    // name, this is that file's full path.
    val parentFile = File(parent).run {
        if (child.isNullOrEmpty()) {
            this
        } else {
            File(this, child)
        }
    }
    // Only parent is created, never child, so a child used as a subfolder name does not exist yet
    // when its path is returned.
    if (!File(parent).exists()) {
        File(parent).mkdirs()
    }
    return parentFile.absolutePath
}

/**
 * 获取mimeType
 * @param url String
 * @return String
 */
fun getMimeTypeForUrl(url: String): String {
    var mimeType = "*/*"
    if (!url.contains(".")) {
        return mimeType
    }
    try {
        var extension = url.substring(url.lastIndexOf(".") + 1)
        extension = extension.lowercase(Locale.getDefault())
        mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: "*/*"
        ALog.eToFile("file type: $mimeType, extension: $extension")
    }catch (e:Exception){
        e.printStackTrace()
        mimeType = "*/*"
    }
    return mimeType
}
/**
 * 获取mimeType
 * @param filePath String
 * @return String
 */
fun getMimeType(filePath: String): String {
    return getMimeType(File(filePath))
}
/**
 * 获取mimeType
 * @param file File
 * @return String
 */
fun getMimeType(file: File): String {
    var mimeType = "*/*"
    val fileName = file.name
    if (fileName.contains(".")) {
        val extension = fileName.substring(fileName.lastIndexOf(".") + 1).lowercase(Locale.getDefault())
        val detected = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        if (detected != null) {
            ALog.eToFile("file type: $detected, extension: $extension, detected by MimeTypeMap")
            return detected
        }
    }
    ALog.eToFile("file type: $mimeType, unable to detect accurately")
    return mimeType
}

/**
 * 获取MimeType
 * @param ext String?
 * @return String
 */
fun getMimeTypeByExt(ext: String?): String {
    var mimeType = "*/*"
    mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext) ?: "*/*"
    ALog.eToFile("file type: $mimeType, ext: $ext")
    return mimeType
}

/**
 * byte(字节)根据长度转成kb(千字节)和mb(兆字节)
 *
 * @param byteSize 字节数
 * @return 格式化后的大小
 */
fun Long.byte2FitMemorySize(): String? {
    // Negative sizes read as "0B". Bytes and kilobytes print with no decimals and larger units
    // with one, each step dividing by 1024. For example, 1536 gives "2K" because %.0f rounds 1.5
    // up, and 5242880 gives "5.0M". String.format uses the default locale, so the decimal
    // separator may be a comma.
    val byteSize = this
    return when {
        byteSize < 0 -> "0B"
        byteSize < 1024 -> String.format("%.0fB", byteSize.toDouble())
        byteSize < 1048576 -> String.format("%.0fK", byteSize.toDouble() / 1024)
        byteSize < 1073741824 -> String.format("%.1fM", byteSize.toDouble() / 1048576)
        else -> String.format("%.1fG", byteSize.toDouble() / 1073741824)
    }
}

/**
 * 获取指定路径的未存在文件路径
 *
 * 该方法接受一个文件路径和一个可选的计数值，用于生成一个在指定位置和名称基础上，
 * 避免文件名冲突的新文件路径。如果提供的文件路径已经存在，该方法将递归地尝试生成新的路径，
 * 直到找到一个未存在的可用路径为止。
 *
 * @param filePath 要检查路径的文件路径。
 * @param count 可选的计数参数，用于在生成新文件路径时添加唯一的后缀，以避免文件名冲突。
 * @return 一个保证未存在的文件路径。
 * 如果提供的文件路径已存在，该方法将递归地尝试生成一个新的、未存在的文件路径。
 */
fun getNotExistsFilePath(filePath: String, count: Int = 0): String {
    // With count 0, an absent path is returned unchanged. Otherwise candidates take the form "name
    // (n).ext" with n = count + 1, recursing until one is free. If "/d/a.txt" and "/d/a (1).txt"
    // both exist, the result is "/d/a (2).txt". Each call rebuilds the name from the original
    // filePath, so suffixes never stack.
    if (count == 0 && !FileUtils.isFileExists(filePath)) return filePath
    val file = File(filePath)
    val fileNameNoExtension = FileUtils.getFileNameNoExtension(filePath)
    val fileExtension = FileUtils.getFileExtension(filePath)
    val newFilePath = file.parent + File.separator + fileNameNoExtension + " (${count + 1})." + fileExtension
    return if (FileUtils.isFileExists(newFilePath)) getNotExistsFilePath(filePath, count + 1) else newFilePath
}

/**
 * 获取本地视频的封面并保存到本地
 */
fun getVideoThumbPath(
    videoPath: String,
    thumbFileName :String = videoPath.substringBeforeLast('.', videoPath) + System.currentTimeMillis() + ".jpg"
): String {
    // The default thumbFileName drops the video's last extension and appends the current millis
    // plus ".jpg", so "/v/clip.mp4" gives "/v/clip<millis>.jpg" next to the video. A null
    // thumbnail returns "" before any file is opened.
    var os: OutputStream? = null
    try {
        var bitmap: Bitmap = ThumbnailUtils.createVideoThumbnail(
            videoPath,
            MediaStore.Video.Thumbnails.FULL_SCREEN_KIND
        ) ?: return ""
        val f = File(thumbFileName)
        os = FileOutputStream(f)
        // Written as JPEG at quality 80. The bitmap is recycled right after, since only the file
        // path is returned. Any exception returns "", and the finally block still closes the
        // stream.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os)
        if (!bitmap.isRecycled) {
            bitmap.recycle()
        }
        return f.absolutePath
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
    } finally {
        os?.close()
    }
    return ""
}

/**
 * byte转换成文件
 *
 * @param buf  源byte数组
 * @param filePath 路径（全称）
 */
fun byte2File(
    buf: ByteArray?, filePath: String,
): File? {
    var bos: BufferedOutputStream? = null
    var fos: FileOutputStream? = null
    var file: File? = null
    try {
        // file is assigned before the write, so the returned File is non-null even when writing
        // fails, and the file may then be missing, empty or partial. A null buf throws inside
        // write, is caught, and leaves an empty file.
        file = File(filePath)
        val parentFile = file.parentFile
        // Missing parent directories are created first; if creation fails, FileOutputStream throws
        // and the catch below handles it.
        if (parentFile != null && (!parentFile.exists() || parentFile.isFile)) { //不存在或者是文件
            parentFile.mkdirs()
        }
        fos = FileOutputStream(file)
        bos = BufferedOutputStream(fos)
        bos.write(buf)
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
    } finally {
        // bos is closed first so that its buffer is flushed into fos; closing fos afterward then
        // has nothing left to do.
        if (bos != null) {
            try {
                bos.close()
            } catch (e1: IOException) {
                e1.printStackTrace()
            }
        }
        if (fos != null) {
            try {
                fos.close()
            } catch (e1: IOException) {
                e1.printStackTrace()
            }
        }
    }
    return file
}

/**
 * Format a file size (in bytes) into a human-readable string.
 */
fun formatFileSize(bytes: Long?): String {
    val fileSize = bytes ?: 0L
    // Null, zero and negative sizes all read as "0B", which also keeps log10 below from receiving
    // a non-positive input.
    if( fileSize <= 0L ) return "0B"
    val units = arrayOf("B", "K", "M", "G", "T", "P", "E")
    // digitGroups is the largest power of 1024 not above the size. For 1536,
    // log10(1536)/log10(1024) ≈ 1.06 truncates to 1, giving "1.5K"; 1023 gives 0 and "1023.0B".
    // Long.MAX_VALUE reaches 6, which is the last unit.
    val digitGroups = (Math.log10(fileSize.toDouble()) / Math.log10(1024.0)).toInt()
    val formattedSize = fileSize / Math.pow(1024.0, digitGroups.toDouble())
    return String.format("%.1f%s", formattedSize, units[digitGroups])
}

/**
 * 获取app下载更新的名称
 */
fun getApkDownloadFileName(): String {
    // The name is constant, so every update download resolves to the same file name.
    return "newVersion.apk"
}

/** [getFileSuffix] of this path, in the receiver form part of the code calls. */
@JvmName("fileSuffixOf")
fun String?.getFileSuffix(): String = getFileSuffix(fileName = this)

/** [extractFileExtensionFromUrl] in the call form part of the code uses. */
@JvmName("extensionFromUrl")
fun extractFileExtensionFromUrl(url: String?): String = url.extractFileExtensionFromUrl()

/** [openFile] of this path, in the receiver form part of the code calls. */
@JvmName("openFileAt")
fun String.openFile() = openFile(this)
