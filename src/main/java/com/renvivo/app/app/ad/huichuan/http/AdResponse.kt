/*
 * Parses the binary native ad response. It checks the length, logs the first three header bytes
 * and strips the 16-byte header. The rest is decoded as UTF-8 JSON, logged in chunks and mapped
 * with Gson to NativeResponse.
 */
package com.renvivo.app.app.ad.huichuan.http

import com.renvivo.app.app.ad.huichuan.model.NativeResponse
import com.renvivo.app.app.utils.log.ALog
import com.google.gson.Gson
import java.nio.charset.Charset

object AdResponse {

    private const val TAG = "HuiChuan-AdResponse"

    fun parseResponse(responseBytes: ByteArray?): NativeResponse? {

        // 获取头部信息
        if (!(responseBytes != null && responseBytes.size > 16)){
            // Null input, or 16 bytes or fewer, leaves no payload after the header, so null is
            // returned.
            return null
        }

        val env = responseBytes[0]
        val dataType = responseBytes[1]
        val version = responseBytes[2]

        ALog.dToFile("HuiChuan","env: $env, dataType: $dataType, version: $version")

        // 获取data数据部分：从第17个字节（索引16）开始
        val json = responseBytes.copyOfRange(16, responseBytes.size)

        val str = String(json, Charset.forName("UTF-8"))
        logLongString(str)

        // A parse exception is logged and turned into null, so callers see the same result as for
        // a short response.
        return try {
            Gson().fromJson(str, NativeResponse::class.java)
        } catch (e: Exception) {
            ALog.eToFile(TAG,"onFailure error: ${e.message}")
            null
        }

    }


    private fun logLongString(longString: String) {
        val chunkSize = 4000 // 每段日志的最大字符数
        // For example, 9,000 characters give ceil(2.25) = 3 chunks of 4,000, 4,000 and 1,000
        // characters, and an empty string logs nothing.
        val numChunks = Math.ceil(longString.length.toDouble() / chunkSize).toInt()

        for (i in 0 until numChunks) {
            val start = i * chunkSize
            val end = minOf((i + 1) * chunkSize, longString.length)
            val chunk = longString.substring(start, end)
            ALog.wToFile(TAG,chunk)
        }
    }

}
