package com.renvivo.app.app.network

import com.renvivo.app.app.ext.gson
import com.renvivo.app.app.network.interceptor.log.LoggingInterceptor
import com.renvivo.app.app.utils.MmkvConstant
import com.renvivo.app.app.utils.getMmkvString
import com.renvivo.base.network.BaseNetworkApi
import libcore.net.okhttp.OkDomain
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The app's API client: each request goes to the host its domain names (OkDomain, registered by
 * ApiService.setDomain), carries the login token and is logged.
 */
class NetworkApi : BaseNetworkApi() {

    companion object {
        val INSTANCE: NetworkApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { NetworkApi() }
    }

    override fun setHttpClientBuilder(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        ApiService.setDomain(ApiService.currentDoMain)
        builder.addInterceptor(OkDomain.interceptor())
        builder.addInterceptor { chain ->
            val token = getMmkvString(MmkvConstant.TOKEN)
            val request = chain.request()
            chain.proceed(if (token.isEmpty()) request else request.newBuilder().header("Authorization", "Bearer $token").build())
        }
        builder.addInterceptor(LoggingInterceptor())
        builder.connectTimeout(15, TimeUnit.SECONDS)
        builder.readTimeout(30, TimeUnit.SECONDS)
        builder.writeTimeout(30, TimeUnit.SECONDS)
        return builder
    }

    override fun setRetrofitBuilder(builder: Retrofit.Builder): Retrofit.Builder {
        builder.addConverterFactory(GsonConverterFactory.create(gson))
        return builder
    }
}

/** The app's API, for the whole process. */
val apiService: ApiService by lazy { NetworkApi.INSTANCE.getApi(ApiService::class.java, ApiService.baseUrl) }
