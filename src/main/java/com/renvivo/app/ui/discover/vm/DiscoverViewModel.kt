/*
 * Runs a paged discover feed. Each fetch uses the current page and perPage and posts its result
 * into LiveData for observers. The ad rule from getAdRules sets how often requestAd slips a native
 * ad into a page. preLoadDrawAd must have created the ATNative and loaded an ad before requestAd
 * can insert anything; until then, pages pass through unchanged. After an ad is inserted, a new
 * load starts so a later slot can be filled.
 */
package com.renvivo.app.ui.discover.vm

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.renvivo.app.app.app
import com.renvivo.app.app.ad.AdUtils
import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.ext.http
import com.renvivo.app.app.network.apiService
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.data.model.bean.discover.DiscoverAdRule
import com.renvivo.app.data.model.bean.discover.DiscoverContent
import com.renvivo.base.ext.util.screenHeight
import com.renvivo.base.ext.util.screenWidth
import com.renvivo.base.network.AppException
import com.renvivo.base.viewmodel.BaseViewModel
import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeNetworkListener
import com.anythink.nativead.api.NativeAd
import com.renvivo.app.app.network.BaseResult

class DiscoverViewModel : BaseViewModel() {

    /**
     * Null until the checkAdSpace callback in preLoadDrawAd runs; while it is null, requestAd adds
     * no ads.
     */
    private var mAtNatives: ATNative? = null
    /**
     * Shared by getDiscoverContents and requestAd, so the caller must keep it matching the page
     * being shown.
     */
    var page=1
    var perPage=5

    val mDiscoverContentDetail= MutableLiveData<DiscoverContent>()
    val mDiscoverContents=MutableLiveData<BaseResult<DiscoverContent>>()
    //当前版本广告规则
    val mAdRule=MutableLiveData<DiscoverAdRule>()

    fun preLoadDrawAd() {
        AdUtils.checkAdSpace(17) { spaceRule ->
            mAtNatives = ATNative(app,
                spaceRule.spaceId,
                object : ATNativeNetworkListener {
                    override fun onNativeAdLoaded() {
                        ALog.dToFile("AdUtils", "topon native draw ad onNativeAdLoaded")
                    }

                    override fun onNativeAdLoadFail(adError: AdError) {
                        ALog.dToFile(
                            "AdUtils",
                            "topon native draw ad onNativeAdLoadFail mSpaceId: ${spaceRule.spaceId}, " +
                                    " mSceneId: ${spaceRule.sceneId}, " +
                                    " error: $adError"
                        )

                    }
                })
            // Width and height are set to the screen size and handed over as local extras before
            // the request is made.
            val localMap = mutableMapOf<String, Any>()
            //设置广告宽高
            localMap["key_width"] =screenWidth
            localMap["key_height"] =screenHeight
             localMap["tt_image_height"] = 0
             localMap["gdtad_height"] = -2
            //设置本地参数
            mAtNatives?.setLocalExtra(localMap as Map<String?, Any?>?)
            mAtNatives?.makeAdRequest()
        }
    }
   fun requestAd(list: List<DiscoverContent>):List<DiscoverContent>{
       // Falls back to 3 when no rule has been loaded yet.
       val interval=mAdRule.value?.videoDetailPageRule?.interval?:3
       val dataList= mutableListOf<DiscoverContent>()
       Log.d("AdUtils", "requestAd() interval: $interval")
       list.forEachIndexed { index, discoverContent ->
           dataList.add(discoverContent)
           // Example: page 1, perPage 5 and interval 3 give positions 5 to 9; 6 and 9 divide
           // evenly, so an ad follows the items at index 1 and 4.
           if ((page*perPage+index)% interval==0){
               // When no ad is ready, this slot is skipped rather than waited on.
               val nativeAd: NativeAd? = mAtNatives?.nativeAd
               if (nativeAd != null) {
                   Log.d("AdUtils", "requestAd() index: $index")
                   //获取到广告素材后开始渲染广告
                   nativeAd.setVideoMute(false)
                   // Wrapping the ad in DiscoverContent lets it sit in the same list as feed
                   // items.
                   dataList.add(DiscoverContent(nativeAd))
                   // Starts loading another ad once this one is used, so a later slot can get one.
                   mAtNatives?.makeAdRequest()
               }
           }
       }
       return dataList
   }
    /**
     * onFail is optional; the detail result goes to mDiscoverContentDetail.
     */
    fun getDiscoverContentDetail(contentId: String,onFail:((AppException) -> Unit)?=null) {
        http(
            { apiService.getDiscoverContentDetail(contentId)},
            mDiscoverContentDetail,
            onFail = onFail
        )
    }
    fun getDiscoverContents() {
        http(
            { apiService.getDiscoverContents(page, perPage)},
            mDiscoverContents,
        )
    }
    /**
     * Like and star results go to the onSuccess callback instead of LiveData, with the status sent
     * as a named parameter.
     */
    fun setLike(contentId: String,likeStatus: Int,onSuccess:(Any)->Unit) {
        http(
            {
                apiService.setLike(contentId, createParams("likeStatus" to likeStatus))
            },
            onSuccess = onSuccess
        )
    }

    fun setStar(contentId: String,favStatus: Int,onSuccess:(Any)->Unit) {
        http(
            {
                apiService.setStar(contentId, createParams("favStatus" to favStatus))
            },
            onSuccess = onSuccess
        )
    }
    /**
     * 获取广告规则
     */
    fun getAdRules() {
        http(
            { apiService.getAdRules()},
            mAdRule,
        )
    }
}
