package com.renvivo.parents.utils

import com.renvivo.parents.http.UrlModule

/**
 * The picture code shown before an SMS or voice code is sent: its address names the request it guards
 * (method) and the phone (identifier); the time makes each load a new picture.
 */
object CreateCaptchaUtils {

    fun createCapachaUrl(method: String, identifier: String): String =
        UrlModule.getModuleDomain("PHP_SERVER") + "opencaptcha/getcaptcha?method=" + method +
            "&identifier=" + identifier + "&t=" + System.currentTimeMillis()
}
