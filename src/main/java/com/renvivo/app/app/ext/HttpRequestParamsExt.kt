/*
 * Builds OkHttp request bodies typed as JSON in UTF-8. Maps, key-value pairs and any other object
 * are turned into text by the shared lazy Gson instance. Raw strings and JSONObject text are sent
 * exactly as given.
 */
package com.renvivo.app.app.ext

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

fun createParams(params: Map<String, Any?>): RequestBody =
    gson.toJson(params).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

fun createParams(vararg params: Pair<String, Any?>): RequestBody {
    // The pairs go into a map first, so a repeated key keeps its last value: ("a" to 1, "a" to 2)
    // sends {"a":2}.
    val requestParams = mutableMapOf<String, Any?>().apply { putAll(params) }
    return gson.toJson(requestParams).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
}

fun createParams(jsonStr: String): RequestBody =
    jsonStr.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

fun createParams(jsonObject: JSONObject): RequestBody =
    jsonObject.toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

/**
 * Gson writes a null body as the text null, not as {}.
 */
fun createParams(body: Any?): RequestBody =
    gson.toJson(body).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

fun createEmptyParams(): RequestBody = "{}".toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
