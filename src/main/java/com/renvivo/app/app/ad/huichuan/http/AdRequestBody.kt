/*
 * RequestBody that sends a prebuilt byte array unchanged as application/octet-stream.
 */
package com.renvivo.app.app.ad.huichuan.http

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink

class AdRequestBody(private val requestData: ByteArray) : RequestBody() {

    override fun contentType(): MediaType? {
        // 设置MediaType为二进制流
        return "application/octet-stream".toMediaTypeOrNull()
    }

    /**
     * The array is copied into a fresh Buffer on each call, so the same body can be written more
     * than once.
     */
    override fun writeTo(sink: BufferedSink) {
        // 使用Buffer来写入二进制数据
        val bufferedSink = Buffer()
        bufferedSink.write(requestData)
        sink.write(bufferedSink, bufferedSink.size)
    }
}
