package com.renvivo.parents.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.renvivo.parents.RenvivoAppction
import com.renvivo.parents.activity.WebViewActivity

/**
 * Opens the link of an operational activity (banner, popup, tip): an app page ("APP://..."), a web
 * page, or any other scheme through the app that handles it.
 */
object AppSkipUtils {

    fun linkSkipFunction(activity: Activity?, link: String?) {
        if (activity == null || TextUtils.isEmpty(link)) {
            return
        }
        val url = link!!.trim()
        when {
            AppNativeJumpUtils.isNativeJump(url) ->
                AppNativeJumpUtils.nativeJump(activity, RenvivoAppction.getDataInitConfig(), url)
            url.startsWith("http://") || url.startsWith("https://") -> WebViewActivity.launch(activity, url)
            else -> try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
