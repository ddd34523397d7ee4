/*
 * Holds the ad rule set delivered to the app and answers, per ad position, whether an ad may show
 * and which ids to use. parse indexes each space rule by its position, saves the whole rule as
 * JSON in MMKV, picks the ad platform from the A/B test cache, then starts the ad SDK. getAdRule
 * serves later reads from an in-memory copy and reloads from MMKV only while that copy is null.
 * The display checks combine account state, the rule's status, per-space enable flags and closing
 * time windows, and a per-day close counter limits some positions. Two helpers measure and lay out
 * ad view children by hand.
 */
package com.renvivo.app.app.ad

import android.util.Size
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import com.renvivo.app.R
import com.renvivo.app.app.RenvivoApplication
import com.renvivo.app.app.app
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.isParentApp
import com.renvivo.app.app.ext.duringTime
import com.renvivo.app.app.ext.millis2String
import com.renvivo.app.app.ext.isAuditAccount
import com.renvivo.app.app.ext.parentID
import com.renvivo.app.app.utils.getMmkvInt
import com.renvivo.app.app.utils.getMmkvString
import com.renvivo.app.app.utils.putMmkvInt
import com.renvivo.app.app.utils.putMmkvString
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.data.model.bean.ad.AdRule
import com.renvivo.base.ext.util.screenWidth
import com.renvivo.base.ext.util.toJson
import com.google.gson.Gson
import com.hina.analytics.abtest.HinaABTest
import com.hina.analytics.abtest.HinaABTestConfig

object AdUtils {

    /**
     * In-memory copy that every reader shares. setAdRule sets it, or getAdRule fills it lazily
     * from MMKV, and it is never cleared here.
     */
    private var cachedAdRule: AdRule? = null

    /**
     * Updates the cache and the saved JSON together, so a later process start restores the same
     * rule, including the position index that parse built.
     */
    private fun setAdRule(adRule: AdRule) {
        cachedAdRule = adRule
        putMmkvString("adRule", adRule.toJson())

        ALog.dToFile(TAG, "setAdRule=${adRule.toJson()}")
    }

    /**
     * While the cache is null, each call reads the stored JSON. An empty value leaves the result
     * null, and the next call reads and logs again. Otherwise the parsed rule is cached and
     * storage is not read again.
     */
    fun getAdRule(): AdRule? {
        if (cachedAdRule == null) {
            val adRuleJson = getMmkvString("adRule")
            if (adRuleJson.isNotEmpty()) {
                cachedAdRule = Gson().fromJson(adRuleJson, AdRule::class.java)
            }
            ALog.dToFile(TAG, "getAdRule=${adRuleJson}")
        }
        return cachedAdRule
    }

    /**
     * Null input does nothing. The steps run in this order: index, save, choose platform, start
     * the SDK.
     */
    fun parse(adRule: AdRule?) {
        adRule?.run {
            // Keys each space rule by its position so that lookups by position id work. If two
            // rules share a position, the later one in ruleList wins.
            for (spaceRule in ruleList) {
                spaceRuleList[spaceRule.position] = spaceRule
            }
            // Saved after indexing, so the stored JSON already carries spaceRuleList.
            setAdRule(this)

            try {
                //初始化Hina ABTest sdk
                val config = HinaABTestConfig("https://higateway.haishuu.com/hina-cloud-service/abm/divide/query?project-key=YOUR_PROJECT_KEY")
                HinaABTest.init(app, config)

                // 从缓存同步获取开关数据
                val defaultValue = 1 // 无缓存时的默认值
                // Reads only the locally cached experiment value, so it does not wait on the
                // network. With no cache, the default 1 is used.
                val hinaState = HinaABTest.getInstance().fetchCacheABTest("adPlatform_1", defaultValue)
                AdConfig.setAdPlatform(hinaState)
                putMmkvInt("adPlatform", hinaState)
                ALog.dToFile(TAG, "Hina ABTest get adPlatform_1: $hinaState, AD_PLATFORM: ${AdConfig.adPlatform}")
            } catch (e: Exception) {
                e.printStackTrace()
                ALog.eToFile(TAG, "Hina ABTest init failed. error: $e")
            }

            AdSdkManager.initSdk(RenvivoApplication.instance)
        }
    }

