/*
 * Builds the binary body of a native ad request. A model from createNativeModel is serialized to
 * JSON with the shared gson, then encoded as UTF-8. It is placed after a 16-byte header made of
 * four protocol bytes and twelve zero bytes. The result is wrapped in AdRequestBody for sending.
 */
package com.renvivo.app.app.ad.huichuan.http

import com.renvivo.app.app.ad.huichuan.model.createNativeModel
import com.renvivo.app.app.ext.gson
import java.nio.charset.Charset

object AdRequest {

    // 各字段对应表中的十六进制值（转为字节）
    private const val ENV: Byte = 0x00       // env: 0x00
    private const val DATA_TYPE: Byte = 0x02 // 数据类型（json）：0x02
    private const val VERSION: Byte = 0x01   // 协议版本: 0x01
    private const val SDK_VERSION: Byte = 0x01 // sdk协议版本: 0x01

    // 构建请求体，追加到data开始位置
    fun createRequestBody(
        requestId: String,    // 请求ID
        slotId: String,       // 广告位ID
        width: Int?,          // 广告位宽
        height: Int?          //  广告位高
    ): AdRequestBody {
        // 使用createNativeModel方法生成AdNativeModel
        val nativeModel = createNativeModel(requestId, slotId, width, height)

        // 将AdNativeModel转为JSON字符串
        val jsonData = gson.toJson(nativeModel)

        // 转为字节数组
        val dataBytes = jsonData.toByteArray(Charset.forName("UTF-8"))

        // 构建final内容：4字节（env/dataType/version/sdkVersion）+12字节（填充0x00）+ data内容
        val requestData = ByteArray(4 + 12 + dataBytes.size)
        // After the four header bytes and the twelve-byte loop, idx reaches 16, the same offset
        // the JSON is copied to; a 100-byte JSON gives a 116-byte array with the JSON at indices
        // 16 to 115.
        var idx = 0

        // 4字节头部数据
        requestData[idx++] = ENV
        requestData[idx++] = DATA_TYPE
        requestData[idx++] = VERSION
        requestData[idx++] = SDK_VERSION

        // 12字节预留位（填充为0x00）
        for (i in 0 until 12) {
            requestData[idx++] = 0x00.toByte()
        }

        // 拷贝data内容到指定位置（第17字节开始，即索引16）
        System.arraycopy(dataBytes, 0, requestData, 16, dataBytes.size)

        // 构造请求体
        return AdRequestBody(requestData)
    }
}
