/*
 * Gathers EventLiveData channels that one part of the code posts to and others observe, plus a few
 * plain fields. rewardNotificationFlower does nothing unless needReportNotificationTask was set to
 * true first. When it runs, it clears that flag, reports the "subscription_notify" point, and
 * shows a FlowerRewardPopup with the returned count over the current activity.
 */
package com.renvivo.app.app.event

import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.react.RnEventData
import com.renvivo.app.app.weight.popu.FlowerRewardPopup
import com.renvivo.app.data.model.event.BlueToothStateEvent
import com.renvivo.app.data.model.event.MomentListRefreshEvent
import com.renvivo.app.ui.home.HomeActivity
import com.renvivo.base.callback.livedata.event.EventLiveData
import com.renvivo.base.ext.lifecycle.KtxActivityManger
import com.renvivo.base.viewmodel.BaseViewModel
import com.anythink.splashad.api.ATSplashAd
import com.netease.nimlib.sdk.v2.conversation.model.V2NIMConversation

class EventViewModel : BaseViewModel() {
    //微信登录事件
    val wechatLoginEvent = EventLiveData<String?>()
    //微信登录事件，确认收货登录事件
    val wechatConfirmReceiptEvent = EventLiveData<Boolean?>()

    //显示与隐藏Nav
    val homeNavHidden = EventLiveData<Boolean>()

    //切换主页面
    var homePageChange = EventLiveData<HomeActivity.PageType>()

    //退出登录事件
    var logoutEvent = EventLiveData<Int>()

    //动态刷新事件
    val momentEvent = EventLiveData<MomentListRefreshEvent>()

    //发布动态事件
    val publishMomentEvent = EventLiveData<Boolean>()

    //云端任务改变事件
    val cloudTaskChangeEvent = EventLiveData<Boolean>()

    //云端上传事件
    val cloudTaskUploadEvent = EventLiveData<Boolean>()

    //上传过期
    val cloudExpiredEvent = EventLiveData<String?>()

    //暗刷任务改变提示
    val pblTaskChangeEvent = EventLiveData<Boolean>()

    //暗刷任务上传事件
    val pblTaskUploadEvent = EventLiveData<Boolean>()

    //会话未读数
    val imUnReadCountEvent = EventLiveData<Int>()

    //最后一条信息
    val imLastMsgEvent = EventLiveData<V2NIMConversation?>()

    val needReportAppStoreTask = EventLiveData<Boolean>()

    /**
     * Must be set to true before rewardNotificationFlower is called; otherwise that call does
     * nothing.
     */
    var needReportNotificationTask = false


    fun rewardNotificationFlower() {
        if (needReportNotificationTask) {
            // Cleared before reporting, so later calls make no new report until the flag is set to
            // true again.
            needReportNotificationTask = false
            appViewModel.pointReport("subscription_notify") { count ->
                val activity = KtxActivityManger.currentActivity ?: return@pointReport
                FlowerRewardPopup(
                    activity, "subscription_notify", count
                ).showPopupWindow()
            }
        }
    }


    val blueStateEvent = EventLiveData<BlueToothStateEvent>()

    var pushType = 0
    var pushTitle = ""

    /**
     * The default JVM getter for an "is" property would be isShowBabyOnLineEntrance(), which would
     * clash with the function below; renaming the getter lets both exist.
     */
    @get:JvmName("showBabyOnLineEntrance")
    val isShowBabyOnLineEntrance = EventLiveData<Boolean>()

    /** The call form of [isShowBabyOnLineEntrance] that the pages use. */
    fun isShowBabyOnLineEntrance() = isShowBabyOnLineEntrance

    val sunshineBaby = EventLiveData<RnEventData>()

    val firstAdInit = EventLiveData<Boolean>()

    val firstSplashAd = EventLiveData<ATSplashAd>()

    val firstSplashAdLoadError = EventLiveData<Boolean>()

}
