package com.renvivo.app.app.utils.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import androidx.exifinterface.media.ExifInterface
import com.renvivo.app.app.ext.getImageCacheDir
import com.renvivo.app.app.utils.log.ALog
import com.blankj.utilcode.util.FileUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object ImageCompressUtil {

    private const val TAG = "ImageCompressUtil"

    private fun getImgDestPath(): String {
        // The millisecond timestamp keeps names unique, but two calls within the same millisecond
        // would write to the same file.
        return "${getImageCacheDir()}${File.separator}compress_${System.currentTimeMillis()}.jpg"
    }

    /**
     * 压缩图片
     * @param srcPath 待压缩图片全路径
     * @param destPath 压缩后图片全路径
     * @param imageQuality 压缩档位：1 限制 1920，2 限制 3000，其余限制 1280
     * @return 压缩后的图片文件
     */
    fun compress(
        srcPath: String,
        destPath: String = getImgDestPath(),
        imageQuality: Int = 0
    ): File? {
        // Only the dimension limit changes between tiers. JPEG quality is always 85.
        return when (imageQuality) {
            1 -> compress(srcPath, destPath, 1920, 1920, 85)
            2 -> compress(srcPath, destPath, 3000, 3000, 85)
            else -> compress(srcPath, destPath, 1280, 1280, 85)
        }
    }

    /**
     * 压缩图片
     * @param srcPath 待压缩图片全路径
     * @param destPath 压缩后图片全路径
     * @param quality 图片压缩比，100表示不压缩，值越小压缩越严重
     * @return 压缩后的图片文件
     */
    fun compress(
        srcPath: String,
        destPath: String,
        reqWidth: Int,
        reqHeight: Int,
        quality: Int
    ): File? {
        val srcFile = File(srcPath)
        val startTime = System.currentTimeMillis()
        val size = FileUtils.getSize(srcFile)
        ALog.dToFile(TAG, "图片压缩参数-原始路径：${srcFile.absolutePath}")
        ALog.dToFile(TAG, "图片压缩参数-压缩后路径：$destPath")
        ALog.dToFile(TAG, "图片压缩参数-图片大小：$size")
        ALog.dToFile(TAG, "图片压缩参数-压缩比：quality = $quality")
        ALog.dToFile(TAG, "图片压缩参数-短边限制宽高：reqWidth = $reqWidth, reqHeight = $reqHeight")
        var fos: FileOutputStream? = null
        return try {
            fos = FileOutputStream(destPath)
            decodeSampledBitmapFromFile(
                srcFile, reqWidth, reqHeight
            ).compress(Bitmap.CompressFormat.JPEG, quality, fos) // the saved file
            val destSize = FileUtils.getSize(destPath)
            ALog.dToFile(TAG, "图片压缩后-图片大小：$destSize")
            // Bitmap.compress writes no EXIF, so selected tags are copied from the source
            // afterwards. Orientation is not copied because the rotation is already applied to the
            // pixels.
            copyExif(srcPath, destPath)
            File(destPath)
        } catch (e: Exception) {
            // Any Exception returns null. OutOfMemoryError is an Error, so it is not caught here.
            e.printStackTrace()
            System.gc()
            null
        } finally {
            try {
                fos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            ALog.dToFile(TAG, "图片压缩耗时：${System.currentTimeMillis() - startTime}毫秒")
        }
    }

    /**
     * 对图片文件进行压缩
     * @param imageFile 原始图片文件
     */
    private fun decodeSampledBitmapFromFile(
        imageFile: File, reqWidth: Int, reqHeight: Int
    ): Bitmap {
        var scaleX: Float
        var scaleY: Float
        val options = BitmapFactory.Options()
        /**
         * bounds 仅加载图片边框尺寸
         * 新建工厂对象`decodeFile`第一次读取不构成图片
         * 第一次加载用来拿到图片width和height
         */
        options.inJustDecodeBounds = true
        // With inJustDecodeBounds, no bitmap is returned and only outWidth and outHeight are
        // filled in.
        BitmapFactory.decodeFile(imageFile.absolutePath, options)
        ALog.dToFile(TAG, "图片压缩参数-原始宽高：width = ${options.outWidth}, height = ${options.outHeight}")
        /**
         * inSampleSize 缩放的倍数
         * SampleSize == 1 返回原图
         * SampleSize ＞ 1 约等于 1/SampleSize 例如：2 返回原图的约1/2
         * SampleSize的倍数求取转换2的N次方的倍数形式
         * 官方解释：
         * If set to a value > 1, requests the decoder to subsample the original image,
         * returning a smaller image to save memory.
         * The sample size is the number of pixels in either dimension that correspond to a single pixel in the decoded bitmap.
         * For example, inSampleSize == 4 returns an image that is 1/4 the width/height of the original,
         * and thus uses 1/16 the memory.
         * Note: the decoder uses a final value based on powers of 2,
         * any other value will be rounded down to the nearest power of 2.
         */
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight)
        ALog.dToFile(TAG, "图片压缩参数-inSampleSize = ${options.inSampleSize}")
        options.inJustDecodeBounds = false
        // After this decode, outWidth and outHeight hold the sampled size. Example: 4000x3000 with
        // limit 1280 gives inSampleSize 2, so the decode is 2000x1500.
        val scaledBitmap: Bitmap = BitmapFactory.decodeFile(imageFile.absolutePath, options)
        val imgRatio = options.outWidth.toFloat() / options.outHeight.toFloat()
        //计算缩放比，按短边限制
        val isWidth = options.outWidth > options.outHeight
        val matrix = Matrix()
        if (!isWidth && options.outWidth > reqWidth) {
            scaleX = reqWidth.toFloat() / options.outWidth
            scaleY = (reqWidth.toFloat() / imgRatio) / options.outHeight
        } else if (isWidth && options.outHeight > reqHeight) {
            scaleY = reqHeight.toFloat() / options.outHeight
            scaleX = (reqHeight * imgRatio) / options.outWidth
        } else {
            scaleX = 1f
            scaleY = 1f
        }
        // Scale factors are only ever below or equal to 1, so images are never enlarged.
        if (scaleX < 1 || scaleY < 1) {
            matrix.setScale(scaleX, scaleY)
        }
        // 读取图片属性：旋转的角度
        val degree = readPictureDegree(imageFile.absolutePath)
        if (degree != 0) {
            // Rotation is post-concatenated after scaling, so the saved pixels come out upright.
            matrix.postRotate(degree.toFloat())
        }
        val finalBitmap = Bitmap.createBitmap(
            scaledBitmap,
            0,
            0,
            scaledBitmap.width,
            scaledBitmap.height,
            matrix,
            true
        )
        ALog.dToFile(TAG, "图片压缩后-图片宽高：width = ${finalBitmap.width}, height = ${finalBitmap.height}")
        return finalBitmap
    }

    /**
     * 获取inSampleSize
     * 取 2 的次方倍数
     * <br></br> 例 inSampleSize累计一直是 2的倍数 2,4,8,16
     */
    private fun calculateInSampleSize(
        options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int
    ): Int {
        // Raw height and width of image
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1
        if (height > reqHeight || width > reqWidth) {
            val halfHeight = height / 2
            val halfWidth = width / 2
            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }

    /**
     * 读取照片旋转角度
     *
     * @param path 照片路径
     * @return 角度
     */
    private fun readPictureDegree(path: String): Int {
        var degree = 0
        try {
            val exifInterface = ExifInterface(path)
            // Only the 90, 180 and 270 cases are recognised. Mirrored orientations, missing tags
            // and read errors all give 0.
            when (exifInterface.getAttributeInt(
                ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL
            )) {
                ExifInterface.ORIENTATION_ROTATE_90 -> degree = 90
                ExifInterface.ORIENTATION_ROTATE_180 -> degree = 180
                ExifInterface.ORIENTATION_ROTATE_270 -> degree = 270
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        ALog.dToFile(TAG, "图片压缩参数-旋转角度 = $degree")
        return degree
    }

    /**
     * 复制exif
     */
    private fun copyExif(
        srcPath: String,
        destPath: String
    ) {
        try {
            val oldExif = ExifInterface(srcPath)
            val newExif = ExifInterface(destPath)
            val attributes = arrayOf(
                ExifInterface.TAG_DATETIME,
                ExifInterface.TAG_DATETIME_ORIGINAL,
                ExifInterface.TAG_DATETIME_DIGITIZED,
                ExifInterface.TAG_GPS_LATITUDE,
                ExifInterface.TAG_GPS_LONGITUDE,
                ExifInterface.TAG_GPS_ALTITUDE,
                ExifInterface.TAG_GPS_LATITUDE_REF,
                ExifInterface.TAG_GPS_LONGITUDE_REF,
                ExifInterface.TAG_GPS_ALTITUDE_REF,
                ExifInterface.TAG_GPS_DATESTAMP,
                ExifInterface.TAG_GPS_TIMESTAMP,
                ExifInterface.TAG_MAKE,
                ExifInterface.TAG_MODEL,
                ExifInterface.TAG_SOFTWARE)
            for (attribute in attributes) {
                // Each tag is copied under its own try, so one bad tag does not stop the rest.
                try {
                    val value = oldExif.getAttribute(attribute)
                    if (value != null) newExif.setAttribute(attribute, value)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // This rewrites the destination file. If it fails, compress still returns the image
            // without the tags.
            newExif.saveAttributes()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}
