/*
 * Feeds the IM SDK's message notifier with user details. The avatar hook returns a blank image and
 * the name, title and user lookups return null, so notifications carry no per-user avatar or name.
 * A private helper can fetch a small square bitmap from a URL through Glide under a short time
 * limit.
 */
package com.renvivo.app.app.im.push

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import androidx.core.graphics.drawable.toBitmap
import com.renvivo.app.app.ext.getDp
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.uinfo.UserInfoProvider
import com.netease.nimlib.sdk.uinfo.model.UserInfo
import java.util.concurrent.TimeUnit

class PushUserInfoProvider(private val context: Context) : UserInfoProvider {

    /**
     * Both parameters are ignored, and a new 1×1 bitmap from color 0 (fully transparent ARGB) is
     * built on every call.
     */
    override fun getAvatarForMessageNotifier(
        sessionType: SessionTypeEnum,
        sessionId: String
    ): Bitmap? {
        /*全部返回透明图标*/
        return ColorDrawable(0).toBitmap(1, 1)
    }

    private fun getNotificationBitmapFromCache(url: String): Bitmap? {
        // An empty url returns null before Glide is called.
        if (TextUtils.isEmpty(url)) {
            return null
        }

        // The same getDp(48) value sets both width and height, so the center-cropped result is
        // square.
        val wh = getDp(48)

        // submit().get blocks the calling thread for at most 200 ms; a timeout, a load failure or
        // an interrupt all end in the catch and give null.
        return try {
            Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(RequestOptions().centerCrop().override(wh, wh))
                .submit()
                .get(200, TimeUnit.MILLISECONDS)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    override fun getDisplayNameForMessageNotifier(
        account: String,
        sessionId: String,
        sessionType: SessionTypeEnum
    ): String? {
        return null
    }

    override fun getDisplayTitleForMessageNotifier(message: IMMessage): String? {
        return null
    }

    /**
     * No account is resolved: every lookup returns null.
     */
    override fun getUserInfo(account: String): UserInfo? {
        return null
    }


}
