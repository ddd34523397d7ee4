/*
 * Drives one ad slot from request to click. loadAd sends the request through NativeAdRequest and
 * can arm a timeout Timer. Every outcome ends in loadAdSuccess or loadAdFailed, which share the
 * loadCompleted flag under the instance lock, so only the first outcome counts. After rendering,
 * callers report shown or failed, register click areas with setClickAreaListener, and may play a
 * video on a TextureView through MediaPlayer. Taps and shakes both go through jumpToLandingPage,
 * which tries a mini program, then a scheme, then a web or download link, and sends click tracking
 * for the jump that ran.
 */
package com.renvivo.app.app.ad.huichuan.ad

import android.content.Context
import android.content.Intent
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.net.Uri
import android.view.ContextThemeWrapper
import android.view.MotionEvent
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.renvivo.app.app.ad.huichuan.http.FilterInfo
import com.renvivo.app.app.ad.huichuan.http.NativeAdRequest
import com.renvivo.app.app.ad.huichuan.http.VideoAction
import com.renvivo.app.app.ad.huichuan.interfaces.BaseAdListener
import com.renvivo.app.app.ad.huichuan.model.Ad
import com.renvivo.app.app.ad.huichuan.model.ClickElement
import com.renvivo.app.app.ad.huichuan.model.VideoInfo
import com.renvivo.app.app.ad.huichuan.utils.AnimaUtils
import com.renvivo.app.app.ad.huichuan.utils.DownloadUtils
import com.renvivo.app.app.ad.huichuan.utils.ShakeDetector
import com.renvivo.app.app.ad.huichuan.utils.ViewUtils
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.pay.WechatHelper
import com.renvivo.app.app.utils.JumpUtils
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.base.ext.util.setOnClick

import java.util.HashMap
import java.util.Timer
import java.util.TimerTask
import java.util.UUID

import okhttp3.ResponseBody

import retrofit2.Call

