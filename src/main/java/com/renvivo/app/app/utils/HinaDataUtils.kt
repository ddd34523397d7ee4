package com.renvivo.app.app.utils

import com.hina.analytics.HinaCloudSDK
import org.json.JSONObject

/** The properties of a page-view event: the page's title and, for a tab or part of a page, its name. */
object HinaDataUtils {
    @JvmStatic
    @JvmOverloads
    fun getProperties(pageTitle: String, pageName: String = pageTitle): JSONObject =
        JSONObject().put("page_title", pageTitle).put("page_name", pageName)
}

/** Sends one analytics event with these properties. */
fun track(eventName: String, vararg properties: Pair<String, Any?>) {
    HinaCloudSDK.getInstance().track(eventName, properties.toJson())
}

/** Starts timing an event; trackTimerEnd sends it with its duration. */
fun trackTimerStart(eventName: String) {
    HinaCloudSDK.getInstance().trackTimerStart(eventName)
}

fun trackTimerEnd(eventName: String, vararg properties: Pair<String, Any?>) {
    HinaCloudSDK.getInstance().trackTimerEnd(eventName, properties.toJson())
}

private fun Array<out Pair<String, Any?>>.toJson() = JSONObject().also { json -> forEach { (key, value) -> json.put(key, value) } }
