/*
 * Sets up the Retrofit client for the ad service. One shared AdRequestApi supplies the OkHttp and
 * Retrofit builder settings, and adService is created from it once, on first use.
 */
package com.renvivo.app.app.ad.huichuan.http

import com.renvivo.app.app.ext.gson
import com.renvivo.app.app.network.interceptor.log.LoggingInterceptor
import com.renvivo.base.network.BaseNetworkApi
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * SYNCHRONIZED makes concurrent first accesses create only one service, and the base URL for every
 * call is fixed here.
 */
val adService: AdService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    AdRequestApi.INSTANCE.getApi(
        AdService::class.java,
        "https://hc-ssp.sm.cn/"
    )
}

class AdRequestApi : BaseNetworkApi() {
    companion object{
        val INSTANCE by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AdRequestApi()
        }

    }

    /**
     * Adds request logging under its own tag and sets the connect, read and write timeouts to 30
     * seconds each.
     */
    override fun setHttpClientBuilder(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        val loggingInterceptor = LoggingInterceptor(tag="HuiChuan-HttpLog")
        builder.addInterceptor(loggingInterceptor)
        builder.connectTimeout(30, TimeUnit.SECONDS)
        builder.readTimeout(30, TimeUnit.SECONDS)
        builder.writeTimeout(30, TimeUnit.SECONDS)
        return builder
    }

    /**
     * Response bodies are converted with the shared gson instance, the same one that serializes
     * the request models.
     */
    override fun setRetrofitBuilder(builder: Retrofit.Builder): Retrofit.Builder {
        builder.addConverterFactory(GsonConverterFactory.create(gson))
        return builder
    }
}