    /**
     * True if any of these holds: an audit account, a rule status of 0, or VIP data reporting open
     * or free. With no rule loaded the status check is false, so that check alone does not remove
     * ads.
     */
    fun isRemoveAd(): Boolean {
        return isAuditAccount() || getAdRule()?.status == 0 || appViewModel.mVipData.value?.isOpenOrFree() == true
    }

    /**
     * Example: an enabled space with no current closing window and no removal gives true. A
     * position with no space rule gives false.
     */
    fun isCanShow(position: Int): Boolean {
        val adRule = getAdRuleForPosition(position)
        val isCanShow = !isRemoveAd() && adRule?.isEnable == true
        val isClosingTime = isClosingTime(adRule?.closingTime)
        if (!isCanShow || isClosingTime) {
            //关闭广告时间段
            ALog.eToFile(TAG, "isCanShow result false. isCanShow: $isCanShow, isClosingTime: $isClosingTime")
        }
        return isCanShow && !isClosingTime
    }

    /**
     * Makes the same checks as isCanShow, plus isParentApp and a non-null rule. On success the
     * callback runs synchronously with the space rule. Otherwise only logs are written and
     * onSuccess is never called.
     */
    fun checkAdSpace(position: Int, onSuccess: (AdRule.SpaceRule) ->Unit) {
        val adRule = getAdRuleForPosition(position)
        val isCanShow = !isRemoveAd() && adRule?.isEnable == true
        val isClosingTime = isClosingTime(adRule?.closingTime)
        if (!isParentApp || adRule == null || !isCanShow || isClosingTime) {
            ALog.eToFile(
                TAG, "checkAdSpace-${position} result false, isCanShow: $isCanShow, " +
                        "isClosingTime: $isClosingTime, adRule: ${adRule}, isRemoveAd: ${isRemoveAd()}"
            )
            if (!isCanShow) {
                ALog.eToFile(TAG, "isRemoveAd: ${isRemoveAd()}, isAuditAccount: ${isAuditAccount()}, isVip: ${appViewModel.mVipData.value?.isOpenOrFree()}")
            }
        } else {
            onSuccess.invoke(adRule)
        }

    }

    /**
     * 关闭广告时间段
     */
    private fun isClosingTime(closingTime: ArrayList<AdRule.ClosingTime>?): Boolean {
        // A null or empty list means no closing window. Returns true at the first window that
        // duringTime reports as current.
        if (closingTime.isNullOrEmpty()) return false
        for (time in closingTime) {
            val isClosing = duringTime(time.startTime, time.endTime)
            if (isClosing) {
                ALog.eToFile(TAG, "isClosingTime result true, $time")
                return true
            }
        }
        return false
    }

    /**
     * Checks only the space's enable flag. Removal, closing time and isParentApp are not checked,
     * and a missing rule gives false.
     */
    fun isEnabledForSpace(position: Int): Boolean {
        return getAdRuleForPosition(position)?.isEnable ?: false
    }


    /**
     * Logs each miss, so positions without a rule show up in the file log.
     */
    fun getAdRuleForPosition(position: Int): AdRule.SpaceRule? {
        val adRule = getAdRule()
        val spaceRule = adRule?.spaceRuleList?.get(position)
        if (spaceRule == null) {
            ALog.eToFile(TAG, "getAdRuleForPosition return null, positionId:$position")
        }
        return spaceRule
    }

    /**
     * Each id and key getter here returns an empty string when no rule is loaded or the field is
     * null.
     */
    fun getToponAppId(): String {
        return getAdRule()?.toponAppId ?: ""
    }

    fun getGromoreAppId(): String {
        return getAdRule()?.gromoreAppId ?: ""
    }

    fun getToponAppKey(): String {
        return getAdRule()?.toponAppKey ?: ""
    }

    fun getGromoreAppKey(): String {
        return getAdRule()?.gromoreAppKey ?: ""
    }

    /**
     * Does the same lookup as getAdRuleForPosition but without logging, and returns an empty
     * string when the rule or the space is missing.
     */
    fun getSpaceIdForPosition(position: Int): String {
        val adRule = getAdRule()
        val spaceRule = adRule?.spaceRuleList?.get(position)
        return spaceRule?.spaceId ?: ""
    }

    fun getSceneIdForPosition(position: Int): String {
        val adRule = getAdRule()
        val spaceRule = adRule?.spaceRuleList?.get(position)
        return spaceRule?.sceneId ?: ""
    }

