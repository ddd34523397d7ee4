/*
 * Connects an AgentWeb page to native code: it registers JS bridge objects, adds a long-press menu
 * for links, phone numbers and images, and posts status messages back to the page. setWebView has
 * to run first. It creates androidInterface, and the three notify methods send their messages
 * through it; before that call they do nothing because of the safe call. An image is either
 * decoded from a data URL and saved straight to the album, or downloaded after a storage
 * permission request, with the download states published on downloadImageFile. Upload task counts
 * come from PblUploadFileWorker and reach the page as one JSON message.
 */
package com.renvivo.app.ui.common.vm

import android.graphics.Bitmap
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.CookieManager
import android.webkit.URLUtil
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebView.HitTestResult
import androidx.lifecycle.viewModelScope
import com.renvivo.app.R
import com.renvivo.app.app.common.AndroidInterface
import com.renvivo.app.app.common.GameAndroidJsInterface
import com.renvivo.app.app.download.DownLoadManager
import com.renvivo.app.app.download.DownloadResultState
import com.renvivo.app.app.download.downLoadExt
import com.renvivo.app.app.ext.albumDownloadDir
import com.renvivo.app.app.ext.extractFileExtensionFromUrl
import com.renvivo.app.app.ext.getString
import com.renvivo.app.app.ext.ifNullOrEmpty
import com.renvivo.app.app.ext.launch
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.permission.PermissionScene
import com.renvivo.app.app.permission.RequestPermissionInterceptor
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.weight.popu.common.BottomMenuPopup
import com.renvivo.app.app.weight.popu.common.DialogPopup
import com.renvivo.app.data.model.bean.pbl.PblFileState
import com.renvivo.app.ui.pbl.worker.PblUploadFileWorker
import com.renvivo.base.ext.util.copyToClipboard
import com.renvivo.base.viewmodel.BaseViewModel
import com.blankj.utilcode.util.ImageUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.just.agentweb.AgentWeb
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.blankj.utilcode.util.EncodeUtils
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

class WebViewModel : BaseViewModel() {

    /**
     * Null until setWebView runs, so the notify methods silently skip posting until then.
     */
    private var androidInterface: AndroidInterface? = null

    @JvmField
    val TAG: String = "CommonWebActivity-WebViewModel"

    /**
     * Observers receive the states that downLoadExt reports for downloads started by saveImage.
     */
    val downloadImageFile: UnPeekLiveData<DownloadResultState?> = UnPeekLiveData()

