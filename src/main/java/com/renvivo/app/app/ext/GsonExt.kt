package com.renvivo.app.app.ext

import com.renvivo.app.app.utils.log.ALog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONArray
import org.json.JSONObject

val gson by lazy { Gson() }

fun String?.toMap(): Map<String, Any> {
    // Untyped Gson parsing gives numbers as Double and nested objects as maps. Gson gives null
    // for null, empty or blank text, which reads as an empty map.
    return gson.fromJson<Map<String, Any>>(this, object : TypeToken<Map<String, Any>>() {}.type) ?: emptyMap()
}

fun String?.toJsonObject(): JSONObject? {
    try {
        if (this == null) {
            return null
        }
        return JSONObject(this)
    }catch (e:Exception){
        // Malformed input is logged to file and returned as null instead of thrown.
        ALog.eToFile("toJsonObject", e.message ?: "", e)
        return null
    }
}

fun String?.toJsonArray(): JSONArray? {
    try {
        if (this == null) {
            return null
        }
        return JSONArray(this)
    }catch (e:Exception){
        ALog.eToFile("toJsonObject", e.message ?: "", e)
        return null
    }
}
