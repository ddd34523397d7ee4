/*
 * Lets the user share a ThirdShareParam to WeChat friends, to WeChat Moments or through the system
 * share sheet. shareParam.type picks the payload: 0 is a webpage, 1 is a mini program and 2 is
 * plain text. Taps go to onClick, which checks that WeChat is installed, builds the message in one
 * of the share methods, then dismisses the popup and calls onShareListener. Webpage and
 * mini-program shares wait on getThumb for a thumbnail before sending, so that request may go out
 * after the popup has already closed. buildTransaction tags each request with a type prefix and
 * the current time.
 */
package com.renvivo.app.app.weight.popu.common

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.view.View
import android.view.animation.Animation
import androidx.core.view.isGone

import com.renvivo.app.R
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.pay.WechatHelper
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.data.model.bean.ThirdShareParam
import com.renvivo.app.databinding.PopupThirdShareBinding
import com.renvivo.base.ext.util.setOnClick
import com.blankj.utilcode.util.ImageUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject

import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

/**
 *
 * Desc:第三方分享
 */
class ThirdSharePopup constructor(
    context: Context,
    private val shareParam: ThirdShareParam,
    private val onShareListener: (() -> Unit)? = null
) : BasePopupWindow(context),View.OnClickListener {
    private lateinit var mBinding: PopupThirdShareBinding
    private val popupContext =context
    /**
     * Side length in pixels of the square webpage thumbnail; the mini-program share uses 200
     * instead.
     */
    private val THUMB_SIZE = 100

    init {
        //初始化布局
        setContentView(R.layout.popup_third_share)
        setBackPressEnable(true)
        setOutSideDismiss(true)
        setOutSideTouchable(false)
        setOverlayNavigationBar(true)

    }

    override fun onViewCreated(contentView: View) {
        mBinding = PopupThirdShareBinding.bind(contentView)
        // Mini-program shares are always sent to a chat, never to Moments, so the Moments option
        // is hidden for type 1.
        mBinding.tvWxMoments.isGone = shareParam.type == 1
        // The plain-link option is shown only for webpage shares (type 0).
        mBinding.tvLink.isGone = shareParam.type != 0
        // Sends clicks on all four views to onClick below.
        setOnClick(this, mBinding.ivCancel, mBinding.tvWxFriends, mBinding.tvWxMoments, mBinding.tvLink)
        ALog.dToFile("ThirdSharePopup","$shareParam")
    }

    private fun shareWxText(wxFriends: Boolean) {
        val textObj = WXTextObject()
        // Title and description go on separate lines, and the same text is reused as the message
        // description.
        textObj.text = shareParam.title + "\n" + shareParam.description

        // 用WXTextObject对象初始化一个WXMediaMessage对象
        val msg = WXMediaMessage()
        msg.mediaObject = textObj
        msg.description = textObj.text
        // 构造一个Req
        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction("text")
        req.message = msg
        req.scene =
            if (wxFriends)
            // 分享给微信好友
                SendMessageToWX.Req.WXSceneSession
            else
            // 分享到朋友圈
                SendMessageToWX.Req.WXSceneTimeline
        // 调用api接口发送数据到微信
        WechatHelper.api.sendReq(req)
    }

    private fun shareWxWebpage(wxFriends: Boolean) {
        val webpage = WXWebpageObject()
        webpage.webpageUrl =  shareParam.url

        val msg = WXMediaMessage(webpage)
        msg.title = shareParam.title
        msg.description =  shareParam.description
        // The request is built inside the callback so it carries thumbData; for a remote image
        // this runs only after Glide finishes loading.
        getThumb {
            val thumb =
                Bitmap.createScaledBitmap(it, THUMB_SIZE, THUMB_SIZE, true)
            msg.thumbData = ImageUtils.bitmap2Bytes(thumb)
            val req = SendMessageToWX.Req()
            req.transaction = buildTransaction("webpage")
            req.message = msg
            req.scene =
                if (wxFriends)
                // 分享给微信好友
                    SendMessageToWX.Req.WXSceneSession
                else
                // 分享到朋友圈
                    SendMessageToWX.Req.WXSceneTimeline
            WechatHelper.api.sendReq(req)
        }
    }

    private fun shareWxMiniProgram() {
        val miniProgramObj = WXMiniProgramObject()
        // The same url fills both the fallback webpage link and the mini-program page path.
        miniProgramObj.webpageUrl = shareParam.url // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = shareParam.miniProgramType
        miniProgramObj.userName = shareParam.wxMiniUsername   // 小程序原始id
        miniProgramObj.path = shareParam.url   // 小程序页面路径

        // 用WXMiniProgramObject对象初始化一个WXMediaMessage对象，填写小程序标题、描述
        val msg = WXMediaMessage(miniProgramObj)
        msg.title = shareParam.title
        msg.description = shareParam.description

        getThumb {
            val thumb =
                Bitmap.createScaledBitmap(it, 200, 200, true)
            msg.thumbData = ImageUtils.bitmap2Bytes(thumb)

            // 构造一个Req
            val req = SendMessageToWX.Req()
            req.transaction = buildTransaction("miniProgram")
            req.message = msg
            // The scene is fixed to a chat, whichever WeChat button was tapped.
            req.scene = SendMessageToWX.Req.WXSceneSession
            WechatHelper.api.sendReq(req)
        }
    }

    /**
     * Calls onFinish exactly once with a bitmap. A path starting with "http" (https included) is
     * loaded through Glide at 200×200. Any other non-empty string is decoded as a local file path.
     * An empty path, a failed download or an undecodable file all fall back to the app logo.
     */
    private fun getThumb(onFinish: (Bitmap) -> Unit) {
        if (shareParam.thumbImage.isNotEmpty()) {
            if (shareParam.thumbImage.startsWith("http")) {
                Glide.with(popupContext)
                    .asBitmap()
                    .load(shareParam.thumbImage)
                    .into(object : SimpleTarget<Bitmap>(200, 200) {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            onFinish.invoke(resource)
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            onFinish.invoke(
                                BitmapFactory.decodeResource(
                                    popupContext.resources,
                                    R.mipmap.logo
                                )
                            )
                        }
                    })
            } else {
                val myBitmap = BitmapFactory
                    .decodeFile(shareParam.thumbImage)
                // decodeFile gives null when the file is missing or is not a decodable image.
                if (myBitmap == null) {
                    onFinish.invoke(
                        BitmapFactory.decodeResource(
                            popupContext.resources,
                            R.mipmap.logo
                        )
                    )
                } else {
                    onFinish.invoke(myBitmap)
                }
            }
        } else {
            onFinish.invoke(BitmapFactory.decodeResource(popupContext.resources, R.mipmap.logo))
        }
    }

    /**
     * Example: type "text" at 1234 ms gives "text1234"; a null type gives just "1234".
     */
    internal fun buildTransaction(type: String?): String {
        return if (type == null) System.currentTimeMillis().toString() else type + System.currentTimeMillis()
    }


    /**
     * Slides in from the bottom; the dismiss animation slides back out to the bottom.
     */
    override fun onCreateShowAnimation(translateX: Int, translateY: Int): Animation {
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig.FROM_BOTTOM)
            .toShow()
    }

    override fun onCreateDismissAnimation(translateX: Int, translateY: Int): Animation {

        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig.TO_BOTTOM)
            .toDismiss()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivCancel -> {
                dismiss()
            }

            // Both WeChat buttons share this path. isWxFriends picks a chat or Moments for webpage
            // and text shares only.
            R.id.tvWxFriends, R.id.tvWxMoments -> {
                if (!WechatHelper.api.isWXAppInstalled) {
                    showToast(R.string.please_install_wechat)
                    return
                }
                val isWxFriends = v.id == R.id.tvWxFriends
                // Any other type value sends nothing, but still dismisses and notifies the
                // listener.
                when (shareParam.type) {
                    0 -> {
                        shareWxWebpage(isWxFriends)
                    }
                    1 -> {
                        shareWxMiniProgram()
                    }
                    2 -> {
                        shareWxText(isWxFriends)
                    }
                }
                // Dismissal and the listener follow as soon as sending starts, not after WeChat
                // reports a result; for thumbnail-backed shares the request may not have gone out
                // yet.
                dismiss()
                onShareListener?.invoke()
            }
            // The link is handed to the system chooser; the popup stays open and onShareListener
            // is not called.
            R.id.tvLink -> {
                val intent = Intent()
                intent.action = Intent.ACTION_SEND
                intent.putExtra(Intent.EXTRA_TEXT, shareParam.url)
                intent.type = "text/plain"
                val chooser = Intent.createChooser(intent, "share link")
                // NEW_TASK lets the chooser start even when popupContext is not an Activity.
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                popupContext.startActivity(chooser)
            }
        }

    }
}