    /**
     * Calling this again replaces androidInterface and the long-click listener with new instances.
     */
    fun setWebView(context: Context, mAgentWeb: AgentWeb, url: String) {
        androidInterface = AndroidInterface(mAgentWeb, context)

        mAgentWeb.webCreator.webView.overScrollMode = View.OVER_SCROLL_NEVER

        // The same object is exposed to page scripts as "android" and used by the notify methods,
        // so both directions share one bridge.
        mAgentWeb.jsInterfaceHolder.addJavaObject("android", androidInterface)
        // The host is lowercased so mixed-case URLs match. A string with no host yields null and
        // skips the game setup.
        val host = Uri.parse(url).host?.lowercase()
        // Matches the exact host or any subdomain of it. A host that only contains the name
        // somewhere else does not match.
        if (host != null && (host == "h5.58wanwan.com" || host.endsWith(".h5.58wanwan.com"))) { //包含才给注册这个js文件
            // The settings are applied before the "stnts" bridge is added, so matching pages get
            // JS, DOM storage and cookies enabled along with it.
            initGame(context, mAgentWeb)
            mAgentWeb.jsInterfaceHolder.addJavaObject("stnts", GameAndroidJsInterface(mAgentWeb, context))
        }

        // Returning true consumes the long press so the WebView's default handling does not run.
        // Returning false leaves the press to that default handling.
        mAgentWeb.webCreator?.webView?.setOnLongClickListener { v ->
            //根据点击类型来决定要显示的菜单
            val hitTestResult: WebView.HitTestResult? = mAgentWeb.webCreator?.webView?.getHitTestResult()
            if (null != hitTestResult) {
                ALog.d(TAG, "setLongClickListener type: " + hitTestResult.getType() + ", extra: " + hitTestResult.getExtra())
                // getExtra holds the URL, number or image source, depending on the type. Without
                // it there is nothing to copy, dial or save, so the press is not consumed.
                val extra = hitTestResult.getExtra() ?: ""
                if (extra.isEmpty()) {
                    return@setOnLongClickListener false
                }
                // Only link, phone and image hit types get a menu. Every other type falls through
                // to the final false.
                when (hitTestResult.getType()) {
                    HitTestResult.ANCHOR_TYPE, HitTestResult.SRC_ANCHOR_TYPE //链接
                    -> {
                        // The menu has a single item, so the callback ignores the index and always
                        // copies the link.
                        showCustomPhoneMenu(context, mutableListOf<String>(getString(R.string.web_view_copy_link)), { menuItem, value ->
                            extra.copyToClipboard()
                            showToast(getString(R.string.web_view_copy_success))
                        })
                        return@setOnLongClickListener true
                    }

                    HitTestResult.PHONE_TYPE //电话
                    -> {
                        // Index 0 dials and index 1 copies, matching the order of the two strings
                        // in the list.
                        showCustomPhoneMenu(
                            context, mutableListOf<String>(
                                getString(R.string.web_view_make_calls, extra),
                                getString(R.string.web_view_copy_number),
                            ), { menuItem, value ->
                                when (menuItem) {
                                    0 -> {
                                        // SCHEME_TEL is "tel:", so the number 12345 becomes
                                        // tel:12345. ACTION_DIAL only opens the dialer with the
                                        // number filled in and places no call.
                                        val uri = Uri.parse(WebView.SCHEME_TEL + extra)
                                        val intent = Intent(Intent.ACTION_DIAL, uri)
                                        // Without this check, a device with no dialer would make
                                        // startActivity throw ActivityNotFoundException.
                                        if (intent.resolveActivity(context.packageManager) != null) {
                                            context.startActivity(intent)
                                        } else {
                                            ALog.e(
                                                TAG,
                                                "No activity found to handle ACTION_DIAL intent for $extra"
                                            )
                                            showToast("No activity found to handle ACTION_DIAL intent for $extra")
                                        }
                                    }

                                    1 -> {
                                        extra.copyToClipboard()
                                        showToast(getString(R.string.web_view_copy_success))
                                    }

                                    else -> {}
                                }
                            })
                        return@setOnLongClickListener true
                    }

                    // For SRC_IMAGE_ANCHOR_TYPE the extra is the image source, not the link
                    // target, so both types save the image.
                    HitTestResult.IMAGE_TYPE, HitTestResult.SRC_IMAGE_ANCHOR_TYPE // 带有链接的图片类型, 图片
                    -> {
                        showCustomPhoneMenu(context, mutableListOf<String>(getString(R.string.web_view_save_to_album)), { menuItem, value ->
                            //check if url is base64 format
                            if (URLUtil.isDataUrl(extra)) {
                                launch {
                                    //提取真实编码数据
                                    val dataStr = extra.substring(extra.indexOf(",") + 1, extra.length)
                                    //解码
                                    val bitmap = ImageUtils.bytes2Bitmap(EncodeUtils.base64Decode(dataStr))
                                    // If decoding fails, bitmap is null and nothing is saved or
                                    // shown.
                                    if (null != bitmap) {
                                        // PNG is used only when the URL starts with
                                        // data:image/png. Any other image type is re-encoded as
                                        // JPEG.
                                        val file = ImageUtils.save2Album(
                                            bitmap, (if (extra.startsWith("data:image/png")) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG)
                                        )
                                        if (null != file) {
                                            showToast(getString(R.string.web_view_save_success_path, file.absolutePath))
                                        } else {
                                            showToast(getString(R.string.web_view_save_failed))
                                        }
                                    }
                                }
                            } else {
                                // Any other URL goes through the permission request and the
                                // download path.
                                saveImage(context, extra)
                            }
                        })
                        return@setOnLongClickListener true
                    }

                    else -> {}
                }
            }
            return@setOnLongClickListener false
        }
    }

    /**
     * Applied only for the matched game host, on top of the settings AgentWeb already set.
     */
    private fun initGame(context: Context, mAgentWeb: AgentWeb) {
        val settings: WebSettings = mAgentWeb.webCreator.webView.settings
        settings.javaScriptEnabled = true                          // 启用JS
        settings.useWideViewPort = true                            //将图片调整到适合webview的大小
        settings.loadWithOverviewMode = true                        // 缩放至屏幕的大小

        settings.setSupportZoom(false)                               //支持缩放，默认为true。是下面那个的前提。
        settings.builtInZoomControls = false                        //设置内置的缩放控件。若为false，则该WebView不可缩放
        settings.displayZoomControls = false                        //隐藏原生的缩放控件
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL           // 设置网页适应屏幕
        settings.allowFileAccess = true                             // 设置允许访问文件数据
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.loadsImagesAutomatically = true                    // 不阻塞所有网络图片加载(支持自动加载图片)
        settings.defaultTextEncodingName = "utf-8"                  // 设置编码格式

        settings.domStorageEnabled = true                           // 打开本地缓存提供JS调用
        settings.databaseEnabled = true
        // getDir creates app-private folders (named with an app_ prefix) if they are missing.
        val appCachePath = context.getDir("database", Context.MODE_PRIVATE).path
        val appCacheDir = context.getDir("appcache", Context.MODE_PRIVATE).path
        settings.setDatabasePath(appCachePath)

        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        // 仅允许图片等被动内容以https和http两种方式混合
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        // The third-party cookie setting is per WebView, so it is set on this view. flush writes
        // cookies held in memory to storage.
        cookieManager.setAcceptThirdPartyCookies(mAgentWeb.webCreator.webView, true)
        CookieManager.getInstance().flush()
    }