open class BaseAd(
    var context: Context,
    internal val slotId: String,
    internal val shakeEnable: Boolean,
    internal val shakeSensitivity: Int,
    private val baseAdListener: BaseAdListener
) : ShakeDetector.ShakeListener, DefaultLifecycleObserver {

    /**
     * Generated once per instance and sent with the request-start, request-failed, win and loss
     * reports, so all of them carry the same id.
     */
    val requestId: String = UUID.randomUUID().toString()
    /**
     * One lazily built NativeAdRequest serves both the ad request and every tracking report below.
     */
    private val adRequest: NativeAdRequest by lazy { NativeAdRequest() }
    /**
     * Kept so cancelRequest can abort the request still in flight, on timeout or in destroy.
     */
    private var call: Call<ResponseBody>? = null
    private var requestTimeoutTimer: Timer? = null
    /**
     * Once true, late responses, late failures and the timeout task all return early. Only
     * loadAdSuccess and loadAdFailed set it, and both hold the instance lock.
     */
    private var loadCompleted: Boolean = false
    private var shakeDetector: ShakeDetector? = null
    /**
     * Told about a shake only after onShake has already run its own landing-page jump.
     */
    var shakeListener: ShakeDetector.ShakeListener? = null
    /**
     * Holds the first ad of the first slot from the last code-0 response. It stays null until
     * then, and jumpToLandingPage and every tracking URL read from it.
     */
    var adResponse: Ad? = null
    /**
     * Coordinates of the last ACTION_DOWN and ACTION_UP on a view registered through
     * setClickAreaListener, relative to that view. They stay 0 if no touch was seen, for example
     * on a shake jump.
     */
    private var downX: Float = 0f
    private var downY: Float = 0f
    private var upX: Float = 0f
    private var upY: Float = 0f
    /**
     * The default container fills its parent. setRootView can replace it, its size goes into the
     * click-area report, and destroy clears its children.
     */
    var adLayout: ViewGroup = FrameLayout(context).apply {
        layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
    }
    /**
     * Set from a code-0 response that contains ads, and empty before that. Click, show and bidding
     * events carry it.
     */
    var sid = ""
    var showSuccess: Boolean = false
    /**
     * mediaPlayer is created when the surface becomes available and set to null on release. The
     * progress ticker compares against it to know when to stop.
     */
    var mediaPlayer: MediaPlayer? = null
    /**
     * True from onPrepared until playback completes; startVideo resumes nothing while it is false.
     */
    var isVideoPrepared = false
    /**
     * Keeps pauseVideo from pausing and reporting twice; startVideo and completion clear it.
     */
    var isVideoPaused = false
    /**
     * Written by the scroll listener after preparation; before that it stays true.
     */
    var isViewVisible = true
    /**
     * Muted by default. The flag is applied to the player in onPrepared, so a value set earlier
     * still takes effect.
     */
    var isMute = true
    var videoInfo: VideoInfo? = null
    /**
     * Kept so the surface teardown can unregister exactly the listener added in onPrepared.
     */
    private var scrollChangedListener: ViewTreeObserver.OnScrollChangedListener? = null

    /**
     * width and height are passed on as given, null included. timeout is in milliseconds, and 0 or
     * less means no timer. onSuccess runs only when the first ad has image or video material, and
     * it does not finish the load: the caller must later call loadAdSuccess or one of the
     * loadAdFailed methods, or a pending timeout still fires and reports failure.
     */
    internal fun loadAd(
        width: Int?,
        height: Int?,
        timeout: Long = 0,
        onSuccess: (Ad) -> Unit
    ) {
        ALog.dToFile(
            "HuiChuan",
            "loadAd slotId:$slotId, width:$width, height:$height, timeout:$timeout"
        )
        EventReport.HC_AD_REQUEST_START.report(
            "requestId" to requestId,
            "slotId" to slotId
        )
        // The Timer is created even when timeout is 0. cancelTimeoutTimer cancels it and clears
        // the field either way.
        requestTimeoutTimer = Timer()
        val startLoadTime = System.currentTimeMillis()
        call = adRequest.requestAd(
            requestId,
            slotId,
            width,
            height,
            { adListResponse ->
                if (loadCompleted) return@requestAd
                // Responses that arrive after a timeout or an earlier failure have already been
                // dropped by the loadCompleted check. The elapsed time is used only in the log
                // lines.
                val requestTime = System.currentTimeMillis()
                // Code 0 means success. Any other code is reported with the server's reason and
                // the OTHER_FILTER filter report.
                if (adListResponse.code == 0) {
                    // Treated as no ad: no slotAd entries at all, or a first slot whose ad list is
                    // null or empty. Later slots are never looked at.
                    if (adListResponse.slotAd.isEmpty() || adListResponse.slotAd.first().ad.isNullOrEmpty()) {
                        ALog.eToFile(
                            "HuiChuan",
                            "没有广告返回, requestTime: ${requestTime - startLoadTime}"
                        )
                        requestAdFailed(
                            adListResponse.code,
                            "无广告返回 ${adListResponse.reason}"
                        )
                        sendBiddingFilterReport(FilterInfo.NO_AD_RETURNED)
                    } else {
                        sid = adListResponse.sid
                        // Only the first ad is used. adResponse is set before the material check,
                        // so ecpm and the tracking URLs refer to this ad even when it is rejected.
                        adListResponse.slotAd.first().ad?.first()?.let { adBean ->
                            if (adBean != null) {
                                adResponse = adBean
                                // Because adResponse is already set, the success event's ecpm is
                                // this ad's dspBidPrice. For example, a price of 350 is reported
                                // as 350.
                                if (adBean.adContent.hasImageOrVideo()) {
                                    onSuccess.invoke(adBean)
                                    EventReport.HC_AD_REQUEST_SUCCESS.report(
                                        "sid" to sid,
                                        "slotId" to slotId,
                                        "ecpm" to ecpm
                                    )
                                } else {
                                    ALog.eToFile(
                                        "HuiChuan",
                                        "没有广告素材返回, requestTime: ${requestTime - startLoadTime}"
                                    )
                                    requestAdFailed(
                                        adListResponse.code,
                                        "没有广告素材返回  ${adListResponse.reason}"
                                    )
                                    // 上报过滤数据
                                    sendBiddingFilterReport(FilterInfo.MISSING_REQUIRED_FIELDS)
                                }
                            }
                        }
                    }
                } else {
                    ALog.eToFile(
                        "HuiChuan",
                        "广告请求失败， code: ${adListResponse.code}, reason: ${adListResponse.reason}, requestTime: ${requestTime - startLoadTime}"
                    )
                    requestAdFailed(adListResponse.code, adListResponse.reason)
                    sendBiddingFilterReport(FilterInfo.OTHER_FILTER)
                }
            },
            { throwable ->
                if (loadCompleted) return@requestAd
                // Transport failures map to code 10002. The timeout path uses 10003, so the two
                // can be told apart in reports.
                requestAdFailed(10002, throwable.message ?: "request failed")
                sendBiddingFilterReport(FilterInfo.OTHER_FILTER)
            })
        // For example, with timeout 3000 the task runs on the timer thread after 3000 ms. An
        // earlier loadAdSuccess or loadAdFailed cancels it, and the loadCompleted check covers a
        // task that had already started.
        if (timeout > 0) {
            requestTimeoutTimer?.schedule(object : TimerTask() {
                override fun run() {
                    // Locks the same monitor as the @Synchronized loadAdSuccess and loadAdFailed,
                    // so checking and setting the outcome cannot interleave with them.
                    synchronized(this@BaseAd) {
                        if (!loadCompleted) {
                            ALog.eToFile(
                                "HuiChuan",
                                "广告请求超时, requestTime: ${System.currentTimeMillis() - startLoadTime}"
                            )
                            // requestAdFailed sets loadCompleted before cancelRequest so that a
                            // failure callback caused by the cancel returns early instead of
                            // reporting a second failure.
                            requestAdFailed(
                                10003,
                                "广告请求超时, requestTime: ${System.currentTimeMillis() - startLoadTime}"
                            )
                            cancelRequest()
                            // 上报过滤数据
                            sendBiddingFilterReport(FilterInfo.TIMEOUT_FILTER)
                        }
                    }
                }
            }, timeout)
        }
    }

    /**
     * The first terminal call wins. Success does not call the listener; it only marks the load
     * complete and stops the timer, which turns any later loadAdFailed into a log line.
     */
    @Synchronized
    internal fun loadAdSuccess() {
        if (loadCompleted) return
        loadCompleted = true
        cancelTimeoutTimer()
    }

    /**
     * The request-failed event is sent before the loadCompleted check in loadAdFailed, so it is
     * reported even when the listener will not be told.
     */
    private fun requestAdFailed(code: Int, reason: String) {
        EventReport.HC_AD_REQUEST_FAILED.report(
            "requestId" to requestId,
            "slotId" to slotId,
            "code" to code.toString(),
            "reason" to reason
        )
        loadAdFailed(code, reason)
    }

    /**
     * Every call is logged, but onAdLoadFailed fires at most once per instance, and never after
     * loadAdSuccess.
     */
    @Synchronized
    internal fun loadAdFailed(code: Int, reason: String) {
        ALog.eToFile("HuiChuan","loadAdFailed code: $code, reason: $reason")
        if (loadCompleted) return
        loadCompleted = true
        cancelTimeoutTimer()
        baseAdListener.onAdLoadFailed(code, reason)
    }

    /**
     * Codes 100, 102 and 104 match the showAdFailed variants below, so load and show failures
     * share reasons.
     */
    internal fun loadAdFailedByParams() {
        ALog.eToFile("HuiChuan","loadAdFailedByParams")
        loadAdFailed(100, "Incomplete fields required for rendering")
    }

    internal fun loadAdFailedByImg() {
        ALog.eToFile("HuiChuan","loadAdFailedByImg")
        loadAdFailed(102, "image load failed")
    }

    internal fun loadAdFailedByStyle(style: String) {
        ALog.eToFile("HuiChuan","loadAdFailedByStyle style: $style")
        loadAdFailed(104,
            "show failed, unknown style: $style, The obtained advertising style is inconsistent with the request and cannot be rendered.")
    }

    /**
     * No guard against repeats: each call marks the ad shown and sends the show event, the
     * tracking report and the listener callback again.
     */
    internal fun showAdSuccess() {
        showSuccess = true
        sendShownEventReport()
        baseAdListener.onAdShown()
    }

    /**
     * Show failures go only to the furl tracking report. The listener is not told and
     * loadCompleted is not touched.
     */
    internal fun showAdFailed(code: Int, reason: String) {
        ALog.eToFile("HuiChuan","showAdFailed code: $code, reason: $reason")
        sendShowFailedEventReport(code, reason)
    }

    internal fun showAdFailedByParams() {
        ALog.eToFile("HuiChuan","showAdFailedByParams")
        showAdFailed(100, "Incomplete fields required for rendering")
    }

    internal fun showAdFailedByImg() {
        ALog.eToFile("HuiChuan","showAdFailedByImg")
        showAdFailed(102, "image load failed")
    }

    internal fun showAdFailedByStyle(type: String) {
        ALog.eToFile("HuiChuan","showAdFailedByStyle type: $type")
        showAdFailed(104,
            "show failed, unknown type: $type, The obtained advertising style is inconsistent with the request and cannot be rendered.")
    }

    /**
     * Used when player setup throws. The overload below takes MediaPlayer error codes instead, and
     * both report code 102.
     */
    internal fun showAdFailedByVideo(videoUrl: String, reason: String?) {
        ALog.eToFile("HuiChuan","showAdFailedByVideo videoUrl:$videoUrl, reason:$reason")
        sendShowFailedEventReport(
            102,
            "startPlay failed. videoUrl:$videoUrl, reason:$reason"
        )
    }

    internal fun showAdFailedByVideo(videoUrl: String, what: Int, extra: Int) {
        ALog.eToFile("HuiChuan","showAdFailedByVideo videoUrl:$videoUrl, what:$what, extra:$extra")
        sendShowFailedEventReport(
            102,
            "startPlay failed. videoUrl:$videoUrl, what:$what, extra:$extra"
        )
    }

    /**
     * Stops the timer first, then aborts the call. Clearing call makes a second cancelRequest, for
     * example from destroy after a timeout, do nothing.
     */
    internal open fun cancelRequest() {
        cancelTimeoutTimer()
        call?.cancel()
        call = null
    }

    internal fun cancelTimeoutTimer() {
        requestTimeoutTimer?.cancel()
        requestTimeoutTimer = null
    }

    /**
     * Falls back to 0 before an ad has loaded or when the bid price is missing. The JvmName gives
     * Java callers getECPM.
     */
    val ecpm: Int
        @JvmName("getECPM")
        get() = adResponse?.adContent?.dspBidPrice ?: 0

    /**
     * onAdClicked fires first, even when adResponse is null and no jump follows. Then the order
     * is: mini program if both id and path are set; otherwise a scheme link, falling back to
     * h5Jump if it cannot be opened; otherwise h5Jump. onClick runs after the jump that happened,
     * and for downloads it is handed to DownloadUtils.
     */
    fun jumpToLandingPage(
        isShake: Boolean,
        clickElement: ClickElement? = null,
        onClick: (() -> Unit)? = null
    ) {
        ALog.eToFile("HuiChuan","jumpToLandingPage isShake: $isShake， clickElement: $clickElement")
        baseAdListener.onAdClicked()
        adResponse?.let {
            // 小程序跳转
            val miniAppId = it.adContent.miniAppId
            // Both id and path must be non-empty; an id with an empty path falls through to the
            // scheme check.
            if (!miniAppId.isNullOrEmpty()) {
                val miniAppPath = it.adContent.miniAppPath
                if (!miniAppPath.isNullOrEmpty()) {
                    miniAppJump(miniAppId, miniAppPath, isShake, clickElement)
                    onClick?.invoke()
                    return
                }
            }
            // scheme_url 跳转
            val scheme = if (!it.adContent.schemeUrlAd.isNullOrEmpty()) {
                it.adContent.schemeUrlAd
            } else {
                if (!it.adContent.scheme.isNullOrEmpty()) {
                    it.adContent.scheme
                } else {
                    ""
                }
            }
            if (scheme.isNotEmpty()) {
                schemeJump(
                    scheme,
                    isShake,
                    clickElement,
                    onClick
                ) { h5Jump(isShake, clickElement, onClick) }
            } else {
                h5Jump(isShake, clickElement, onClick)
            }
        } ?: ALog.eToFile("HuiChuan","jumpToLandingPage failed: adResponse is null")
    }

    /**
     * Starts an ACTION_VIEW intent with FLAG_ACTIVITY_NEW_TASK, which Android requires when the
     * context is not an Activity. Quick-app links, and links no installed activity can handle, go
     * to onFail instead. The click is reported with appCode 0 only after startActivity.
     */
    private fun schemeJump(
        scheme: String,
        isShake: Boolean,
        clickElement: ClickElement? = null,
        onClick: (() -> Unit)? = null,
        onFail: () -> Unit
    ) {
        ALog.eToFile("HuiChuan","schemeJump isShake: $isShake， clickElement: $clickElement, scheme: $scheme")
        val uri = Uri.parse(scheme)
        val intent = Intent(Intent.ACTION_VIEW, uri).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        if (isNotQuickApp(scheme) && intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
            onClick?.invoke()
            sendClickEvent( isShake, 0, clickElement = clickElement)
        } else {
            onFail.invoke()
        }
    }

    /**
     * The click is reported with appCode 1 right after the WechatHelper call, without checking
     * whether the mini program opened.
     */
    private fun miniAppJump(appId: String, appPath: String, isShake: Boolean, clickElement: ClickElement? = null) {
        ALog.eToFile("HuiChuan","miniAppJump isShake: $isShake， clickElement: $clickElement, miniAppId: $appId， miniAppPath: $appPath")
        WechatHelper.miniProgram(appId, 0, appPath)
        sendClickEvent( isShake,1, clickElement = clickElement)
    }

    /**
     * Picks the target in priority order: marketDirectUrl as a plain jump, then downloadUrl as a
     * download, then turl. For example, a turl of [a, b] uses b as a download with clickIndex 1,
     * and [a] uses a as a plain jump. If none is present, url stays "" and is still passed to
     * JumpUtils.jump.
     */
    private fun h5Jump(isShake: Boolean, clickElement: ClickElement? = null, onClick: (() -> Unit)? = null) {
        ALog.eToFile("HuiChuan","h5Jump isShake: $isShake， clickElement: $clickElement")
        adResponse?.let {
            var clickIndex = 0
            var url = ""
            var isDownloadAd = false
            val marketDirectUrl = it.adContent.marketDirectUrl
            val downloadUrl = it.adContent.downloadUrl
            if (!marketDirectUrl.isNullOrEmpty()) {
                url = marketDirectUrl
            } else if (!downloadUrl.isNullOrEmpty()) {
                isDownloadAd = true
                url = downloadUrl
            } else {
                val turl = it.turl
                if (!turl.isNullOrEmpty()) {
                    if (turl.size > 1) {
                        isDownloadAd = true
                        url = turl[1]
                        clickIndex = 1
                    } else {
                        url = turl[0]
                    }
                }
            }
            ALog.eToFile("HuiChuan","h5Jump isShake: $isShake， clickElement: $clickElement， isDownloadAd: $isDownloadAd, url: $url")
            // For downloads, onClick is passed to DownloadUtils rather than invoked here.
            if (isDownloadAd) {
                DownloadUtils.downloadApk(context, it.adContent.downloadAppName, url, onClick)
            } else {
                JumpUtils.jump(url)
                onClick?.invoke()
            }
            // Both downloads and plain jumps report appCode 1, along with the clickIndex chosen
            // above.
            sendClickEvent( isShake,1, clickIndex, clickElement)
        } ?: ALog.eToFile("HuiChuan","h5Jump failed: adResponse is null")
    }

    private fun isNotQuickApp(url: String): Boolean {
        return !url.startsWith("hap") && !url.startsWith("hwfastapp")
                && !url.startsWith("http://hapjs.org/") && !url.startsWith("https://hapjs.org/")
    }

    /**
     * Sends the local click event, then queues three tracking reports in a fixed order: clicked,
     * scheme feedback, click area.
     */
    private fun sendClickEvent(isShake: Boolean, appCode: Int, clickIndex: Int = 0, clickElement: ClickElement? = null) {
        EventReport.HC_AD_CLICKED.report(
            "sid" to sid,
            "slotId" to slotId,
            "ecpm" to ecpm
        )
        adRequest.request {
            sendClickedEventReport(clickIndex)
            sendSchemeFeedbackEventReport(appCode)
            sendClickAreaEventReport(isShake, clickElement)
        }
    }

    /**
     * The local event and the wnurl report both carry costPrice, and a BID_SUCCESS filter report
     * follows. adResponse?.wnurl may be null when no ad loaded.
     */
    fun sendWinedEventReport(costPrice: Int) {
        ALog.iToFile("HuiChuan","sendWinedEventReport costPrice: $costPrice")
        EventReport.HC_AD_BIDDING_WIN.report(
            "sid" to sid,
            "slotId" to slotId,
            "ecpm" to costPrice
        )
        adRequest.request {
            adRequest.sendWinedEventReport(adResponse?.wnurl, requestId, sid, slotId, costPrice)
        }
        // 上报过滤数据
        sendBiddingFilterReport(FilterInfo.BID_SUCCESS)
    }

    /**
     * The local event carries both prices, but the lnurl report receives only winPrice. A
     * BID_FAILED filter report follows.
     */
    fun sendLostEventReport(costPrice: Int, winPrice: Int) {
        ALog.iToFile("HuiChuan","sendLostEventReport costPrice: $costPrice, winPrice: $winPrice")
        EventReport.HC_AD_BIDDING_LOSE.report(
            "sid" to sid,
            "slotId" to slotId,
            "ecpm" to costPrice,
            "winPrice" to winPrice
        )
        adRequest.request {
            adRequest.sendLostEventReport(adResponse?.lnurl, requestId, sid, slotId, winPrice)
        }
        // 上报过滤数据
        sendBiddingFilterReport(FilterInfo.BID_FAILED)
    }

    /**
     * Called by showAdSuccess; it can also be called directly, which sends both reports again.
     */
    fun sendShownEventReport() {
        EventReport.HC_AD_SHOW.report(
            "sid" to sid,
            "slotId" to slotId,
            "ecpm" to ecpm
        )
        adRequest.request {
            adRequest.sendShownEventReport(adResponse?.vurl)
        }
    }

    fun sendShowFailedEventReport(code: Int, reason: String) {
        adRequest.request {
            adRequest.sendShowFailedEventReport(adResponse?.furl, code, reason)
        }
    }

    /**
     * Counted as a download click when turl has more than one entry and curl is non-empty. For
     * example, a turl of size 2 with a non-empty curl gives true. clickIndex is 1 only for the
     * second-turl case in h5Jump.
     */
    private fun sendClickedEventReport(clickIndex: Int = 0) {
        adRequest.request {
            val curl = adResponse?.curl
            val isDownloadAd = (adResponse?.turl?.size ?: 0) > 1 && !curl.isNullOrEmpty()
            adRequest.sendClickedEventReport(curl, isDownloadAd, clickIndex)
        }
    }

    /**
     * appCode is 0 for a scheme jump and 1 for mini-program or web jumps. jumpType is always the
     * default 1 here.
     */
    private fun sendSchemeFeedbackEventReport(appCode: Int, jumpType: Int = 1) {
        adRequest.request {
            adRequest.sendSchemeFeedbackEventReport(adResponse?.schemeFeedbackUrl, appCode, jumpType)
        }
    }

    /**
     * Sends the videoInfo set in initMediaPlay, which is null until a surface has been available.
     */
    fun sendVideoPlayUrlEventReport(videoAction: VideoAction) {
        adRequest.request {
            adRequest.sendVideoPlayUrlEventReport(adResponse?.videoPlayUrl, videoAction, videoInfo)
        }
    }

    /**
     * Nothing is sent without a clickAreaReportUrl. sid and creative_id are copied from that URL's
     * own query string. sld is "0" for a shake and "2" for a tap. width and height are read from
     * adLayout at report time, so they are 0 if it was never laid out.
     */
    private fun sendClickAreaEventReport(isShake: Boolean = false, clickElement: ClickElement? = null) {
        adResponse?.let {
            val clickAreaReportUrl = it.clickAreaReportUrl ?: return@let
            val uri = Uri.parse(clickAreaReportUrl)
            val sidText = uri.getQueryParameter("sid") ?: ""
            val creativeId = uri.getQueryParameter("creative_id") ?: ""
            val params = HashMap<String, String?>()
            params["sld"] = if (isShake) "0" else "2"
            params["width"] = adLayout.width.toString()
            params["height"] = adLayout.height.toString()
            params["down_x"] = downX.toString()
            params["down_y"] = downY.toString()
            params["up_x"] = upX.toString()
            params["up_y"] = upY.toString()
            params["click_element"] = clickElement?.element
            params["sid"] = sidText
            params["creative_id"] = creativeId
            ALog.dToFile("HuiChuan","点击坐标打点: $params")
            adRequest.sendClickAreaEventReport(adResponse?.clickAreaReportUrl, createParams(params))
        }
    }

    /**
     * The touch listener replaces any earlier one on these views and only records coordinates.
     * Returning false leaves the event unconsumed, so the normal click handling, and with it
     * onClick, still runs.
     */
    fun setClickAreaListener(vararg views: View, onClick: View.OnClickListener) {
        for (view: View in views) {
            view.setOnTouchListener { _, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        downX = event.x
                        downY = event.y
                        ALog.dToFile("HuiChuan","ACTION_DOWN downX: $downX, downY: $downY")
                    }
                    MotionEvent.ACTION_UP -> {
                        upX = event.x
                        upY = event.y
                        ALog.dToFile("HuiChuan","ACTION_UP upX: $upX, upY: $upY")
                    }
                    else -> {
                    }
                }
                return@setOnTouchListener false
            }
        }
        // Registers the one onClick for all views at once, through the shared setOnClick helper.
        setOnClick(onClick, *views)
    }

    /**
     * Sent directly rather than inside adRequest.request, unlike the other tracking reports.
     */
    private fun sendBiddingFilterReport(filter: FilterInfo){
        adRequest.sendBiddingFilterReport(slotId,filter)
    }

    /**
     * After this, the click-area size comes from rootView, and destroy removes rootView's
     * children.
     */
    fun setRootView(rootView: ViewGroup) {
        this.adLayout = rootView
    }

    /**
     * Empty video URL: reports show failure 100, calls onFailedListener, and installs no surface
     * listener. Otherwise the player is built only once the surface becomes available. The
     * returned VideoInfo is the same object later passed to the callbacks.
     */
    fun initTextureView(
        textureView: TextureView,
        ad: Ad,
        prioritizeHD: Boolean = false,
        registerLifecycleObserver: Boolean = false,
        onPreparedListener: ((VideoInfo) -> Unit)? = null,
        onCompletionListener: ((VideoInfo) -> Unit)? = null,
        onFailedListener: ((VideoInfo) -> Unit)? = null,
    ) : VideoInfo{
        val videoInfo = ad.getVideoInfo(prioritizeHD)
        if (videoInfo.videoUrl.isEmpty()) {
            showAdFailed(100, "videoUrl is empty")
            onFailedListener?.invoke(videoInfo)
            return videoInfo
        }
        ALog.dToFile("HuiChuan","initTextureView videoInfo:$videoInfo")
        // Replaces any surface listener already on the view. Each time a surface becomes
        // available, a new player is set up through initMediaPlay.
        textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(
                surface: SurfaceTexture,
                width: Int,
                height: Int
            ) {
                initMediaPlay(
                    videoInfo, textureView, surface, registerLifecycleObserver,
                    onPreparedListener, onCompletionListener, onFailedListener,
                )
            }

            override fun onSurfaceTextureSizeChanged(
                surface: SurfaceTexture,
                width: Int,
                height: Int
            ) {
            }

            // Undoes what onPrepared registered: the lifecycle observer, using the same context
            // unwrapping, and the scroll listener. Then it releases the player. Returning true
            // lets the TextureView release the SurfaceTexture itself.
            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                when (context) {
                    is LifecycleOwner -> (context as LifecycleOwner).lifecycle.removeObserver(this@BaseAd)
                    is ContextThemeWrapper -> ((context as ContextThemeWrapper).baseContext as? AppCompatActivity)?.lifecycle?.removeObserver(this@BaseAd)
                }
                scrollChangedListener?.let { textureView.viewTreeObserver.removeOnScrollChangedListener(it) }
                scrollChangedListener = null
                releaseMediaPlayer()
                return true
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
            }
        }
        return videoInfo
    }

    private fun initMediaPlay(
        videoInfo: VideoInfo,
        textureView: TextureView,
        surface: SurfaceTexture,
        registerLifecycleObserver: Boolean = false,
        onPreparedListener: ((VideoInfo) -> Unit)? = null,
        onCompletionListener: ((VideoInfo) -> Unit)? = null,
        onFailedListener: ((VideoInfo) -> Unit)? = null
    ) {
        // Stored so the progress ticker, completion handling and video tracking all read this
        // VideoInfo.
        this.videoInfo = videoInfo
        mediaPlayer = MediaPlayer().apply {
            setDataSource(videoInfo.videoUrl)
            setSurface(Surface(surface))
            // The mute state is applied before start, so muted playback never begins audible. The
            // scroll listener and the progress ticker are set up only here, so nothing reacts to
            // scrolling before preparation.
            setOnPreparedListener {
                ALog.dToFile("HuiChuan","initMediaPlayer OnPrepared")
                isVideoPrepared = true
                onPreparedListener?.invoke(videoInfo)
                setVideoMute(isMute)
                start()
                // Records when playback first started, alongside the AUTOPLAY report.
                videoInfo.startPlayTime = System.currentTimeMillis()
                sendVideoPlayUrlEventReport(VideoAction.AUTOPLAY)
                val listener = ViewTreeObserver.OnScrollChangedListener {
                    isViewVisible = ViewUtils.isViewVisible(textureView)
                    if (isViewVisible) {
                        startVideo()
                    } else {
                        pauseVideo()
                    }
                }
                scrollChangedListener = listener
                textureView.viewTreeObserver.addOnScrollChangedListener(listener)
                // Registered only on request. A LifecycleOwner context is used directly, and a
                // ContextThemeWrapper only if its base is an AppCompatActivity; any other context
                // gets no observer.
                if (registerLifecycleObserver) {
                    when (context) {
                        is LifecycleOwner -> (context as LifecycleOwner).lifecycle.addObserver(this@BaseAd)
                        is ContextThemeWrapper -> ((context as ContextThemeWrapper).baseContext as? AppCompatActivity)?.lifecycle?.addObserver(this@BaseAd)
                    }
                }
                // Refresh the playback progress once per second
                textureView.post(object : Runnable {
                    override fun run() {
                        // The tick stops once this player is released or replaced. currentPosition
                        // and duration can throw in some player states, which the catch absorbs.
                        if (mediaPlayer !== this@apply) return
                        mediaPlayer?.let {
                            try {
                                this@BaseAd.videoInfo?.updateTime(it.currentPosition, it.duration)
                            } catch (e: Exception) {
                                ALog.eToFile("HuiChuan","video OnProgress failed: ${e.message}")
                            }
                        }
                        // this is the Runnable, so the tick repeats every 1000 ms until the
                        // identity check above stops it.
                        textureView.postDelayed(this, 1000)
                    }
                })
            }
            // Rewinds to 0 and clears isVideoPrepared, so later scroll or resume calls to
            // startVideo do not restart a finished video.
            setOnCompletionListener {
                ALog.dToFile("HuiChuan","video OnCompletion")
                isVideoPrepared = false
                isVideoPaused = false
                mediaPlayer?.seekTo(0)
                this@BaseAd.videoInfo?.playFinish()
                sendVideoPlayUrlEventReport(VideoAction.FINISH_PLAY)
                onCompletionListener?.invoke(videoInfo)
            }
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            setOnErrorListener { _, what, extra ->
                showAdFailedByVideo(videoInfo.videoUrl, what, extra)
                onFailedListener?.invoke(videoInfo)
                true
            }
            // prepareAsync can throw, for example in the wrong player state. The exception is
            // reported like a playback error and onFailedListener is called.
            try {
                prepareAsync()
            } catch (e: Exception) {
                ALog.eToFile("HuiChuan","initMediaPlayer failed: ${e.message}")
                showAdFailedByVideo(videoInfo.videoUrl, e.message)
                onFailedListener?.invoke(videoInfo)
            }
        }
    }

    /**
     * The flag is stored even when no player exists yet; onPrepared applies it later. The volume
     * is 0 when muted and full (1.0) otherwise.
     */
    fun setVideoMute(isMute: Boolean) {
        this.isMute = isMute
        if (isMute) {
            mediaPlayer?.setVolume(0f, 0f)
        } else {
            mediaPlayer?.setVolume(1.0f, 1.0f)
        }
    }

    /**
     * Makes the shake hint visible only when shaking is enabled for this slot.
     */
    fun startShakeAnimation(ivShake: ImageView) {
        if (!shakeEnable) return
        ivShake.visibility = View.VISIBLE
        AnimaUtils.shakeAnimation(ivShake)
    }

    /**
     * The detector is built once, with this instance as its listener. Later calls only replace
     * shakeListener and restart detection.
     */
    fun setOnShakeListener(shakeListener: ShakeDetector.ShakeListener? = null) {
        if (!shakeEnable) return
        if (shakeDetector == null) {
            shakeDetector = ShakeDetector(context, shakeSensitivity, this)
        }
        this.shakeListener = shakeListener
        startShake()
    }

    /**
     * Observes the lifecycle only when the context itself is a LifecycleOwner; unlike video setup,
     * a ContextThemeWrapper is not unwrapped.
     */
    fun startShake() {
        shakeDetector?.start()
        (context as? LifecycleOwner)?.lifecycle?.addObserver(this)
    }

    /**
     * This observer is the same one the video may have registered, so stopShake also ends video
     * pause and resume on lifecycle changes.
     */
    fun stopShake() {
        (context as? LifecycleOwner)?.lifecycle?.removeObserver(this)
        shakeDetector?.stop()
    }

    /**
     * Shares the instance lock with pauseVideo. It resumes only a prepared, visible player that is
     * not playing, and each resume sends AUTOPLAY. With no player, isPlaying is null, so nothing
     * happens.
     */
    @Synchronized
    fun startVideo() {
        ALog.dToFile("HuiChuan","startVideo isVideoPrepared: $isVideoPrepared, isViewVisible: $isViewVisible, isPlaying: ${mediaPlayer?.isPlaying}")
        if (isVideoPrepared && isViewVisible) {
            if (mediaPlayer?.isPlaying == false) {
                ALog.dToFile("HuiChuan","video start")
                isVideoPaused = false
                mediaPlayer?.start()
                sendVideoPlayUrlEventReport(VideoAction.AUTOPLAY)
            }
        }
    }

    /**
     * The isVideoPaused guard means repeated scroll or onPause calls send at most one
     * PAUSE_PLAYBACK until startVideo or completion clears it.
     */
    @Synchronized
    fun pauseVideo() {
        ALog.dToFile("HuiChuan","pauseVideo isPlaying: ${mediaPlayer?.isPlaying}， isVideoPaused: $isVideoPaused")
        if (!isVideoPaused && mediaPlayer?.isPlaying == true) {
            ALog.dToFile("HuiChuan","video pause")
            isVideoPaused = true
            mediaPlayer?.pause()
            sendVideoPlayUrlEventReport(VideoAction.PAUSE_PLAYBACK)
        }
    }

    /**
     * Clearing mediaPlayer also stops the progress ticker through its identity check.
     * EXIT_PLAYBACK is sent once per released player.
     */
    private fun releaseMediaPlayer() {
        if (mediaPlayer != null) {
            ALog.dToFile("HuiChuan","video release")
            mediaPlayer?.release()
            mediaPlayer = null
            sendVideoPlayUrlEventReport(VideoAction.EXIT_PLAYBACK)
        }
    }

    /**
     * The jump runs with isShake true and no clickElement, so the click-area report has sld "0"
     * and a null click_element. shakeListener is told afterwards.
     */
    override fun onShake() {
        ALog.dToFile("HuiChuan","onShake")
        jumpToLandingPage(true)
        shakeListener?.onShake()
    }

    /**
     * Shake detection and video resume on onResume and stop on onPause, so they are off only while
     * the screen is not in front.
     */
    override fun onResume(owner: LifecycleOwner) {
        ALog.dToFile("HuiChuan","onResume")
        // shakeDetector is null unless shaking was enabled. startVideo does nothing before
        // preparation or while the view is off-screen.
        shakeDetector?.start()
        startVideo()
    }

    override fun onPause(owner: LifecycleOwner) {
        ALog.dToFile("HuiChuan","onPause")
        shakeDetector?.stop()
        pauseVideo()
    }

    /**
     * Cancels any pending request and timer, stops shake detection and drops the detector, then
     * empties adLayout. Player release is left to onSurfaceTextureDestroyed.
     */
    fun destroy() {
        ALog.dToFile("HuiChuan","destroy")
        cancelRequest()
        stopShake()
        shakeDetector = null
        adLayout.removeAllViews()
    }
}
