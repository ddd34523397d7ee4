package com.renvivo.app.data.model.bean

/**
 * The defaults describe no video: empty paths, zero size and duration, and videoPlayType 2.
 */
data class VideoFileData(

        // 本地文件路径
        var filePath:String = "",

        // 缓存文件地址
        var cacheFilePath:String = "",

        // 文件大小   单位：byte字节
        var fileSize:Long = 0,

        /*
         * 0 本地视频
         * 1 网络视频
         * 2 无视频
         */
        var videoPlayType:Int = 2,

        // 视频时长
        var duration: Long = 0,

        // 压缩后的视频路径
        var compressFilePath:String = ""
)
