/*
 * Shows a reward dialog after a task grants flowers, with title and text chosen by taskId, a
 * rewarded-video button and a feed ad slot. onViewCreated binds the layout and picks two ad rules:
 * one for the video button and one for the feed slot. It then overrides the feed rule for some
 * tasks and clears both rules for the teacher app. Pressing the video button dismisses the dialog
 * and runs showRewardVideo. Once the reward is verified, it reports the points and opens a new
 * FlowerRewardPopup with a video task id, whose branch hides the button and closes itself after
 * five seconds.
 */
package com.renvivo.app.app.weight.popu

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.renvivo.app.R
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.isParentApp
import com.renvivo.app.app.isTeacherApp
import com.renvivo.app.app.ad.AdUtils
import com.renvivo.app.app.ad.FeedLoader
import com.renvivo.app.app.ad.RewardVideoLoader
import com.renvivo.app.app.ad.interfaces.InformationFlowListener
import com.renvivo.app.app.ad.interfaces.RewardVideoListener
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.ext.getDp
import com.renvivo.app.app.ext.getString
import com.renvivo.app.app.ext.getStringForHtml
import com.renvivo.app.app.ext.isAuditAccount
import com.renvivo.app.data.model.bean.ad.AdRule
import com.renvivo.app.databinding.PopupObtainFlowerBinding
import com.renvivo.base.ext.lifecycle.KtxActivityManger
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.ext.view.setGone
import com.renvivo.base.ext.view.setStrokeWidth
import com.renvivo.base.ext.view.setVisibleOrGone
import com.renvivo.base.ext.view.setVisibles
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ScreenUtils
import java.lang.ref.WeakReference
import razerdp.basepopup.BasePopupWindow

