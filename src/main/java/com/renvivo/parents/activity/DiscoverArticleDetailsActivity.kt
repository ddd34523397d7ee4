/*
 * Shows a discover article by fetching its detail for a content id and loading the returned HTML
 * body into a WebView. The content id comes from the launching intent, a request is pushed through
 * the base class, and the response arrives in onEventEnd, which feeds loadHtmlCode. Link taps
 * never navigate this WebView directly: WebViewListener sends payment, mini-program, mail, map and
 * phone schemes to other apps and opens http(s) links in WebViewActivity. Pages that open new
 * windows go through MyWebChromeClient, which hands over a throwaway WebView only to catch the
 * first URL and route it the same way.
 */
package com.renvivo.parents.activity

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.webkit.DownloadListener
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.annotation.RequiresApi

import com.renvivo.parents.R
import com.renvivo.parents.controller.GetDiscoverArticleDetailController
import com.renvivo.parents.data.DisconverMusicPlayDetailModel
import com.renvivo.parents.data.DisconverMusicPlayDetailModel2
import com.renvivo.parents.http.RenvivoMessage
import com.renvivo.parents.utils.AppletJumpUtils
import com.renvivo.parents.utils.WebViewUtils
import com.renvivo.parents.view.ConfirmDialog
import com.renvivo.parents.view.title.TitleHelp

/**
 * Also acts as the WebView's download listener, passing every download URL to the system viewer.
 */
class DiscoverArticleDetailsActivity : BaseActivity(), DownloadListener {
    companion object {
        fun launch(activity: Context,contentUuid:String) {
            val intent = Intent(activity, DiscoverArticleDetailsActivity::class.java)
            intent.putExtra("contentUuid",contentUuid)
            activity.startActivity(intent)
        }
    }

