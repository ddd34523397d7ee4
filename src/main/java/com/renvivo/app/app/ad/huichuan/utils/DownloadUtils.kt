/*
 * Downloads APKs and hands them to the system installer. downloadApk first reuses a finished file
 * recorded in downloadTask. Otherwise it shows one confirmation dialog at a time and, once the
 * user confirms, calls downloadAndInstallApk. That method marks the URL as in progress and
 * downloads in a GlobalScope coroutine. On success it records the path and installs the file
 * through a FileProvider content URI; on error it drops the entry. The task map and the dialog
 * flag are shared state of this singleton, with no locking.
 */
package com.renvivo.app.app.ad.huichuan.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import com.renvivo.app.app.ad.huichuan.view.DownloadTipsDialog
import com.renvivo.app.app.download.DownLoadManager
import com.renvivo.app.app.download.OnDownLoadResult
import com.renvivo.app.app.ext.getHcCacheDownloadDir
import com.renvivo.app.app.utils.log.ALog
import java.io.File
import java.util.HashMap
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object DownloadUtils {

    /**
     * Maps an APK URL to its downloaded file path; an empty string means a download has started
     * but not finished.
     */
    private val downloadTask = HashMap<String, String>()

    fun getDownloadTask(): HashMap<String, String> {
        return downloadTask
    }

    /**
     * Set after show and cleared only in the dialog callback, so any request made meanwhile just
     * runs onClick.
     */
    private var isDialogShowing = false

    /**
     * 应用下载
     */
    fun downloadApk(
        context: Context,
        apkName: String,
        apkUrl: String,
        onClick: (() -> Unit)? = null
    ) {
        val filePathUrl = downloadTask[apkUrl]
        // 本地有文件，直接安装
        if (filePathUrl != null) {
            val file = File(filePathUrl)
            if (file.exists()) {
                val fileUrl = Uri.fromFile(file)
                installApk(context, fileUrl)
                onClick?.invoke()
                return
            }
        }
        if (isDialogShowing) {
            onClick?.invoke()
            return
        }
        // 显示下载对话框，确认后下载安装
        if (context is Activity && !context.isFinishing) {
            val dialog = DownloadTipsDialog(context, apkName, apkUrl) {
                isDialogShowing = false
                onClick?.invoke()
                if (it) {
                    downloadAndInstallApk(context, apkUrl)
                }
            }
            dialog.show()
            isDialogShowing = true
        }
    }

    /**
     * 下载安装
     */
    fun downloadAndInstallApk(context: Context, apkUrl: String) {
        // 没有下载的进行下载
        val fileName = "${System.currentTimeMillis()}.apk"
        val downloadKey = "downloadApk"
        val filePathUrl = downloadTask[apkUrl]
        if (!filePathUrl.isNullOrEmpty()) {
            val file = File(filePathUrl)
            if (file.exists()) {
                val fileUrl = Uri.fromFile(file)
                installApk(context, fileUrl)
                return
            }
        }

        // Recorded before the coroutine starts; it is replaced by the real path on success or
        // removed on error.
        downloadTask[apkUrl] = ""
        GlobalScope.launch {
            try {
                DownLoadManager.downLoad(
                    downloadKey, apkUrl, getHcCacheDownloadDir(), fileName, false,
                    object : OnDownLoadResult() {
                        override fun onDownLoadSuccess(key: String, path: String, size: Long) {
                            downloadTask[apkUrl] = path
                            val fileUrl = Uri.fromFile(File(path))
                            installApk(context, fileUrl)
                        }

                        override fun onDownLoadError(key: String, throwable: Throwable) {
                            downloadTask.remove(apkUrl)
                            ALog.eToFile("HuiChuan", "downloadAndInstallApk error: $throwable")
                        }
                    })
            } catch (e: Throwable) {
                // 忽略下载过程中的异常
            }
        }
    }

    /**
     * 安装应用
     */
    private fun installApk(context: Context?, apkUri: Uri) {
        ALog.dToFile("HuiChuan", "installApk apkUri: $apkUri")
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive")
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        var file: File? = null
        // The authority is the package name plus ".provider" and must match a FileProvider
        // declared in the manifest, or getUriForFile throws.
        val fileProviderName = context?.packageName + ".provider"
        if (apkUri.path != null) {
            file = File(apkUri.path!!)
        }
        if (context == null) {
            return
        }
        if (file == null) {
            return
        }
        intent.setDataAndType(FileProvider.getUriForFile(context, fileProviderName, file),
            "application/vnd.android.package-archive")
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(intent)
    }
}
