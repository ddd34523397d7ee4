/*
 * Sends native ad requests and tracking reports over HTTP. requestAd enqueues a Retrofit call and
 * passes the parsed NativeResponse or an error to callbacks. The report methods fill macros in, or
 * append query parameters to, URLs taken from the ad. They send each URL through request, which
 * launches the block in GlobalScope and sends its result or exception to optional callbacks. Shown
 * and click reports go through requestForResult, which stores a report that fails or returns a
 * non-200 status in the feedback-points table and starts UploadController. The class holds no
 * mutable state, but sendVideoPlayUrlEventReport clears isFirstPlay on the VideoInfo it is given.
 */
package com.renvivo.app.app.ad.huichuan.http

import com.renvivo.app.app.ad.huichuan.db.AdDatabase
import com.renvivo.app.app.ad.huichuan.db.UploadController
import com.renvivo.app.app.ad.huichuan.db.bean.FeedBackPointsBean
import com.renvivo.app.app.ad.huichuan.model.NativeResponse
import com.renvivo.app.app.ad.huichuan.model.VideoInfo
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.network.apiService
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.http.Body

class NativeAdRequest {
    private val TAG = "HuiChuan-AdRequest"

    fun requestAd(
        requestId: String,
        slotId: String,
        width: Int?,
        height: Int?,
        onSuccess: (NativeResponse) -> Unit,
        onFail: (Throwable) -> Unit
    ): Call<ResponseBody> {
        // The call is returned at the end so the caller keeps a handle on the request while the
        // callbacks are still pending.
        val nativeCall = adService.loadNativeAd(AdRequest.createRequestBody(requestId, slotId, width, height))
        nativeCall.enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                try {
                    // A missing body passes null into parseResponse. A null result and a thrown
                    // exception both end in onFail, but only the thrown case carries the exception
                    // message.
                    val adResponse: NativeResponse? = AdResponse.parseResponse(response.body()?.bytes())
                    if (adResponse != null) {
                        onSuccess(adResponse)
                    } else {
                        onFail(Throwable("response parsing failed"))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    onFail(Throwable("response parsing failed. err: ${e.message}"))
                }
            }

            // Network-level failures pass the original Throwable on unchanged.
            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                ALog.eToFile(TAG, "onFailure error: ${t.message}")
                onFail(t)
            }
        })
        return nativeCall
    }

    /**
     * 广告胜出上报
     */
    fun sendWinedEventReport(wnUrl: String?, requestId: String, sid: String, slotId: String, costPrice: Int) {
        ALog.wToFile(TAG, "sendWinedEventReport wnUrl: $wnUrl")
        if (wnUrl.isNullOrEmpty()) return
        // Each placeholder is replaced wherever it appears, and placeholders missing from the URL
        // are skipped. With requestId "r1" and costPrice 150,
        // "id=${AUCTION_ID}&p=${AUCTION_PRICE}" becomes "id=r1&p=150". The response is ignored.
        val url = wnUrl.replace("\${AUCTION_ID}", requestId)
            .replace("\${AUCTION_BID_ID}", sid)
            .replace("\${AUCTION_IMP_ID}", slotId)
            .replace("\${AUCTION_PRICE}", costPrice.toString())
        ALog.wToFile(TAG, "sendWinedEventReport replace url: $url")
        request {
            adService.requestUrl(url)
        }
    }

    /**
     * 广告失败上报
     */
    fun sendLostEventReport(lnUrl: String?, requestId: String, sid: String, slotId: String, winPrice: Int) {
        ALog.wToFile(TAG, "sendLostEventReport lnUrl: $lnUrl")
        if (lnUrl.isNullOrEmpty()) return
        // This uses the same substitution as the win report, but the price filled in is the
        // winning price passed by the caller.
        val url = lnUrl.replace("\${AUCTION_ID}", requestId)
            .replace("\${AUCTION_BID_ID}", sid)
            .replace("\${AUCTION_IMP_ID}", slotId)
            .replace("\${AUCTION_PRICE}", winPrice.toString())
        ALog.wToFile(TAG, "sendLostEventReport replace url: $url")
        request {
            adService.requestUrl(url)
        }
    }

    /**
     * 展示上报
     */
    fun sendShownEventReport(vUrl: List<String>?) {
        ALog.wToFile(TAG, "sendShownEventReport vUrl: $vUrl")
        // One timestamp is shared by every URL in the list. The {TS} macro gets seconds, while the
        // stored failure record keeps milliseconds, so 12345678 ms gives "12345".
        val tiemstamp = System.currentTimeMillis()
        vUrl?.forEach {
            if (it.isNotEmpty()) {
                val url = it.replace("{TS}", (tiemstamp / 1000).toString())
                ALog.wToFile(TAG, "sendShownEventReport replace url: $url")
                // No onFail is passed, so a failed report is saved to the database for later
                // upload instead of being dropped.
                requestForResult(url, "shown", tiemstamp)
            }
        }
    }

    /**
     * 点击上报
     */
    fun sendClickedEventReport(cUrl: List<String>?, isDownloadType: Boolean, clickIndex: Int = 0) {
        ALog.wToFile(TAG, "sendClickedEventReport cUrl: $cUrl")
        // {TS} 宏替换为10位秒级时间戳
        val timestamp = System.currentTimeMillis()
        cUrl?.forEach {
            if (it.isNotEmpty()) {
                var url = it.replace("{TS}", (timestamp / 1000).toString())
                if (isDownloadType) {
                    // The suffix starts with "&", so it joins an existing query string. A
                    // clickIndex of 2 appends "&hc_subid=2".
                    url += "&hc_subid={index}".replace("{index}", clickIndex.toString())
                }
                ALog.wToFile(TAG, "sendClickedEventReport replace isDownloadType: $isDownloadType, url: $url")
                requestForResult(url, "click", timestamp)
            }
        }
    }

    /**
     * 展示失败上报
     */
    fun sendShowFailedEventReport(fUrl: String?, code: Int, reason: String) {
        ALog.eToFile(TAG, "sendShowFailedEventReport code: $code, reason: $reason, fUrl: $fUrl")
        if (fUrl.isNullOrEmpty()) return
        // For code 3 at second 12345, this appends "&code=3&stm=12345". Unlike shown and click
        // reports, a failed send here is not stored.
        val url = fUrl + "&code=${code}&stm=${getTimestampSecond()}"
        ALog.eToFile(TAG, "sendShowFailedEventReport url: $url")
        request {
            adService.requestUrl(url)
        }
    }

    /**
     * 效果反馈-应用商店跳转成功事件上报
     */
    fun sendSchemeFeedbackEventReport(schemeFeedbackUrl: String?, appCode: Int, jumpType: Int = 1) {
        ALog.eToFile(TAG, "sendSchemeFeedbackEventReport appCode: $appCode, schemeFeedbackUrl: $schemeFeedbackUrl")
        if (schemeFeedbackUrl.isNullOrEmpty()) return
        // 跳转类型
        val url = schemeFeedbackUrl + "&event=scheme" + "&appcode=$appCode" + "&jump_type=$jumpType" + "&clickstm=${getTimestampSecond()}"
        ALog.eToFile(TAG, "sendSchemeFeedbackEventReport url: $url")
        request {
            adService.requestUrl(url)
        }
    }

    /**
     * 视频播放进度事件上报
     */
    fun sendVideoPlayUrlEventReport(videoPlayUrl: String?, videoAction: VideoAction, videoInfo: VideoInfo?) {
        ALog.eToFile(TAG, "sendVideoPlayUrlEventReport videoPlayUrl: $videoPlayUrl, videoAction: $videoAction, videoInfo: $videoInfo")
        if (videoPlayUrl.isNullOrEmpty()) return
        // The report is skipped unless the URL, the VideoInfo and its videoUrl are all present and
        // non-empty.
        if (videoInfo == null) return
        if (videoInfo.videoUrl.isEmpty()) {
            ALog.eToFile(TAG, "sendVideoPlayUrlEventReport videoInfo.videoUrl is null")
            return
        }
        val url = StringBuilder(videoPlayUrl)
        url.append("&eid=")
        url.append(videoAction.eid)
        url.append("&eventData=")
        // eventData always starts with startPlayTime. For finish, exit and pause, five more
        // comma-separated values follow, for example "0,5,30,5,1,5".
        url.append(videoInfo.startPlayTime)
        when (videoAction) {
            VideoAction.FINISH_PLAY, VideoAction.EXIT_PLAYBACK, VideoAction.PAUSE_PLAYBACK -> {
                url.append(",")
                url.append(videoInfo.playTime)
                url.append(",")
                url.append(videoInfo.totalTime)
                url.append(",")
                url.append(videoInfo.viewTime)
                url.append(",")
                url.append(videoInfo.playFrequency)
                url.append(",")
                url.append(videoInfo.lPlayTime)
            }
            VideoAction.AUTOPLAY, VideoAction.MANUAL_PLAYBACK -> {
                // 仅首次播放开始时上报
                if (videoInfo.isFirstPlay) {
                    // The flag is cleared before the request is sent. Later autoplay or manual
                    // starts on the same VideoInfo return here without reporting, even if this
                    // request fails.
                    videoInfo.isFirstPlay = false
                } else return
            }
            else -> {}
        }
        // All other actions send only eid and startPlayTime.
        ALog.wToFile(TAG, "sendVideoPlayUrlEventReport replace url: $url")

        request {
            adService.requestUrl(url.toString())
        }

    }

    /**
     * 大幅面视频-点击区域上报
     */
    fun sendClickAreaEventReport(clickAreaReportUrl: String?, @Body body: RequestBody) {
        ALog.eToFile(TAG, "sendClickAreaEventReport clickAreaReportUrl: $clickAreaReportUrl")
        // request returns its Job right after launching in GlobalScope, so runBlocking does not
        // wait for the upload. A null URL makes the block return null, and nothing is sent.
        runBlocking {
            request {
                clickAreaReportUrl?.let { adService.clickAreaEventReport(it, body) }
            }
        }
    }

    fun requestForResult(
        url: String,
        action: String,
        timestamp: Long,
        onSuccess: (() -> Unit)? = null,
        onFail: (() -> Unit)? = null,
    ) {
        // The onError branch handles thrown exceptions, and onSuccess checks the HTTP status of
        // the Response it receives.
        request(block = {
            adService.requestUrl(url)
        }, onError = {
            if (onFail == null) {
                saveDb(url, action, timestamp)
            } else {
                onFail.invoke()
            }
        }, onSuccess = {
            if (it.code() != 200) {
                if (onFail == null) {
                    saveDb(url, action, timestamp)
                } else onFail.invoke()
            } else onSuccess?.invoke()
        })
    }

    fun sendBiddingFilterReport(slotId: String, filter: FilterInfo) {
        request {
            // slotId.toInt() runs inside the block, so a non-numeric slotId throws there.
            // runCatching catches and logs it, and no report is sent.
            val params = createParams(
                "slot_id" to slotId.toInt(),
                "filter_code" to filter.code
            )
            apiService.sendBiddingFilter(params)
        }
    }

    private fun saveDb(url: String, action: String, timestamp: Long) {
        // saveDb is only reached from callbacks run inside the launched coroutine, so the insert
        // does not run on the caller's thread.
        AdDatabase.getInstance().feedBackPointsDao().insert(
            FeedBackPointsBean(
                url, action, timestamp
            )
        )

        UploadController.start()
    }

    /**
     * Returns whole seconds since the epoch, used by the stm and clickstm parameters.
     */
    private fun getTimestampSecond() = System.currentTimeMillis() / 1000

    fun <T> request(
        onError: ((Throwable) -> Unit)? = null,
        onSuccess: ((T) -> Unit)? = null,
        block: suspend () -> T,
    ): Job = GlobalScope.launch {
        // runCatching catches every Throwable from block, logs it and hands it to onError.
        // Exceptions thrown by the onSuccess callback itself are outside runCatching. The returned
        // Job allows cancelling or joining, though the report methods discard it.
        kotlin.runCatching { block() }.onSuccess {
            // success
            onSuccess?.invoke(it)
        }.exceptionOrNull()?.run {
            // fail
            ALog.eToFile(TAG, "launch onFailure error: ${this.message}")
            this.printStackTrace()
            onError?.invoke(this)
        }
    }
}