    /**
     * Assigned in webViewSetting; loadHtmlCode and the clients depend on it, so webViewSetting
     * must run before any response is handled.
     */
    private lateinit var webview: WebView
    private var disconverMusicPlayDetailModel: DisconverMusicPlayDetailModel? = null
    /**
     * Fallback id, used only when the launching intent carries no "contentUuid" extra.
     */
    private var contentUUid = "17146112-a174-11ea-9797-8f1cc8c43f99"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_discover_article_details)
        initView()
    }

    private fun initView() {
        contentUUid = intent.getStringExtra("contentUuid") ?: contentUUid

        // The WebView is set up before the request is pushed, so it already exists when onEventEnd
        // loads the body.
        webViewSetting()
        requestData(1036)
    }
    @SuppressLint("SetJavaScriptEnabled")
    private fun webViewSetting() {
        webview = findViewById<WebView>(R.id.webview)
        val webSettings = webview.getSettings()
        // Mixed content mode exists only from API 21; with it, http resources inside an https page
        // are allowed to load.
        if (Build.VERSION.SDK_INT >= 21) {
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW)
        }
        webview.setWebChromeClient(WebChromeClient())
        //设置支持js
        webSettings.setJavaScriptEnabled(true)
        webSettings.setSupportZoom(true)
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE)
        // 支持通过JS打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true)
        webSettings.setPluginState(WebSettings.PluginState.ON)
        webSettings.setAllowFileAccess(false)
        webSettings.setBuiltInZoomControls(false)
        webSettings.setUseWideViewPort(true)
        webSettings.setLoadWithOverviewMode(true)
        webSettings.setSaveFormData(true)
        /* WebView提供了Web Storage和Web SQL Database供开发者使用 */
        webSettings.setDomStorageEnabled(true) //打开key-value格式的本地存储——data/data/包名/app_dom下；
        // Together with allowing JS to open windows, this sends window.open and target-blank links
        // to MyWebChromeClient.onCreateWindow rather than loading them in place.
        webSettings.setSupportMultipleWindows(true)
        webview.setDownloadListener(this)
        webview.setWebChromeClient(MyWebChromeClient())
        webview.setWebViewClient(WebViewListener())
    }

    /**
     * The HTML is loaded with a null base URL, so relative links in it have no origin to resolve
     * against; an empty or null body leaves the page blank.
     */
    private fun loadHtmlCode(h5Code: String) {
        if (!TextUtils.isEmpty(h5Code)) {
            webview.loadDataWithBaseURL(null, h5Code, "text/html", "UTF-8", null)
        }
    }
    override fun initActivityAttribute(aa: TitleHelp.ActivityAttribute) {
        super.initActivityAttribute(aa)
        aa.titleContentText=resources.getString(R.string.demo_help_app_name)
        aa.isTitleLeftButton=true
    }
    /**
     * Sends the content id as "contentUuid" to the detail controller; the request code passed here
     * is given to pushEvent alongside the map.
     */
    private fun requestData(requestCode:Int) {
        val map = HashMap<String, Any>()
        map["contentUuid"] = contentUUid
        pushEvent(GetDiscoverArticleDetailController(),map,requestCode)
    }

    /**
     * Acts only on a GET_DISCOVER_ARTICLE_DETAIL2 result with code 0, parsing it with
     * DisconverMusicPlayDetailModel2 and loading its body; failures and other request types change
     * nothing on screen.
     */
    override fun onEventEnd(requestType: Int, resultCode: Int, data: String?) {
        if(requestType==RenvivoMessage.GET_DISCOVER_ARTICLE_DETAIL2){
            if(resultCode==0){
                val parseData = DisconverMusicPlayDetailModel2.parseData(data)
                Log.d("ADDRE","返回的信息是:$data")
                val body = parseData.body
                loadHtmlCode(body)
            }
        }
    }

    override fun onDownloadStart(
        url: String,
        userAgent: String,
        contentDisposition: String,
        mimetype: String,
        contentLength: Long
    ) {
         val uri = Uri.parse(url)
        val intent = Intent.ACTION_VIEW
        val intent2 = Intent(intent, uri)
        startActivity(intent2)
    }

    inner class MyWebChromeClient : WebChromeClient() {
        /**
         * Returning true after filling the transport tells the WebView a window was made. The new
         * view is never shown: its client takes the first URL it is asked to load, routes it, and
         * destroys itself.
         */
        override fun onCreateWindow(
            view: WebView,
            isDialog: Boolean,
            isUserGesture: Boolean,
            resultMsg: Message
        ): Boolean {
            val newWebView = WebView(view.getContext())
            newWebView.setWebViewClient(object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    // Each special case is checked in turn, and the first one that handles the URL
                    // ends it; only a URL none of them claims is opened in WebViewActivity.
                    if (WebViewUtils.isSkipAlipaysPage(this@DiscoverArticleDetailsActivity, url)) {
                        view.destroy()
                        return true
                    }
                    //判断小程序跳转
                    if (WebViewUtils.isSkipMiniAPP(this@DiscoverArticleDetailsActivity, url)) {
                        view.destroy()
                        return true
                    }
                    //判断是否动作跳转
                    if (WebViewUtils.isSkipNewPageByAction(this@DiscoverArticleDetailsActivity, url)) {
                        view.destroy()
                        return true
                    }
                    WebViewActivity.launch(this@DiscoverArticleDetailsActivity, url)
                    view.stopLoading()
                    val webSettings: WebSettings = view.getSettings()
                    webSettings.javaScriptEnabled = false
                    view.clearHistory()
                    view.removeAllViews()
                    view.destroy()
                    return true
                }
            })

            // The requesting page's message carries a WebViewTransport; the new view has to be set
            // on it before sendToTarget, or the page gets no window.
            val transport: WebView.WebViewTransport = resultMsg.obj as WebView.WebViewTransport
            transport.setWebView(newWebView)
            resultMsg.sendToTarget()
            return true
        }
    }

    inner class WebViewListener : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // Hands the URL to the Alipay client; if starting it fails, a dialog offers a download
            // link instead. In both cases true keeps the WebView from loading the scheme itself.
            if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                try {
                    this@DiscoverArticleDetailsActivity.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(url)
                        )
                    )
                } catch (e: Exception) {
                    val dialog = ConfirmDialog(this@DiscoverArticleDetailsActivity)
                    dialog.setText("未检测到支付宝客户端，请安装后重试。")
                    dialog.setRightBtnText("立即安装")
                    dialog.setCallback(object : ConfirmDialog.DialogSureCallback {
                        override fun submit() {
                            val uri = Uri.parse("https://d.alipay.com")
                            this@DiscoverArticleDetailsActivity.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    uri
                                )
                            )
                        }
                    })
                    dialog.show()
                }
                return true
            }
            //小程序跳转
            if (url.startsWith("miniapp")) {
                try {
                    // Account and path come from around the '#', e.g. "miniapp:abc#pages/x" gives
                    // ':' at 7 and '#' at 11, so account "abc" and path "pages/x". With no '#', or
                    // '#' before ':', nothing is launched, but the URL is still consumed.
                    val separator1 = url.indexOf(":")
                    val separator2 = url.indexOf("#")
                    if (separator2 >= 0 && separator2 > separator1) {
                        val appletSkipAccount = url.substring(separator1 + 1, separator2)
                        val appletSkipPath = url.substring(separator2 + 1, url.length)
                        AppletJumpUtils.appletJump(
                            this@DiscoverArticleDetailsActivity,
                            appletSkipAccount,
                            appletSkipPath
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return true
            }
            // Passed to whatever app handles the scheme; with no such app the error is only logged
            // and the URL is still consumed.
            if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
                return true
            }
            // Covers https too, since it is a prefix match, so web links always open in a new
            // WebViewActivity and this page stays on the article.
            if (url.startsWith("http")) {
                WebViewActivity.launch(this@DiscoverArticleDetailsActivity, url)
                return true
            }
            // Any other scheme is left to the default handling.
            return super.shouldOverrideUrlLoading(view, url)
        }

        override fun onReceivedSslError(
            view: WebView,
            handler: SslErrorHandler,
            error: SslError
        ) {
            // Cancelling makes any page with a certificate error fail to load rather than proceed.
            handler.cancel()
        }

        @RequiresApi(api = 21)
        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            error: WebResourceError
        ) {
            super.onReceivedError(view, request, error)
            // Only a main-frame failure hides the view; failed subresources leave the page shown.
            if (request.isForMainFrame) {
                view.visibility = View.GONE
            }
        }

        override fun onReceivedError(
            view: WebView,
            errorCode: Int,
            description: String,
            failingUrl: String
        ) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            // From API 23 the request-based overload above does the hiding, so this older callback
            // acts only on earlier releases, which avoids handling one main-frame error twice.
            if (Build.VERSION.SDK_INT >= 23) {
                return
            }
            view.visibility = View.GONE
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // Makes the view visible again whenever a load starts, undoing a hide left by an
            // earlier error.
            view.visibility = View.VISIBLE
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
        }
    }
}