    /**
     * Increments the close counter under today's key, so counts are kept per position and per
     * parentID and start fresh each day.
     */
    fun saveCloseAdCount(positionId: Int) {
        val key = getCloseAdKey(positionId)
        val adCount = getMmkvInt(key) + 1
        ALog.dToFile(TAG, "saveCloseAdCountToSp positionId: $positionId, adCount: $adCount")
        putMmkvInt(key, adCount)
    }

    fun getCloseAdCount(positionId: Int): Int {
        val key = getCloseAdKey(positionId)
        return getMmkvInt(key)
    }

    /**
     * Only the listed positions are limited, and only when clickCloseNum is above 0. Example: with
     * clickCloseNum 3, two closes today gives true and three gives false. Any other position
     * always gives true.
     */
    fun isNotMaxCount(positionId: Int): Boolean {
        val isConstraint = positionId in listOf(4, 17, 14, 15)
        val adCount = getCloseAdCount(positionId)
        val maxCount = getAdRule()?.clickCloseNum ?: 0
        ALog.eToFile(TAG, "isNotMaxCount positionId: $positionId, isConstraint: $isConstraint," +
                " adCount: $adCount, maxCount: $maxCount")
        return !(isConstraint && maxCount > 0 && adCount >= maxCount)
    }

    /**
     * The key joins the position, parentID and the current date formatted as yyyy-MM-dd.
     */
    private fun getCloseAdKey(positionId: Int): String {
        return "adCloseCount_${positionId}_${parentID}_${millis2String(pattern = "yyyy-MM-dd")}"
    }

    /**
     * 操作view和其整个层次结构添加布局HACK的简便方法
     */
    fun setupLayoutHack(view: ViewGroup) {
        // Runs on every frame. Children are forced to the parent's measured size at the origin,
        // global layout listeners are notified, and the callback reposts itself. It stops at the
        // first frame where the view is detached, so a view not yet attached on the first frame
        // gets only one pass.
        Choreographer.getInstance().postFrameCallback(object : Choreographer.FrameCallback{
            override fun doFrame(frameTimeNanos: Long) {
                for (i in 0 until view.childCount) {
                    val child = view.getChildAt(i)
                    child.measure(
                        View.MeasureSpec.makeMeasureSpec(view.measuredWidth, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(view.measuredHeight, View.MeasureSpec.EXACTLY)
                    )
                    child.layout(0, 0, child.measuredWidth, child.measuredHeight)
                }
                // 视图仍在窗口上时继续逐帧布局
                if (view.isAttachedToWindow) {
                    view.viewTreeObserver.dispatchOnGlobalLayout()
                    Choreographer.getInstance().postFrameCallback(this)
                }
            }
        })
    }

    /**
     * 手动调用子视图子层次布局
     */
    fun manuallyLayoutChildren(view: ViewGroup): Size {
        // Ends as the largest width and adjusted height among children other than llRoot. With no
        // such children it stays 0x0.
        var size = Size(0, 0)
        for (i in 0 until view.childCount) {
            val child = view.getChildAt(i)

            //声明 在此视图及其子视图中测量自身所需的规则
            if (child.id == R.id.llRoot) {
                // The llRoot child fills the parent exactly and is left out of the returned size.
                child.measure(
                    View.MeasureSpec.makeMeasureSpec(view.measuredWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(view.measuredHeight, View.MeasureSpec.EXACTLY)
                )
                child.layout(0, 0, view.width, view.height)
            } else {
                // Width is exact: the parent's measured width, capped at screenWidth. Height may
                // grow up to 3000.
                child.measure(
                    View.MeasureSpec.makeMeasureSpec(Math.min(view.measuredWidth, screenWidth), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST)
                )

                var measuredHeight = child.measuredHeight
                // Example: a measured height of 1200 becomes 1224 in the returned size. Heights up
                // to 1000 are used as they are.
                if (measuredHeight > 1000) {
                    //1.02增幅 = 98%剪切 适用图片差值、长图
                    measuredHeight = (measuredHeight * 1.02).toInt()
                }
                // The layout call below still uses the unscaled measured height. Only the reported
                // size is enlarged.
                size = Size(Math.max(child.measuredWidth, size.width),
                    Math.max(measuredHeight, size.height))//记录模版测量宽高
                //将视图放置在屏幕上的位置
                child.layout(0, 0,
                    Math.min(child.measuredWidth, screenWidth), child.measuredHeight
                )
            }
        }
        return size
    }

    const val TAG = "AdUtils"
}
