/*
 * Full-screen activity that shows one reward ad received through a static field, runs a countdown
 * until the reward is granted, and reports reward and close events to the ad's listener. start
 * stores the ad and launches the activity; onCreate renders the ad's content, then gives the ad
 * this activity as context, the root container and this activity as shake listener. Normally a
 * countdown polled from the media player decides the reward; if playback fails, the screen
 * switches once to image mode with a five-second countdown that also needs a click or shake.
 * remainingTime, isCountdownOver and isReward are shared by both countdowns and the click path so
 * that the reward fires once. The feedback and leave dialogs pause and resume the image countdown
 * through isImageCountdownPause.
 */
package com.renvivo.app.app.ad.huichuan.view

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.renvivo.app.R
import com.renvivo.app.app.ad.huichuan.ad.RewardVideoAd
import com.renvivo.app.app.ad.huichuan.model.Ad
import com.renvivo.app.app.ad.huichuan.model.ClickElement
import com.renvivo.app.app.ad.huichuan.model.VideoInfo
import com.renvivo.app.app.ext.loopCoroutines
import com.renvivo.app.app.ad.huichuan.utils.ImageLoader
import com.renvivo.app.app.ad.huichuan.utils.ShakeDetector
import com.renvivo.app.app.ad.huichuan.utils.ViewUtils
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.databinding.HcAdRewardVideoBinding
import kotlinx.coroutines.Job
import kotlin.math.min

/**
 * Implements the shake listener so that a shake registered by the ad counts as a click on the ad
 * in onShake.
 */
class RewardVideoActivity : AppCompatActivity() ,ShakeDetector.ShakeListener{

    private val binding by lazy { HcAdRewardVideoBinding.inflate(layoutInflater) }

    private val handler = Handler(Looper.getMainLooper())

    /**
     * Handle to the per-second image countdown; it is cancelled when that countdown reaches zero.
     */
    private var imageRemainingTimeJob: Job? = null

    /**
     * Starts true and is set false only by the playback failure callback, after which the screen
     * stays in image mode; it decides which countdown, close rule and leave message apply.
     */
    private var isVideo = true
    /**
     * Set by a click on the container or texture view, or by a shake, but only in image mode;
     * there the reward needs both this and the countdown reaching zero.
     */
    private var isClicked=false
    /**
     * Marks that onAdRewarded has been sent; clickGetReward checks it so a late click does not
     * reward a second time.
     */
    var isReward=false

    /**
     * Seconds left, written by whichever countdown is running: recomputed from the player position
     * in video mode, decremented from 5 in image mode.
     */
    var remainingTime=0
    /**
     * Set once a countdown reaches zero; both countdowns return early when it is already set,
     * which keeps the reward from firing twice.
     */
    var isCountdownOver=false

    /**
     * While true, the image countdown skips its ticks without decrementing; the feedback and leave
     * dialogs set it and clear it when they close.
     */
    var isImageCountdownPause=false

    /**
     * Set only when the feedback dialog returns a non-empty result; after that the feedback button
     * just shows a toast.
     */
    var feedbackHasBeenGiven=false

    companion object{

        private const val TAG = "HuiChuan-RewardVideoActivity"

        @JvmStatic
        var rewardVideoAd: RewardVideoAd?=null

        @JvmStatic
        fun start(context:Context,rewardVideoAd:RewardVideoAd){
            // Stored before startActivity so that onCreate can read it.
            this.rewardVideoAd=rewardVideoAd
            context.startActivity(Intent(context,RewardVideoActivity::class.java))
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        initWindow()
        initView()
        rewardVideoAd?.context=this
        rewardVideoAd?.setRootView(binding.clContainer)
        rewardVideoAd?.setOnShakeListener(this)
    }

    /** 初始化window属性 */
    private fun initWindow() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // This value is replaced by the assignment a few lines below, which hides the navigation
        // bar in sticky immersive mode.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        // 全面屏
        window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    // 隐藏导航栏
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    )


