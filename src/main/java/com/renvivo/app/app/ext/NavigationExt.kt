/*
 * Wraps TheRouter so that callers can open a route path with key/value pairs. The two shorter
 * overloads forward to the core function. The core function logs the request, builds the router
 * and copies each pair into a typed extra. It then launches from the given Fragment, or from the
 * top Activity if none is given, with or without a request code.
 */
package com.renvivo.app.app.ext

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.renvivo.app.app.utils.log.ALog
import com.blankj.utilcode.util.ActivityUtils
import com.therouter.TheRouter

/**
 * desc   : Router扩展方法类
 */

/**
 * 参数导航跳转
 */
fun navigation(path: String, vararg params: Pair<String, Any?>, fragment: Fragment? = null) {
    // Passes no flags and no request code, so the core function takes the plain launch branch.
    navigation(path, fragment, null, null, *params)
}

/**
 * 参数导航跳转for result
 */
fun navigation(path: String, requestCode: Int, vararg params: Pair<String, Any?>, fragment: Fragment? = null) {
    navigation(path, fragment, null, requestCode, *params)
}


/**
 * 参数导航跳转核心方法
 */
fun navigation(path: String, fragment: Fragment? = null, flags: Int? = null, requestCode: Int? = null, vararg params: Pair<String, Any?>) {
    ALog.dToFile("navigation", "path = $path, params = ${mutableMapOf(*params)}")
    val router = TheRouter.build(path)
    flags?.let {
        router.addFlags(it)
    }
    // Each value is matched by its runtime type in this order. Types with no branch, such as Short
    // or lists, go to withObject, and null values are skipped, so their key is never set.
    for (pair in params) {
        val value = pair.second
        when (value) {
            is Int -> router.withInt(pair.first, value)
            is Long -> router.withLong(pair.first, value)
            is Double -> router.withDouble(pair.first, value)
            is Float -> router.withFloat(pair.first, value)
            is Char -> router.withChar(pair.first, value)
            is Byte -> router.withByte(pair.first, value)
            is Boolean -> router.withBoolean(pair.first, value)
            is String -> router.withString(pair.first, value)
            is Bundle -> router.withBundle(pair.first, value)
            else -> value?.let { router.withObject(pair.first, it) }
        }
    }
    when {
        requestCode == null -> { // 不需要返回结果
            // 根据是否传入 Fragment，判断使用哪个跳转
            if (fragment != null) {
                router.navigation(fragment)
            } else {
                router.navigation(ActivityUtils.getTopActivity())
            }
        }
        else -> { // 跳转 + 根据 requestCode 返回
            // 根据是否传入 Fragment，判断使用哪个跳转
            if (fragment != null) {
                router.navigation(fragment, requestCode)
            } else {
                router.navigation(ActivityUtils.getTopActivity(), requestCode)
            }
        }
    }
}
