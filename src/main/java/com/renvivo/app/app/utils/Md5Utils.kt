package com.renvivo.app.app.utils

import java.security.MessageDigest

object Md5Utils {
    /** The MD5 of the text (UTF-8) as 32 lower-case hex digits. */
    @JvmStatic
    fun md5(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