        // The container gets its own layout flags so that its content lays out behind the status
        // and navigation bars.
        binding.clContainer.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
    }
    private fun initView() {
        // With no stored ad this returns without rendering; with an ad but no response the ad
        // reports failure, and finish then also fires onAdClosed.
        val rewardVideoAd = rewardVideoAd ?: return
        val adResponse=rewardVideoAd.adResponse
        if(adResponse!=null){
            renderView(rewardVideoAd,adResponse)
        }else{
            rewardVideoAd.showAdFailedByParams()
            finish()
        }
    }

    private fun renderView(rewardVideoAd:RewardVideoAd,adResponse:Ad){
        //渲染图片内容与文案
        val firstImageUrl = adResponse.adContent.firstImg
        val dspLogoUrl = adResponse.adContent.logo
        val dspName = adResponse.adContent.name
        val downloadAppName = adResponse.adContent.downloadAppName
        val desc = adResponse.adContent.title
        // Download ads get the download label, all others the details label.
        val ctaText = if (adResponse.isDownload()) { "立即下载" } else {"查看详情"}
        ALog.eToFile(TAG, "initView adContent: ${adResponse.adContent}")
        ImageLoader.loadImage(firstImageUrl,binding.ivPic)
        //设置 bottom dspLogo、dspName、desc
        ImageLoader.loadImage(dspLogoUrl, onSuccess = {
            //logo 加载成功后，将第一张图片模糊后作为背景，并设置 logo
            ImageLoader.setBlurImage(firstImageUrl,binding.ivMask)
            binding.llBottom.ivDsp.setImageBitmap(it)

            binding.ivAvatar.setImageBitmap(it)
        })
        binding.llBottom.tvDsp.text = dspName
        binding.llBottom.tvDesc.text = desc
        binding.tvName.text = downloadAppName
        binding.tvTitle.text = desc
        binding.tvBtn.text = ctaText
        binding.tvBtn.shapeDrawableBuilder.setSolidColor(ViewUtils.getBtnColor()).intoBackground()

        //第一步：视频初始化
        var videoInfo = VideoInfo("", null, false)
        videoInfo = rewardVideoAd.initTextureView(binding.textureView,adResponse,
            onPreparedListener = {
                binding.ivPic.visibility=View.INVISIBLE
                //启动奖励倒计时
                startVideoRemainingTime()
            },
            onCompletionListener = {
                videoPlayComplete()
            },
            onFailedListener = {
                if(isVideo){
                    // isVideo guards this branch, so a repeated failure callback does not restart
                    // the image countdown.
                    isVideo=false
                    // Image mode always starts a five-second countdown.
                    remainingTime=5
                    //隐藏声音按钮与 TextureView
                    binding.ivSound.visibility=View.GONE
                    binding.textureView.visibility=View.GONE
                    //开启倒计时
                    binding.tvRemainingTime.text="$remainingTime"+"秒后点击广告即可获得奖励"
                    // Removes any pending video countdown poll so that it cannot overwrite
                    // remainingTime.
                    stopVideoRemainingTime()
                    //重置播放器高宽比为图片高宽比
                    videoInfo.aspectRatioStr=adResponse.adContent.imageWidth.toString()+":"+adResponse.adContent.imageHeight.toString()
                    videoInfo.isVerticalVideo = adResponse.adContent.imageHeight>adResponse.adContent.imageWidth
                    setTextureViewRatio(videoInfo.aspectRatioStr)
                    setTextureViewConstraint(videoInfo.isVerticalVideo)
                    startImageRemainingTime()
                }
            }
        )

        // Applies the ratio and constraint reported for the video; a null ratio leaves ivPic's
        // layout unchanged.
        setTextureViewRatio(videoInfo.aspectRatioStr)
        setTextureViewConstraint(videoInfo.isVerticalVideo)

        //启动摇一摇动画
        rewardVideoAd.startShakeAnimation(binding.llBottom.ivShake)
        // The bottom hint mentions shaking only when the ad allows shake.
        if(rewardVideoAd.shakeEnable){
            binding.llBottom.tvBtnText.text="摇动/点击下载或打开第三方应用"
        }

        //设置可点击区域
        rewardVideoAd.setClickAreaListener(
            views = *arrayOf(
                binding.clContainer,
                binding.textureView,
                binding.ivPlay,
                binding.ivSound,
                binding.tvFeedback,
                binding.ivClose
            ),
            onClick = { v: View ->
                if (v.id == binding.clContainer.id||v.id==binding.textureView.id) {
                    //跳转落地页
                    rewardVideoAd.jumpToLandingPage(false, ClickElement.OTHER)
                    // clickGetReward does nothing in video mode, so there a click only opens the
                    // landing page.
                    clickGetReward()
                }else if (v.id == binding.ivPlay.id) {
                    //手动点击播放按钮,开始播放
                    rewardVideoAd.startVideo()
                    binding.ivPlay.visibility=View.GONE
                } else if (v.id == binding.ivSound.id) {
                    //静音按钮
                    rewardVideoAd.setVideoMute(!rewardVideoAd.isMute)
                    binding.ivSound.setImageResource(if (rewardVideoAd.isMute) R.drawable.sound_off else R.drawable.sound_on)
                } else if (v.id == binding.tvFeedback.id) {
                    // Only a non-empty dialog result blocks a second feedback; an empty result
                    // leaves the button usable.
                    if (feedbackHasBeenGiven){
                        showToast("已经提交过反馈，请勿重复提交")
                        return@setClickAreaListener
                    }
                    // Pauses the image countdown while the dialog is up; the video countdown is
                    // computed from the player position, so pausing the player holds it.
                    isImageCountdownPause=true
                    //暂停播放器并停止摇一摇
                    rewardVideoAd.pauseVideo()
                    rewardVideoAd.stopShake()
                    // 展示反馈窗口
                    FeedbackDialog(this, rewardVideoAd.sid,rewardVideoAd.slotId) {
                        isImageCountdownPause=false
                        //已经提交过反馈
                        if(it.isNotEmpty()){feedbackHasBeenGiven=true}
                        //恢复播放器与摇一摇
                        rewardVideoAd.startVideo()
                        rewardVideoAd.startShake()
                    }.show()
                } else if (v.id == binding.ivClose.id) {
                    //点击关闭按钮，需要自行处理 Activity 的销毁

                    //暂停播放器
                    rewardVideoAd.pauseVideo()

                    // 视频奖励已达成但未展示播放完成页时，先展示播放完成页
                    if(isVideo&&isCountdownOver){
                        // The first close after the video reward shows the completion page instead
                        // of finishing; the next close finishes.
                        if(binding.playCompleteGroup.visibility!=View.VISIBLE){
                            videoPlayComplete()
                            return@setClickAreaListener
                        }
                    }
                    // Video mode may close once its countdown ends; image mode also needs a click
                    // or shake.
                    if ((isVideo&&isCountdownOver)||(!isVideo&&isCountdownOver&&isClicked)) {
                        //已经播放完视频、被点击并且播放完图片都可关闭
                        finish()
                        return@setClickAreaListener
                    }else{
                        //停止播放器的暂停剩余时间的计算
                        isImageCountdownPause=true

                        // Examples in image mode with 3 seconds left: clicked gives "3秒后即可获得奖励",
                        // not clicked gives "3秒后点击广告即可获得奖励"; not clicked with the countdown done
                        // gives "点击广告即可获得奖励".
                        val str: String = if (isVideo) {
                            //还在播放视频
                            "观看满${remainingTime}秒即可获得奖励"
                        } else {
                            //还在播放图片,显示一下信息
                            if (isClicked || remainingTime <= 0) {
                                if(isClicked){
                                    "${remainingTime}秒后即可获得奖励"
                                }else{
                                    "点击广告即可获得奖励"
                                }
                            } else {
                                "${remainingTime}秒后点击广告即可获得奖励"
                            }
                        }
                        RewardVideoLeaveDialog(this, str) {
                            //恢复播放器的暂停剩余时间的计算
                            isImageCountdownPause=false

                            // true leaves the ad, which fires onAdClosed through finish; otherwise
                            // only video mode restarts the player, while image mode resumes
                            // through the cleared pause flag.
                            if (it) {
                                finish()
                            } else {
                                //恢复播放器，只播放视频，图片的话无法播放
                                if(isVideo){
                                    rewardVideoAd.startVideo()
                                }
                            }
                        }.show()
                    }
                }
            }
        )
    }


    /**
     * 用比例来控制播放框的大小
     */
    private fun setTextureViewRatio(radio:String?){
        // The ratio is applied to ivPic's layout params in ConstraintLayout's width:height form.
        if(radio==null){return}
        // 设置宽高比，例如 "16:9"
        val params = binding.ivPic.layoutParams as ConstraintLayout.LayoutParams
        params.dimensionRatio = radio
        binding.ivPic.layoutParams = params
    }

    private fun setTextureViewConstraint(top:Boolean){
        val params=binding.ivPic.layoutParams as ConstraintLayout.LayoutParams
        // true drops the bottom-to-parent constraint so ivPic keeps only its other constraints;
        // false pins its bottom to the parent. Vertical media passes true; the completion page
        // passes false.
        if(top){
            params.bottomToBottom= ConstraintLayout.LayoutParams.UNSET
        }else{
            params.bottomToBottom= ConstraintLayout.LayoutParams.PARENT_ID
        }
        binding.ivPic.layoutParams=params
    }

    private fun videoPlayComplete(){
        // Stops polling so the countdown text stays as it is; the play button, whose click
        // restarts the video, is shown again and the sound button is hidden.
        stopVideoRemainingTime()
        setTextureViewConstraint(false)
        binding.ivPlay.visibility=View.VISIBLE
        binding.ivSound.visibility=View.GONE
        binding.playStartGroup.visibility=View.GONE
        binding.playCompleteGroup.visibility=View.VISIBLE
    }

    /** 开始计算图片的剩余时间 */
    private fun startImageRemainingTime() {
        //每秒循环一次
        imageRemainingTimeJob=loopCoroutines(lifecycle,1000,false){
            // A paused tick is dropped, not delayed, so the countdown resumes from the same value.
            if(isImageCountdownPause){
                return@loopCoroutines
            }
            // Example: starting at 5, ticks show 4 down to 1, and the fifth tick reaches 0 and
            // ends the countdown.
            remainingTime -= 1
            ALog.dToFile(TAG, "Remaining time: $remainingTime seconds")

            if (remainingTime<=0) {
                if(isCountdownOver){return@loopCoroutines}
                isCountdownOver=true
                stopImageRemainingTime()
                // Without a click yet, the reward is left to clickGetReward, which grants it once
                // isCountdownOver is set.
                if(isClicked){
                    isReward=true
                    binding.tvRemainingTime.text = "恭喜获得奖励"
                    // 标记为已奖励 触发激励事件
                    rewardVideoAd?.adListener?.onAdRewarded()
                    ALog.eToFile(TAG, "startImageRemainingTime isReward: $isReward")
                }else{
                    binding.tvRemainingTime.text = "点击广告即可获得奖励"
                }
            } else {
                // Before a click the text asks for one; after it the "点击广告" part is dropped.
                val str=if(isClicked)"" else "点击广告"
                binding.tvRemainingTime.text = "${remainingTime}秒后$str"+"即可获得奖励"
            }
        }
    }

    private fun stopImageRemainingTime() {
        imageRemainingTimeJob?.cancel()
    }

    /** 开始计算视频剩余展示时间 */
    private fun startVideoRemainingTime() {
        //每秒刷新一次剩余时间
        val mediaPlayer=rewardVideoAd?.mediaPlayer ?: return
        handler.post(object : Runnable {
            override fun run() {
                // A non-positive duration means the player reports no length yet; the runnable
                // then neither updates nor posts itself again.
                if(mediaPlayer.duration>0){
                    // Reward time is capped at 30 seconds, and integer division rounds down.
                    // Example: a duration of 45000 ms at position 12500 gives (30000-12500)/1000 =
                    // 17; a duration of 20000 at 19500 gives 0, which grants the reward.
                    remainingTime = (min(mediaPlayer.duration,30000) - mediaPlayer.currentPosition) / 1000
                    ALog.dToFile(TAG, "Remaining time: $remainingTime seconds, duration: ${mediaPlayer.duration}, currentPosition: ${mediaPlayer.currentPosition}")

                    if (remainingTime > 0) {
                        binding.tvRemainingTime.text = "奖励将于$remainingTime"+"秒后发放"
                        // Reposts itself every second until the reward is granted;
                        // stopVideoRemainingTime removes it.
                        handler.postDelayed(this, 1000)
                    } else {
                        if(isCountdownOver){return}
                        isReward=true
                        isCountdownOver=true
                        binding.tvRemainingTime.text="恭喜获得奖励"
                        // 标记为已奖励 触发激励事件
                        rewardVideoAd?.adListener?.onAdRewarded()
                        ALog.eToFile(TAG, "startVideoRemainingTime isReward: $isReward")
                    }
                }
            }
        })
    }

    /**
     * Passing null clears every runnable on this activity's handler, which only ever holds the
     * video countdown poll.
     */
    private fun stopVideoRemainingTime() {
        // 移除所有消息
        handler.removeCallbacksAndMessages(null)
    }

    private fun clickGetReward(){
        // Clicks in video mode never grant the reward; the video countdown alone decides it.
        if(isVideo){
            return
        }
        isClicked=true
        // After the countdown ends, the first click rewards. Before that, the click just removes
        // the "点击广告" prompt, e.g. "3秒后点击广告即可获得奖励" becomes "3秒后即可获得奖励", and the countdown rewards
        // at zero.
        if(isCountdownOver){
            if(isReward){return}
            isReward=true
            binding.tvRemainingTime.text = "恭喜获得奖励"
            // 标记为已奖励 触发激励事件
            rewardVideoAd?.adListener?.onAdRewarded()
            ALog.eToFile(TAG, "clickGetReward isReward: $isReward")
        }else{
            binding.tvRemainingTime.text = binding.tvRemainingTime.text.toString().replace("点击广告","")
        }
    }

    override fun onShake() {
        // 摇一摇视为点击广告
        clickGetReward()
    }


    /**
     * 实现onBackPressed方法，屏蔽back键，用户无法通过back退出该界面。
     */
    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onBackPressed() {

    }

    /**
     * Every finish, including the missing-response path in initView and the leave dialog, reports
     * onAdClosed after the activity starts finishing.
     */
    override fun finish() {
        super.finish()
        rewardVideoAd?.adListener?.onAdClosed()
    }

    /**
     *调用Resume事件
     */
    override fun onResume() {
        // Restarts playback each time the activity returns to the foreground, including the first
        // start.
        super.onResume()
        //播放器
        rewardVideoAd?.startVideo()

    }

    /**
     * 调用Pause事件，暂停视频播放器
     */
    override fun onPause() {
        super.onPause()
        //暂停播放器
        rewardVideoAd?.pauseVideo()
    }

    /**
     * 调用Destroy事件，停止倒计时并释放播放器
     */
    override fun onDestroy() {
        // Clearing the static field drops the reference to the destroyed ad; each new start stores
        // a fresh one.
        super.onDestroy()
        //移除视频剩余时间的回调
        stopVideoRemainingTime()
        //释放播放器相关资源
        rewardVideoAd?.destroy()
        rewardVideoAd = null
    }
}