class FlowerRewardPopup(
    context: Context, //任务id
    private val taskId: String,
    //奖励花数量
    private val flowerCount: Int,
    //连续签到天数
    private val signDays: Int = 0
) : BasePopupWindow(context) {
    /**
     * Set in onViewCreated and stays null until the content view is bound.
     */
    private var mBinding: PopupObtainFlowerBinding? = null
    /**
     * Captures the top activity at construction so the ad loaders can use it later without keeping
     * it alive; get() returns null once it has been collected.
     */
    private val mRefActivity: WeakReference<Activity>

    init {
        mRefActivity = WeakReference(ActivityUtils.getTopActivity())
        setContentView(R.layout.popup_obtain_flower)
        // Back press and outside taps do not close the dialog, so closing is left to the cancel
        // icon, the video button or the five-second timer of the video branch.
        setBackPressEnable(false)
        setOutSideDismiss(false)
        setOutSideTouchable(false)
    }


    override fun onViewCreated(contentView: View) {
        val binding = PopupObtainFlowerBinding.bind(contentView)
        mBinding = binding
        binding.tvContent.text = getString(R.string.popup_flower_content)
        // Shows the raw count, so 10 becomes "10", drawn with a 3.5f stroke.
        binding.tvFlowerCount.text = flowerCount.toString()
        binding.tvFlowerCount.setStrokeWidth(3.5f)
        //审核版关闭激励视频
        binding.btnRewardVideo.isVisible = !isAuditAccount()
        // Rule for the rewarded-video button; none of the when branches below replaces it.
        var adRule: AdRule.SpaceRule? = AdUtils.getAdRuleForPosition(9)
        //手动触发 激励视频、资讯流
        var adRuleSpecial: AdRule.SpaceRule? = AdUtils.getAdRuleForPosition(13)
        // Ids not listed keep the layout's title, the default content text and both default rules.
        when (taskId) {
            //视频点赞
            "video_task",
            "video_award_baby",
            "video_award_more",
            "video_award_rank",
            "video",
            "video_award" -> {
                //更换 激励视频实时广告
                adRuleSpecial = AdUtils.getAdRuleForPosition(12)
                binding.tvTitle.text = getString(R.string.popup_flower_title_reward_video)
                // With the button and the cancel icon hidden, a popup opened after a reward video
                // offers no further video, and its own timer closes it.
                binding.btnRewardVideo.isVisible = false
                binding.ivCancel.isVisible = false
                //如果是从激励视频获取花朵的，5秒后自动关闭
                binding.ivCancel.postDelayed({
                    dismiss()
                }, 5000L)
            }
            "msg_comment" -> binding.tvTitle.text = getString(R.string.popup_flower_title_comment)
            "msg_text" -> binding.tvTitle.text = getString(R.string.popup_flower_title_moment)
            "msg_class" -> binding.tvTitle.text = getString(R.string.popup_flower_title_moment)
            "msg_share" -> binding.tvTitle.text = getString(R.string.popup_flower_title_share)
            "msg_video" -> binding.tvTitle.text = getString(R.string.popup_flower_title_moment)
            "article_read" -> binding.tvTitle.text = getString(R.string.popup_flower_title_mission_accomplished)
            "subscription_notify" -> binding.tvTitle.text = getString(R.string.popup_flower_title_subscription_notify)
            "send_notify" -> binding.tvTitle.text = getString(R.string.popup_flower_title_send_notify)
            "open_notify" -> binding.tvTitle.text = getString(R.string.popup_flower_title_notify)
            "view_insure" -> binding.tvTitle.text = getString(R.string.popup_flower_title_insurance)
            //获取签到花朵
            "sign" -> {
                binding.tvTitle.text = getString(R.string.popup_flower_title_sign)
                // signDays fills the formatted sign-in text; callers that omit it pass 0.
                binding.tvContent.text = getStringForHtml(R.string.popup_flower_content_sign, signDays)
                //签到 广告
                adRuleSpecial = AdUtils.getAdRuleForPosition(27)
            }
            "personal_data" -> binding.tvTitle.text = getString(R.string.popup_flower_title_update)
            "send_home_work" -> binding.tvTitle.text = getString(R.string.popup_flower_title_send_homework)
            "see_child_video" -> binding.tvTitle.text = getString(R.string.popup_flower_title_mission_accomplished)
            "app_store_review" -> binding.tvTitle.text = getString(R.string.popup_flower_title_mission_accomplished)
            "sign_up" -> binding.tvTitle.text = getString(R.string.popup_flower_title_sign_tips)
        }
        //老师端不显示 广告、激励视频
        if (isTeacherApp()) {
            // Clearing both rules makes the video click a no-op and fails the feed condition
            // below, in addition to hiding the two views.
            adRule = null
            adRuleSpecial = null
            setVisibleOrGone(false, binding.layoutAd, binding.btnRewardVideo)
        }
        // The feed slot loads only for the parent app, when ads are not removed and the feed rule
        // exists and is enabled; the ad width is the app screen width less getDp(68).
        binding.run {
            // One handler serves both views: it dismisses first, then checks the id, so the cancel
            // icon only closes the dialog.
            setOnClick(ivCancel, btnRewardVideo) {
                dismiss()
                //激励视频
                if (it.id == R.id.btnRewardVideo) {
                    // Passes the weakly held activity, which may be null by now; the video uses
                    // adRule, not the feed rule.
                    adRule?.run { showRewardVideo(mRefActivity.get(), this) }
                    EventReport.FLOWER_POPUP_WINDOW_VIDEO.report()
                }
            }

            //老师端不显示 广告
            if (isParentApp() && !AdUtils.isRemoveAd() && adRuleSpecial != null && adRuleSpecial.isEnable) {
                //加载资讯流
                loadInfoFlowAd(adRuleSpecial, layoutAd, ScreenUtils.getAppScreenWidth() - getDp(68))
            }
        }
        // Logged each time the content is created, with taskId under the key "task_type".
        EventReport.TASK_DONE_OK_VIEW.report("task_type" to taskId)
    }

    /**
     * Builds a feed request from the rule's space, scene and position ids and the given width; the
     * callback fills flAd when an ad arrives and empties it when the ad is closed.
     */
    private fun loadInfoFlowAd(adRule: AdRule.SpaceRule, flAd: ViewGroup, adWidth: Int) {
        FeedLoader.create()
            .setActivity(mRefActivity.get())
            .setSpaceId(adRule.spaceId)
            .setSceneId(adRule.sceneId)
            .setPosition(adRule.position)
            .setAdWidth(adWidth)
            .setAdCallback(object : InformationFlowListener {
                override fun onAdLoaded(adViews: List<View>?) {
                    // A null or empty list leaves the slot as it is; only the first view is used.
                    if (adViews.isNullOrEmpty()) return
                    val view = adViews[0]
                    // Adding only into an empty container keeps a repeated load callback from
                    // stacking a second ad.
                    if (flAd.childCount == 0) {
                        flAd.visibility = View.VISIBLE
                        flAd.addView(view)
                        flAd.setVisibles()
                    }
                }

                override fun onAdClosed(closeView: View?) {
                    // Emptying the container lets a later onAdLoaded pass the childCount check
                    // again.
                    flAd.removeAllViews()
                    flAd.setGone()
                }
            }).request()
    }

    // 显示 激励视频
    private fun showRewardVideo(activity: Activity?, adRule: AdRule.SpaceRule) {
        // Requests a rewarded video for the rule's position and space id; nothing else happens
        // here until the reward is verified.
        RewardVideoLoader.create()
            .setActivity(activity)
            .setPosition(adRule.position)
            .setSpaceId(adRule.spaceId)
            .setAdCallback(object : RewardVideoListener {
                override fun onRewardVerify(isAgain: Boolean) {
                    //激励视频上报的是固定的 任务标识
                    val taskId: String = if (isAgain) "video_award_more" else "video_award"

                    // Reports the points and, in the callback, opens the follow-up popup with the
                    // count it returns.
                    appViewModel.pointReport(taskId) { count ->
                        var curr = KtxActivityManger.getCurrentActivity()
                        // Falls back to the top activity when no current one is tracked; if both
                        // are null, no popup is shown.
                        if (curr == null) curr = ActivityUtils.getTopActivity()
                        curr?.let {
                            // Because this id hides the new popup's video button, the chain of
                            // reward videos stops here.
                            FlowerRewardPopup(it, taskId, count).showPopupWindow()
                        }
                    }
                }
            }).request()
    }
}
