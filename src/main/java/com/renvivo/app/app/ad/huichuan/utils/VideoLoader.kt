/*
 * Resolves a video URL to a local file path. It checks an in-memory LRU map first, then a file in
 * a cache directory named after the URL's last path segment, and otherwise downloads the file on a
 * four-thread pool. Callbacks are posted to the main thread. On a miss, onNotFound fires at once,
 * and the download only fills the cache for a later call without calling back again. The map is
 * keyed by the full URL, while the file is keyed by its trailing name only.
 */
package com.renvivo.app.app.ad.huichuan.utils

import android.os.Handler
import android.os.Looper
import android.util.LruCache

import com.renvivo.app.app.ad.huichuan.HuiChuan
import com.renvivo.app.app.utils.log.ALog

import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

object VideoLoader {
    private val handler = Handler(Looper.getMainLooper())
    private val executorService = Executors.newFixedThreadPool(4) // 创建一个固定大小为4的线程池
    /**
     * With LruCache's default sizeOf of one per entry, this figure caps the number of URL entries.
     */
    private val videoCache = LruCache<String, String>((Runtime.getRuntime().maxMemory() / 1024).toInt() / 8)

    private val cacheDir: File = File(HuiChuan.adManager.context.cacheDir, "huichuan_video_cache")

    init {
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }
    }

    fun loadVideo(videoUrl: String, onFound: (String) -> Unit, onNotFound: () -> Unit) {
        // For an empty URL, neither callback runs.
        if (videoUrl.isNotEmpty()) {
            val cachedVideoPath = videoCache.get(videoUrl)
            if (cachedVideoPath != null) {
                ALog.eToFile("HuiChuan", "VideoLoader onSuccess. url: $videoUrl, cachedVideoPath: $cachedVideoPath")

                handler.post {
                    onFound(cachedVideoPath)
                }
                return
            }

            val videoFileName = videoUrl.substring(videoUrl.lastIndexOf("/") + 1)
            val videoFile = File(cacheDir, videoFileName)
            // A zero-length file counts as missing and is fetched again.
            if (videoFile.exists() && videoFile.length() > 0) {
                val filePath = videoFile.absolutePath
                videoCache.put(videoUrl, filePath)

                ALog.eToFile("HuiChuan", "VideoLoader onSuccess. url: $videoUrl, filePath: $filePath")

                handler.post {
                    onFound(filePath)
                }
            } else {
                handler.post {
                    onNotFound()
                }

                executorService.submit {
                    var urlConnection: HttpURLConnection? = null
                    var tempFile: File? = null
                    try {
                        val url = URL(videoUrl)
                        val connection = url.openConnection() as HttpURLConnection
                        urlConnection = connection
                        // Writing to a uniquely named .part file first keeps a half-finished
                        // download from passing the existence and length check above.
                        val partFile = File.createTempFile("video_", ".part", cacheDir)
                        tempFile = partFile
                        connection.inputStream.use { input ->
                            FileOutputStream(partFile).use { output ->
                                val buffer = BufferedInputStream(input)
                                val data = ByteArray(1024)
                                var count: Int
                                while (buffer.read(data).also { count = it } != -1) {
                                    output.write(data, 0, count)
                                }
                            }
                        }
                        // renameTo reports failure by returning false rather than throwing, so
                        // failure is turned into an exception that skips the cache update.
                        if (!partFile.renameTo(videoFile)) {
                            throw IOException("rename failed: ${partFile.absolutePath}")
                        }

                        val videoPath = videoFile.absolutePath
                        videoCache.put(videoUrl, videoPath)
                        ALog.eToFile("HuiChuan", "VideoLoader onSuccess. url: $videoUrl, videoPath: $videoPath")
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ALog.eToFile("HuiChuan", "VideoLoader failed. url: $videoUrl, e: ${e.message}")
                    } finally {
                        urlConnection?.disconnect()
                        // After a successful rename nothing remains at the part path, so this only
                        // clears partial data left by a failed download.
                        tempFile?.delete()
                    }
                }
            }
        }
    }
}
