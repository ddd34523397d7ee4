/*
 * A download checks its key against calls, enqueues an OkHttp call and records it. OkHttp's thread
 * streams the body through save into the .tmp file, renames it and frees the key, and every
 * listener callback is posted to the main thread. cancel removes and cancels the entry; OkHttp
 * then reports a failure, which onFailure turns into onDownLoadPause.
 */
package com.renvivo.app.app.download

import android.media.MediaScannerConnection
import android.os.Handler
import android.os.Looper
import android.widget.TextView
import com.blankj.utilcode.util.Utils
import com.renvivo.app.R
import com.renvivo.app.app.ext.dismissLoadingDialog
import com.renvivo.app.app.ext.showLoadingDialog
import com.renvivo.app.app.network.interceptor.log.LoggingInterceptor
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.base.network.BaseNetworkApi
import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import retrofit2.Retrofit

/**
 * Downloads files: one download per key at a time, into a .tmp file that is renamed when complete;
 * the callbacks come on the main thread. With [saveToExternal] the file is also added to the
 * media store (so a picture shows in the gallery); with showProgress the loading dialog shows the
 * percentage while it runs.
 */
object DownLoadManager {

    /**
     * Built on the first download from BaseNetworkApi with a logging interceptor tagged DownLoad.
     * Only its OkHttp client is used.
     */
    private val client: OkHttpClient by lazy {
        object : BaseNetworkApi() {
            override fun setHttpClientBuilder(builder: OkHttpClient.Builder) = builder.addInterceptor(LoggingInterceptor("DownLoad"))
            override fun setRetrofitBuilder(builder: Retrofit.Builder) = builder
        }.okHttpClient
    }
    /**
     * Key to call in flight. It is touched from the caller's thread and OkHttp's threads, hence
     * the concurrent map.
     */
    private val calls = ConcurrentHashMap<String, Call>()
    private val main = Handler(Looper.getMainLooper())

    /** Callers name the parameters in several ways; each alias below is the same value. */
    fun downLoad(
        key: String,
        url: String = "",
        saveDir: String = "",
        fileName: String = "",
        saveToExternal: Boolean = false,
        listener: OnDownLoadResult? = null,
        downloadUrl: String = url,
        targetFileDir: String = saveDir,
        localFileName: String = fileName,
        autoOpen: Boolean = saveToExternal,
        downLoadListener: OnDownLoadResult? = listener,
        showProgress: Boolean = false,
        callback: OnDownLoadResult? = if (showProgress) withProgressDialog(downLoadListener) else downLoadListener,
    ) {
        // A second request for a running key is dropped with no callback.
        if (calls.containsKey(key)) return
        val target = File(targetFileDir, localFileName)
        val temp = File(targetFileDir, "$localFileName.tmp")
        // A malformed URL makes the request builder throw IllegalArgumentException. That is
        // reported as an error, and the key is never recorded.
        val call = try {
            client.newCall(Request.Builder().url(downloadUrl).build())
        } catch (e: IllegalArgumentException) {
            main.post { callback?.onDownLoadError(key, e) }
            return
        }
        calls[key] = call
        main.post { callback?.onDownLoadPrepare(key) }
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // remove(key, call) drops only this call's entry, so a newer download under the
                // same key survives. The shared .tmp file is deleted only when no download of the
                // key is left.
                calls.remove(key, call)
                if (calls[key] == null) temp.delete()
                // Cancellation arrives as an IOException, and isCanceled tells it apart from a
                // real failure.
                main.post { if (call.isCanceled()) callback?.onDownLoadPause(key) else callback?.onDownLoadError(key, e) }
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    response.use { save(key, it, temp, callback) }
                    // Renaming onto an existing file is not dependable on every file system, so
                    // the old file goes first. A failed rename becomes an error.
                    if (target.exists()) target.delete()
                    if (!temp.renameTo(target)) throw IOException("cannot write ${target.absolutePath}")
                    if (autoOpen) MediaScannerConnection.scanFile(Utils.getApp(), arrayOf(target.absolutePath), null, null)
                    // The key is freed before success is posted, so the listener may start the
                    // same key again from onDownLoadSuccess.
                    calls.remove(key)
                    main.post { callback?.onDownLoadSuccess(key, target.absolutePath, target.length()) }
                } catch (e: Exception) {
                    // Failures in saving, renaming or scanning take the network-failure path, with
                    // other exceptions wrapped. The temp file is cleaned up and the listener gets
                    // onDownLoadError.
                    onFailure(call, e as? IOException ?: IOException(e))
                }
            }
        })
    }

    private fun save(key: String, response: Response, temp: File, callback: OnDownLoadResult?) {
        if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
        val body = response.body ?: throw IOException("empty body")
        // contentLength is -1 when the size is not sent; progress then stays 0 and is posted once.
        val total = body.contentLength()
        temp.parentFile?.mkdirs()
        var read = 0L
        var reported = -1
        body.byteStream().use { input ->
            temp.outputStream().use { output ->
                val buffer = ByteArray(8192)
                while (true) {
                    val count = input.read(buffer)
                    if (count < 0) break
                    output.write(buffer, 0, count)
                    read += count
                    // Example: total 2,000,000 and read 1,234,567 gives 61. A post goes out only
                    // when the whole percent changes, so at most 101 posts.
                    val progress = if (total > 0) (read * 100 / total).toInt() else 0
                    if (progress != reported) {
                        reported = progress
                        // read keeps changing as the loop runs, so the posted lambda gets a copy
                        // of this moment's count.
                        val done = read
                        main.post { callback?.onDownLoadProgress(key, progress, done, total) }
                    }
                }
            }
        }
        ALog.dToFile("DownLoad", "$key: $read bytes")
    }

    /** [listener] with the loading dialog showing the percentage until the download ends. */
    private fun withProgressDialog(listener: OnDownLoadResult?) = object : OnDownLoadResult() {
        // Set in onDownLoadPrepare. Handler posts run in order, and that post comes before any
        // progress post, so progress finds the text view.
        private var dialogText: TextView? = null

        override fun onDownLoadPrepare(key: String) {
            // A null context puts the dialog over the top activity.
            dialogText = showLoadingDialog(null, "0%").contentView.findViewById(R.id.loading_tips)
            listener?.onDownLoadPrepare(key)
        }

        override fun onDownLoadProgress(key: String, progress: Int, read: Long, total: Long) {
            dialogText?.text = "$progress%"
            listener?.onDownLoadProgress(key, progress, read, total)
        }

        override fun onDownLoadSuccess(key: String, path: String, size: Long) {
            dismissLoadingDialog()
            listener?.onDownLoadSuccess(key, path, size)
        }

        override fun onDownLoadError(key: String, throwable: Throwable) {
            dismissLoadingDialog()
            listener?.onDownLoadError(key, throwable)
        }

        override fun onDownLoadPause(key: String) {
            dismissLoadingDialog()
            listener?.onDownLoadPause(key)
        }
    }

    /** Stops the download of [key]; its listener gets onDownLoadPause. */
    fun cancel(key: String) {
        // Removing first leaves nothing for onFailure's remove(key, call), so the temp file is
        // deleted. A key with no running call is ignored.
        calls.remove(key)?.cancel()
    }
}
