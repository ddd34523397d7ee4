package com.renvivo.app.app.ad.huichuan.http

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

interface AdService {

    /**
     * 加载原生广告
     * @param requestBody 请求体
     * @return 返回的字节流数据
     */
    @POST("nativead")
    fun loadNativeAd(@Body requestBody: AdRequestBody): Call<ResponseBody>

    /**
     * 点击区域、事件上报接口
     * @param url 将要进行上报的链接
     * @param body 上报内容
     * @return 返回的字节流数据
     */
    @POST
    suspend fun clickAreaEventReport(@Url url: String?, @Body body: RequestBody?): ResponseBody

    /**
     * 请求指定链接
     * @param url 将要进行上报的链接
     * @return 返回的字节流数据
     */
    @GET
    suspend fun requestUrl(@Url url: String?): Response<ResponseBody>

}