    /**
     * The callback receives the clicked item's index and its text.
     */
    private fun showCustomPhoneMenu(context: Context, content: MutableList<String>, onMenuItemClick: ((Int, String) -> Unit)) {
        BottomMenuPopup(context, content, onMenuItemClick = onMenuItemClick)
            .showPopupWindow()
    }

    // 保存图片到相册
    fun saveImage(context: Context, imageUrl: String) {
        // The interceptor is given the DOWNLOAD_FILE scene before the system permission request is
        // made.
        XXPermissions.with(context)
            .permission(Permission.WRITE_EXTERNAL_STORAGE)
            .interceptor(RequestPermissionInterceptor(PermissionScene.DOWNLOAD_FILE))
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String?>, allGranted: Boolean) {
                    // The coroutine belongs to viewModelScope and is cancelled when the ViewModel
                    // is cleared.
                    viewModelScope.launch {
                        //默认扩展名为jpg
                        val extension = extractFileExtensionFromUrl(imageUrl).ifNullOrEmpty { ".jpg" }
                        // The millisecond timestamp separates saves made at different moments. Two
                        // saves within the same millisecond would get the same name.
                        val fileName = "S_IMG${System.currentTimeMillis()}$extension"
                        DownLoadManager.downLoad(
                            "image",
                            downloadUrl = imageUrl,
                            targetFileDir = albumDownloadDir,
                            localFileName = fileName,
                            saveToExternal = true,
                            listener = downLoadExt(downloadImageFile)
                        )
                    }
                }

                // The dialog's confirm action opens the system settings page for the denied
                // permissions. Cancel does nothing.
                override fun onDenied(permissions: MutableList<String?>, doNotAskAgain: Boolean) {
                    DialogPopup(
                        context,
                        getString(R.string.can_not_save),
                        getString(R.string.allow_access_your_photos),
                        getString(R.string.go_to_system_settings),
                        getString(R.string.dialog_cancel),
                        {
                            //跳转到系统权限设置页
                            XXPermissions.startPermissionActivity(context, permissions)

                        },
                        {}).showPopupWindow()
                }
            })
    }


    /**
     * 统计上传任务状态并通知H5
     */
    @Throws(JSONException::class)
    fun notifyPblTaskChangeEvent() {
        // Each counter starts at zero, so an empty task list sends all five counts as 0.
        var totalCount: Int = 0
        var waitingCount: Int = 0
        var uploadingCount: Int = 0
        var successCount: Int = 0
        var failedCount: Int = 0

        // Every task raises totalCount, but a state outside the five listed raises only that
        // count, so the four sub-counts can sum to less than the total.
        PblUploadFileWorker.findAllUploadTask().uploadList.values.forEach {
            totalCount++
            when (it.state) {
                // Paused tasks are reported to the page as waiting.
                PblFileState.WAITING, PblFileState.PAUSED -> waitingCount++
                PblFileState.PROGRESS -> uploadingCount++
                PblFileState.SUCCESS -> successCount++
                PblFileState.FAILED -> failedCount++
                else -> {}
            }
        }
        // The JSONObject is printed compactly, so with three tasks, one uploading and two done,
        // the page gets
        // {"onPblTaskChange":{"totalCount":3,"waitingCount":0,"uploadingCount":1,"successCount":2,"failedCount":0}},
        // with key order not fixed.
        androidInterface?.postMessage("{\"onPblTaskChange\":" + JSONObject().apply {
            put("totalCount", totalCount)
            put("waitingCount", waitingCount)
            put("uploadingCount", uploadingCount)
            put("successCount", successCount)
            put("failedCount", failedCount)
        } + "}")
    }


    /**
     * An empty JSONObject prints as {}, so the message is {"activity_on_resume":{}}.
     */
    fun notifyPblTaskSuccess() {
        //通知已经刚恢复过时需要刷新，并通知状态
        androidInterface?.postMessage("{\"activity_on_resume\":" + JSONObject() + "}")
    }

    /**
     * The Boolean is written raw into the string, so the page receives a JSON true or false under
     * that key.
     */
    fun notifyWechatConfirmReceiptSuccess(result: Boolean) {
        //通知微信确认收货结果
        androidInterface?.postMessage("{\"launchWeChatConfirmReceipt\": $result}")
    }
}
