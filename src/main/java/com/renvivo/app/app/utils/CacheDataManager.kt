package com.renvivo.app.app.utils

import android.content.Context
import com.bumptech.glide.Glide
import com.blankj.utilcode.util.FileUtils
import com.renvivo.app.app.ext.getImageCacheDir
import com.renvivo.app.app.ext.getVideoCacheDir
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode

/** The app's image cache (Glide's and the app's image folder) and video cache: their sizes, and clearing them. */
object CacheDataManager {

    private fun imageDirs(context: Context) = listOf(Glide.getPhotoCacheDir(context), File(getImageCacheDir()))

    private fun videoDirs() = listOf(File(getVideoCacheDir()))

    fun getTotalImageCacheSize(context: Context): Long = imageDirs(context).sumOf { it?.let(FileUtils::getLength) ?: 0L }

    fun getTotalVideoCacheSize(context: Context): Long = videoDirs().sumOf { FileUtils.getLength(it) }

    fun getImageAndVideoCacheSize(context: Context): Long = getTotalImageCacheSize(context) + getTotalVideoCacheSize(context)

    fun clearImageCache(context: Context) {
        Glide.get(context).clearMemory()
        // Glide's disk cache may only be cleared off the main thread.
        Thread { Glide.get(context.applicationContext).clearDiskCache() }.start()
        FileUtils.deleteAllInDir(getImageCacheDir())
    }

    fun clearVideoCache(context: Context) {
        videoDirs().forEach { FileUtils.deleteAllInDir(it) }
    }
}

/** A size in bytes as shown to the user: "0B", "512.0B", "1.5KB", "12.3MB", "1.1GB". */
fun getFormatSize(size: Long): String {
    if (size <= 0) return "0B"
    val units = arrayOf("B", "KB", "MB", "GB", "TB")
    var value = BigDecimal(size)
    var unit = 0
    while (value >= BigDecimal(1024) && unit < units.size - 1) {
        value = value.divide(BigDecimal(1024))
        unit++
    }
    return value.setScale(1, RoundingMode.HALF_UP).toPlainString() + units[unit]
}

@JvmName("formatSizeOf")
fun Long.getFormatSize(): String = getFormatSize(this)
