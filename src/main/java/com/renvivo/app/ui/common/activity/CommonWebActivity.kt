/*
 * Shows a web page inside an AgentWeb-managed WebView and passes the signed-in user's identity,
 * app flavor and role to the page as cookies before the first load. initView reads the @JvmField
 * properties, sets up the title bar, syncs cookies, builds AgentWeb and passes it to WebViewModel.
 * createObserver then sends app events (homework task changes, uploads, WeChat receipt
 * confirmation) to the title-bar badge or the view model, and shows toasts for image downloads.
 * The WebViewClient times how long a task page stays open after it fully loads and reports points
 * when the duration is reached. The WebChromeClient fills the title and sends image or video file
 * choosers to the picture selector.
 */
package com.renvivo.app.ui.common.activity

import android.content.ActivityNotFoundException
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.view.KeyEvent
import android.view.WindowManager
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient.FileChooserParams
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.LinearLayout

import androidx.core.net.toUri
import androidx.core.view.isGone

import com.renvivo.app.R
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.download.DownloadResultState
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.ext.loadSirInit
import com.renvivo.app.app.ext.loopCoroutines
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.schoolId
import com.renvivo.app.app.ext.schoolName
import com.renvivo.app.app.ext.showSuccess
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.ext.getDp
import com.renvivo.app.app.ext.parentID
import com.renvivo.app.app.ext.staffID
import com.renvivo.app.app.ext.studentID
import com.renvivo.app.app.ext.mobile
import com.renvivo.app.app.ext.userData
import com.renvivo.app.app.isPalmBabyApp
import com.renvivo.app.app.isParentApp
import com.renvivo.app.app.utils.AndroidBug5497Workaround
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.getMmkvString
import com.renvivo.app.app.utils.image.PictureSelectorUtils
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.weight.popu.FlowerRewardPopup
import com.renvivo.app.databinding.ActivityCommonWebBinding
import com.renvivo.app.ui.common.vm.WebViewModel
import com.renvivo.app.ui.pbl.worker.PblUploadFileWorker
import com.renvivo.base.ext.util.toJson
import com.renvivo.base.ext.view.gone
import com.renvivo.base.ext.view.setVisibles
import com.just.agentweb.AgentWeb
import com.just.agentweb.AgentWebConfig
import com.just.agentweb.DefaultWebClient
import com.just.agentweb.PermissionInterceptor
import com.just.agentweb.WebChromeClient
import com.just.agentweb.WebViewClient

import java.io.File
import java.lang.reflect.InvocationTargetException

import kotlinx.coroutines.Job

import org.json.JSONObject

import com.luck.picture.lib.config.PictureMimeType

/**
 * H5页面
 */
class CommonWebActivity : BaseActivity<WebViewModel, ActivityCommonWebBinding>() {

    /**
     * Used both as the page loaded by go(url) and as the cookie URL in syncCookies, so it must
     * hold its final value before initView runs.
     */
    @JvmField
    var url: String = ""//链接
    /**
     * If left empty and hideTitle is false, onReceivedTitle shows the page's own title instead.
     */
    @JvmField
    var title: String = ""//标题
    @JvmField
    var hideTitle = false//是否隐藏标题
    /**
     * Checked before hideTitle in initView, so when both are true the whole bar is hidden and the
     * title text is never set.
     */
    @JvmField
    var hideTitleBar = false//是否隐藏整个标题栏
    /**
     * Only read when hideTitleBar is true: immersive gives 0 top padding, otherwise the container
     * is pushed down by 34dp.
     */
    @JvmField
    var isImmersive = false//是否需要增加沉浸式
    /**
     * Timing starts only when this is non-empty and taskDuration is above 0; the same id is
     * reported and shown in the reward popup.
     */
    @JvmField
    var taskId: String? = null //任务id，用于计算h5页面停留时长
    /**
     * Compared against browseTime, which grows by 1000 per one-second tick, so it is in
     * milliseconds; null counts as 0 and disables timing.
     */
    @JvmField
    var taskDuration: Long? = null //任务时长，用于计算h5页面停留时长
    /**
     * Only true enables the upload menu; null and false behave the same.
     */
    @JvmField
    var isShowPblTaskMenu: Boolean? = null //是否展示作业上传
    /**
     * Milliseconds accumulated by the browse timer; any non-zero value stops onPageFinished from
     * starting another timer.
     */
    var browseTime = 0L
    /**
     * Set once the timer starts and never cleared afterwards, so the timer runs at most once for
     * each activity instance.
     */
    private var browseJob: Job? = null
    /**
     * Assigned in initView; onBackPressed, onKeyDown and the lifecycle overrides use it, so they
     * rely on initView having run first.
     */
    private lateinit var mAgentWeb: AgentWeb

