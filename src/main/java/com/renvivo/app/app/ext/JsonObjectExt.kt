/*
 * Builds or merges org.json objects. Both append forms write into the receiver, or into a new
 * object when it is null, and return it.
 */
package com.renvivo.app.app.ext

import org.json.JSONObject

fun createJsonObject(vararg params: Pair<String, Any?>) = JSONObject().apply {
    // A repeated key keeps its last value, and on Android a null value removes that key.
    mutableMapOf<String, Any?>().apply {
        putAll(params)
    }.forEach {
        put(it.key, it.value)
    }
}

fun JSONObject?.append(vararg params: Pair<String, Any?>): JSONObject {
    val json = this ?: JSONObject()
    mutableMapOf<String, Any?>().apply {
        putAll(params)
    }.forEach {
        json.put(it.key, it.value)
    }
    return json
}

fun JSONObject?.append(jsonObject: JSONObject?): JSONObject {
    val json = this ?: JSONObject()
    jsonObject?.keys()?.forEach {
        json.put(it, jsonObject.get(it))
    }
    return json
}
