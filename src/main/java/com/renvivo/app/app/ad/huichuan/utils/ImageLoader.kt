/*
 * Loads bitmaps by URL through three tiers: an in-memory LRU cache, then a PNG file cache in the
 * app cache directory named by the URL's hash code, then an HTTP download on a four-thread pool.
 * Every path returns its result by posting onSuccess or onFailed to the main-thread handler, so
 * callers may touch views inside the callbacks. A download that decodes fills both caches before
 * it reports success. The ImageView, batch and blur helpers all go through the URL-and-callbacks
 * loadImage. The blur helper runs the blur in a coroutine on the IO dispatcher and sets the view
 * on Main.
 */
package com.renvivo.app.app.ad.huichuan.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.util.LruCache
import android.widget.ImageView

import com.renvivo.app.app.ad.huichuan.HuiChuan
import com.renvivo.app.app.utils.log.ALog
import com.blankj.utilcode.util.ImageUtils

import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object ImageLoader {

    /**
     * Main-looper handler that delivers every callback, cache hits included, so a caller never
     * gets a result synchronously inside the loadImage call.
     */
    private val handler = Handler(Looper.getMainLooper())

    private val executorService: ExecutorService = Executors.newFixedThreadPool(4)

    private val memoryCache: LruCache<String, Bitmap>

    /**
     * Created when the object is first accessed, so HuiChuan.adManager must already hold a usable
     * context by then; mkdirs runs only when the folder is missing.
     */
    private val cacheDir: File = File(HuiChuan.adManager.context.cacheDir, "huichuan_image_cache").apply {
        if (!exists()) {
            mkdirs()
        }
    }

    init {
        // Sizes the cache in kilobytes as one eighth of the maximum heap: a 256 MB heap gives
        // 262144 / 8 = 32768 KB. sizeOf below also counts each bitmap in KB, so the two units
        // match.
        val maxMemory = (Runtime.getRuntime().maxMemory() / 1024).toInt()
        val cacheSize = maxMemory / 8
        memoryCache = object : LruCache<String, Bitmap>(cacheSize) {
            override fun sizeOf(key: String, value: Bitmap): Int = value.byteCount / 1024
        }
    }

    fun loadImage(
        url: String,
        imageView: ImageView,
        onSuccess: ((Bitmap) -> Unit)? = null,
        onFailed: (() -> Unit)? = null
    ) {
        loadImage(url, {
            imageView.setImageBitmap(it)
            onSuccess?.invoke(it)
        }, {
            onFailed?.invoke()
        })
    }

    fun loadImages(urls: Array<String>, onSuccess: (() -> Unit)? = null, onFailed: (() -> Unit)? = null) {
        // The counter changes only inside callbacks, and those run on the main thread. When it
        // reaches urls.size, the callback of that final load decides whether onSuccess or onFailed
        // runs. An empty array fires neither.
        var downloadCount = 0
        for (url in urls) {
            loadImage(url, {
                downloadCount++
                if (downloadCount == urls.size) {
                    onSuccess?.invoke()
                }
            }, {
                downloadCount++
                if (downloadCount == urls.size) {
                    onFailed?.invoke()
                }
            })
        }
    }

    fun loadImage(url: String, onSuccess: ((Bitmap) -> Unit)? = null, onFailed: (() -> Unit)? = null) {
        ALog.dToFile("HuiChuan", "loadImage url: $url")
        val cachedBitmap = memoryCache[url]
        if (cachedBitmap != null) {
            ALog.dToFile("HuiChuan", "loadImage memory onSuccess")
            handler.post { onSuccess?.invoke(cachedBitmap) }
            return
        }

        // Disk entries are named by url.hashCode(), so a URL whose hash is -12345 is stored as the
        // file "-12345". A file that fails to decode falls through to the network download.
        val cachedFile = File(cacheDir, url.hashCode().toString())
        if (cachedFile.exists()) {
            val cachedBitmapFromFile = BitmapFactory.decodeFile(cachedFile.absolutePath)
            if (cachedBitmapFromFile != null) {
                ALog.dToFile("HuiChuan", "loadImage memory onSuccess")
                memoryCache.put(url, cachedBitmapFromFile)
                handler.post { onSuccess?.invoke(cachedBitmapFromFile) }
                return
            }
        }

        // The download runs on the pool, and the connection is disconnected in finally whether or
        // not decoding succeeds.
        executorService.submit {
            try {
                val receiveUrl = URL(url)
                val connection = receiveUrl.openConnection() as HttpURLConnection
                val bitmap = try {
                    connection.doInput = true
                    connection.connect()
                    val inputStream = connection.inputStream
                    inputStream.use { BitmapFactory.decodeStream(it) }
                } finally {
                    connection.disconnect()
                }
                // decodeStream returns null for data it cannot decode; that is reported as a
                // failure and nothing is cached.
                if (bitmap == null) {
                    ALog.eToFile("HuiChuan", "loadImage download failed. url: $url")
                    handler.post { onFailed?.invoke() }
                    return@submit
                }
                ALog.dToFile("HuiChuan", "loadImage download onSuccess")
                // The memory cache is filled before the disk write. An exception while writing the
                // file still reaches catch and reports onFailed, even though the bitmap is already
                // in memory.
                memoryCache.put(url, bitmap)

                cachedFile.outputStream().use { outputStream ->
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                }
                handler.post { onSuccess?.invoke(bitmap) }
            } catch (e: Exception) {
                e.printStackTrace()
                ALog.eToFile("HuiChuan", "loadImage failed. url: $url, e: ${e.message}")
                handler.post { onFailed?.invoke() }
            }
        }

    }

    fun setBlurImage(url: String, imageView: ImageView) {
        // Only success is handled and onFailed stays null, so a failed load leaves the view
        // unchanged.
        loadImage(url, { bitmap ->
            setBlurImage(imageView, bitmap)
        })
    }

    fun setBlurImage(imageView: ImageView, bitmap: Bitmap) {
        CoroutineScope(Dispatchers.IO).launch {
            // fastBlur shrinks the bitmap to a tenth of its size before blurring with radius 10,
            // which keeps the work light. The result is set on the Main dispatcher.
            val blurImage = ImageUtils.fastBlur(bitmap, 0.1f, 10f)
            withContext(Dispatchers.Main) {
                try {
                    imageView.setImageBitmap(blurImage)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