    @JvmField
    val TAG = "CommonWebActivity"

    /**
     * Analytics properties for this screen, all under one fixed page name.
     */
    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("H5页面")
    }

    override fun initView(savedInstanceState: Bundle?) {
        ALog.iToFile(
            TAG,
            "initView url: $url, title: $title, hideTitle: $hideTitle, hideTitleBar: $hideTitleBar, isImmersive: $isImmersive, taskId: $taskId, taskDuration: $taskDuration, isShowPblTaskMenu: $isShowPblTaskMenu"
        )
        AndroidBug5497Workaround.assistActivity(this)
        //隐藏标题栏时，非沉浸式需要留出顶部间距
        if (hideTitleBar) {
            titleBar?.gone()
            // Padding is applied to the container that later holds the WebView, so the web content
            // starts below the status area when not immersive.
            mBind.llContainer.setPadding(0, if (isImmersive) 0 else getDp(34), 0, 0)
        } else if (!hideTitle) {
            titleBar?.title = title
        }
        // Passing the same flag as value and mask changes only the hardware-acceleration bit and
        // leaves other window flags alone.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        )
        // Must run before go(url) below so that the very first request already carries the
        // cookies.
        syncCookies()
        mAgentWeb = AgentWeb.with(this) //传入Activity or Fragment
            .setAgentWebParent(
                mBind.llContainer,
                LinearLayout.LayoutParams(-1, -1)
            ) //传入AgentWeb 的父控件 ，如果父控件为 RelativeLayout ， 那么第二参数需要传入 RelativeLayout.LayoutParams ,第一个参数和第二个参数应该对应。
            .useDefaultIndicator(-1, 2) //设置 进度条颜色 与 高度 ，-1 为默认颜色，2 为进度条高度 单位为dp。
            .setWebChromeClient(mWebChromeClient)  //WebChromeClient
            .setWebViewClient(mWebViewClient) //WebViewClient ， 与 WebChromeClient 似 ，但是更加偏向于 页面的逻辑处理 ， 比如 页面开始加载了 ，完成了 ，出错了等等。
            .setMainFrameErrorView(R.layout.layout_error, -1) //设置 WebView 主 Frame 错误页面的布局 ，第二个参数表示点击刷新控件的id ， -1表示整个布局都可以点击刷新 。 @LayoutRes int resId,@IdRes int id
            .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK) //严格模式
            .setWebLayout(null) //WebView容器
            .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DERECT) //打开其他页面时，直接前往其他应用
            .interceptUnkownUrl() //拦截无法处理的 url
            .createAgentWeb() //创建AgentWeb。
            .ready()  //设置 WebSettings。
            .go(url) //WebView载入该url地址的页面并显示。

        // The view model receives the activity, the AgentWeb instance and the URL only after the
        // page load has been started.
        mViewModel.setWebView(this, mAgentWeb, url)

        //作业上传，需要设置工作项数量
        if (isShowPblTaskMenu == true) {
            mBind.titleBar.ivMenuSecond.setImageResource(R.drawable.icon_pbl_cloud_upload)
            mBind.titleBar.ivMenuSecond.imageTintList =
                ColorStateList.valueOf(getColor(R.color.ff333333))
            mBind.titleBar.clMenuView.setVisibles(mBind.titleBar.ivMenuSecond)
            mBind.titleBar.ivMenuSecond.setOnClickListener { navigation("app/pbl/materialsUploadList") }
            // Sets the badge once at start; later changes arrive through pblTaskChangeEvent in
            // createObserver.
            setTaskCount()
        }

        // Set up after AgentWeb has added its view to llContainer; onPageFinished later calls
        // showSuccess on it.
        loadSir = mBind.llContainer.loadSirInit()
    }

    override fun createObserver() {
        // 作业任务变化时刷新角标数量
        eventViewModel.pblTaskChangeEvent.observe(this) {
            setTaskCount()
        }
        //如果是作业的话，上传文件成功的话需要回调给h5
        eventViewModel.pblTaskUploadEvent.observe(this) {
            mViewModel.notifyPblTaskSuccess()
        }
        //下载成功,保存到相册
        mViewModel.downloadImageFile.observe(this) { state ->
            if (state is DownloadResultState.Success) {
                //提示保存路径
                showToast(getString(R.string.web_view_save_success_path, state.filePath))
                // Indexes the saved file with the media scanner so it shows up in the gallery; no
                // callback is needed.
                MediaScannerConnection.scanFile(this, arrayOf(state.filePath), null, null)
            } else if (state is DownloadResultState.Error) {
                showToast(getString(R.string.web_view_save_failed))
            }
        }

        eventViewModel.wechatConfirmReceiptEvent.observe(this) {
            // A null event value counts as not confirmed (false).
            mViewModel.notifyWechatConfirmReceiptSuccess(it == true)
        }
    }

    //同步cookie
    private fun syncCookies() {
        // Each call stores one name=value pair for the page URL. Kotlin string concatenation turns
        // null into the text "null", so with no user data the cookie reads, for example,
        // "studentName=null".
        AgentWebConfig.syncCookie(url, "Authorization=" + getMmkvString("token"))
        AgentWebConfig.syncCookie(url, "instId=" + schoolId)
        AgentWebConfig.syncCookie(url, "instName=" + schoolName)
        //学生信息
        AgentWebConfig.syncCookie(url, "studentId=" + studentID)

        //家长信息
        AgentWebConfig.syncCookie(url, "parentId=" + parentID)

        //员工信息
        AgentWebConfig.syncCookie(url, "teacherId=" + staffID)

        AgentWebConfig.syncCookie(url, "mobile=" + mobile)

        //登录账号信息  staffInfo，parentInfo，studentInfo
        AgentWebConfig.syncCookie(url, "studentName=" + userData?.studentInfo?.studentName)
        AgentWebConfig.syncCookie(url, "parentName=" + userData?.parentInfo?.parentName)
        AgentWebConfig.syncCookie(url, "teacherName=" + userData?.staffInfo?.name)
        // Brand is "2" for the palm-baby build and "1" otherwise; App-Type is "3" for the parent
        // app and "1" otherwise.
        AgentWebConfig.syncCookie(url, "Brand=" + if (isPalmBabyApp) "2" else "1")
        AgentWebConfig.syncCookie(url, "App-Type=" + if (isParentApp) "3" else "1")
        AgentWebConfig.syncCookie(url, "Version=6.22.2")

        //用户角色
        val roleCode: String? = userData?.staffInfo?.roleInfo?.code
        // The parent app always gives 1, even if a staff role code exists. A staff user with code
        // "principal" or "administrator" gives 2. Any other code, or null, gives 3.
        val userRole = if (isParentApp) {
            1//家长
        } else if (roleCode == "administrator" || roleCode == "principal") {
            2//学校负责人或管理员，其余直接定义为教职工
        } else {
            3//教职员工
        }
        AgentWebConfig.syncCookie(url, "userRole=$userRole")
    }

    //设置待上传或待确认作业的数量角标
    private fun setTaskCount() {
        // The guard lets event-driven calls from createObserver do nothing when the menu is
        // hidden.
        if (isShowPblTaskMenu == true) {
            val count = PblUploadFileWorker.findAllTaskCount()
            mBind.titleBar.tvFirstCount.text = "$count"
            // The count is the number of pending upload tasks: 0 hides the badge, while 5 shows
            // "5".
            mBind.titleBar.tvFirstCount.isGone = count <= 0
        }
    }

    /**
     * 优先让网页回退，网页无法回退时再关闭页面
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // back() returns true when the WebView had history to go back through; the activity closes
        // only when it returns false.
        if (!mAgentWeb.back()) {
            super.onBackPressed()
        }
    }

    protected var mPermissionInterceptor: PermissionInterceptor =
        object : PermissionInterceptor {
            override fun intercept(
                url: String?,
                permissions: Array<String?>,
                action: String?
            ): Boolean {
                // Logs the request and returns false, which lets AgentWeb continue its normal
                // permission handling.
                ALog.dToFile(TAG, "mUrl:$url  permission:" + permissions.toJson() + " action:" + action)
                return false
            }
        }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // AgentWeb gets the key first; unhandled keys fall through to the default activity
        // handling.
        return if (mAgentWeb.handleKeyEvent(keyCode, event)) true else super.onKeyDown(
            keyCode,
            event
        )
    }

    override fun onPause() {
        // The web view is paused before, and resumed before, the activity's own callbacks run.
        mAgentWeb.webLifeCycle.onPause()
        super.onPause()
    }

    override fun onResume() {
        mAgentWeb.webLifeCycle.onResume()
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // AgentWeb is torn down after the activity's own onDestroy has run.
        mAgentWeb.webLifeCycle.onDestroy()
    }

    private val mWebViewClient: WebViewClient = object : WebViewClient() {

        @Suppress("DEPRECATION")
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?,
        ): Boolean {
            ALog.dToFile(TAG, "shouldOverrideUrlLoading url: ${request?.url}")
            // Every failure branch below returns true, which tells the WebView not to load the
            // link itself after the failed hand-off.
            return try {
                super.shouldOverrideUrlLoading(view, request)
            } catch (e: ActivityNotFoundException) {
                ALog.eToFile(TAG, "shouldOverrideUrlLoading: Activity not found for URL: $url", e)
                showToast("未找到可以处理此链接的应用")
                e.printStackTrace()
                return true
            } catch (e: SecurityException) {
                ALog.eToFile(TAG, "shouldOverrideUrlLoading: Permission denied for URL: $url", e)
                showToast("权限不足，无法处理此链接")
                e.printStackTrace()
                return true
            } catch (e: InvocationTargetException) {
                // The error may come wrapped in InvocationTargetException, so its cause is checked
                // to pick the message shown to the user.
                when (e.cause) {
                    is ActivityNotFoundException -> {
                        ALog.eToFile(
                            TAG,
                            "shouldOverrideUrlLoading: InvocationTargetException caused by Activity not found for URL: $url",
                            e.cause
                        )
                        showToast("未找到可以处理此链接的应用")
                    }
                    else -> {
                        ALog.eToFile(TAG, "shouldOverrideUrlLoading: Other InvocationTargetException: $url, error: ${e.message}", e)
                        showToast("处理链接时发生未知错误")
                    }
                }
                e.printStackTrace()
                return true
            } catch (e: Exception) {
                ALog.eToFile(TAG, "shouldOverrideUrlLoading general processing error for url: $url, error: ${e.message}", e)
                showToast("处理链接时发生未知错误")
                e.printStackTrace()
                return true
            }
        }

        override fun onPageStarted(
            view: WebView?,
            url: String?,
            favicon: Bitmap?,
        ) {
            ALog.dToFile(TAG, "onPageStarted url: $url")
            super.onPageStarted(view, url, favicon)
        }

        override fun onPageFinished(
            view: WebView?,
            url: String?,
        ) {
            super.onPageFinished(view, url)
            // Called before the progress check, so the loading state is cleared even when a finish
            // event arrives before the page is fully loaded.
            loadSir.showSuccess()
            // onPageFinished can fire before the page is fully loaded; only a finish at 100%
            // progress can start the timer.
            if (view?.progress != 100) {
                return
            }
            ALog.dToFile(TAG, "onPageFinished url: $url")
            //计算taskId的h5页面停留时长
            if (taskId.isNullOrEmpty() || (taskDuration ?: 0L) <= 0L || browseTime != 0L || browseJob != null) {
                return
            }

            // The local job is captured by the tick lambda, so the loop can cancel itself; it is
            // assigned when loopCoroutines returns.
            var job: Job? = null
            //开始计时
            job = lifecycle.loopCoroutines(1000, false) {
                browseTime += 1000
                ALog.dToFile(TAG, "onTick browseTime: $browseTime")
                // With taskDuration = 5000, the ticks raise browseTime to 1000, 2000, 3000, 4000
                // and 5000, and the fifth tick reports. The !! are backed by the guard above.
                if (browseTime >= taskDuration!!) {
                    ALog.dToFile(TAG, "浏览任务完成")
                    // The result of the point report is passed into the reward popup, together
                    // with the task id.
                    appViewModel.pointReport(taskId!!) {
                        FlowerRewardPopup(this@CommonWebActivity, taskId!!, it).showPopupWindow()
                    }
                    job?.cancel()
                    job = null
                }
            }
            browseJob = job
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?,
        ) {
            // Loading errors go to the parent handler first and are then only logged; no custom UI
            // is shown here.
            super.onReceivedError(view, request, error)
            ALog.eToFile(TAG, "onReceivedError error: ${error?.description}")
        }

        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?,
        ) {
            super.onReceivedHttpError(view, request, errorResponse)
            ALog.eToFile(TAG, "onReceivedHttpError errorResponse: ${errorResponse?.reasonPhrase}")
        }

        override fun onReceivedSslError(
            view: WebView?,
            handler: SslErrorHandler?,
            error: SslError?,
        ) {
            // Whatever the parent class does with the SSL error is kept; this override only adds a
            // log line.
            super.onReceivedSslError(view, handler, error)
            ALog.eToFile(TAG, "onReceivedSslError error: ${error?.toString()}")
        }
    }

    private val mWebChromeClient: WebChromeClient = object : WebChromeClient() {
        override fun onReceivedTitle(view: WebView?, tit: String?) {
            super.onReceivedTitle(view, tit)
            //未指定标题时使用网页标题
            if (!hideTitle && title.isEmpty() && tit != null) {
                titleBar?.title = tit
            }
        }

        // Android 5.0+
        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: FileChooserParams,
        ): Boolean {
            // True when the page asks for multiple files; the picker below then runs in
            // multi-select mode, otherwise in single-select.
            val isCaptureEnabled: Boolean = (fileChooserParams.mode == FileChooserParams.MODE_OPEN_MULTIPLE) //是否是多选
            var isImage = false
            var isVideo = false
            for (it in fileChooserParams.acceptTypes) {
                if (it.startsWith("image/*") || it == "image/") {
                    isImage = true
                } else if (it.startsWith("video/*") || it == "video/") {
                    isVideo = true
                }
            }
            if (isImage || isVideo) {
                val mediaType = if (isImage) "image" else "video"
                // Int.MAX_VALUE puts no upper limit on the number of selections in multi-select
                // mode. Cancelling passes null to the callback, which ends the page's chooser
                // request.
                PictureSelectorUtils.openPicker(
                    singleSelectedMode = !isCaptureEnabled,
                    maxSelectedAssets = Int.MAX_VALUE,
                    mediaType = mediaType,
                    onCancel = {
                        filePathCallback.onReceiveValue(null)
                    },
                    onResult = { result, _, _ ->
                        val uris = arrayListOf<Uri>()
                        result.forEach { media ->
                            val uri = if (PictureMimeType.isContent(media.path)) {
                                // Paths the picker reports as content URIs are parsed as they are,
                                // and plain file paths are wrapped as file URIs.
                                media.path.toUri()
                            } else {
                                Uri.fromFile(File(media.path))
                            }
                            uris.add(uri)
                        }
                        filePathCallback.onReceiveValue(uris.toTypedArray())
                    }
                )
            } else {
                // Accept types other than image or video, or an empty list, are left to AgentWeb's
                // default chooser.
                return super.onShowFileChooser(webView, filePathCallback, fileChooserParams)
            }
            // Returning true means this code owns filePathCallback, and the picker's result or
            // cancel callback will complete it later.
            return true
        }

    }
}
