package com.renvivo.base.network

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * Builds Retrofit services: a subclass adds its interceptors and timeouts to the OkHttp client and
 * its converters to the Retrofit builder.
 */
abstract class BaseNetworkApi {

    fun <T> getApi(serviceClass: Class<T>, baseUrl: String): T {
        val builder = Retrofit.Builder().baseUrl(baseUrl).client(okHttpClient)
        return setRetrofitBuilder(builder).build().create(serviceClass)
    }

    abstract fun setHttpClientBuilder(builder: OkHttpClient.Builder): OkHttpClient.Builder

    abstract fun setRetrofitBuilder(builder: Retrofit.Builder): Retrofit.Builder

    /** While the system property renvivo.server (a base URL) is set, every request goes to that server. */
    val okHttpClient: OkHttpClient by lazy {
        val builder = setHttpClientBuilder(OkHttpClient.Builder())
        builder.addInterceptor { chain ->
            val server = System.getProperty("renvivo.server")?.toHttpUrl()
                ?: return@addInterceptor chain.proceed(chain.request())
            val url = chain.request().url.newBuilder().scheme(server.scheme).host(server.host).port(server.port).build()
            chain.proceed(chain.request().newBuilder().url(url).build())
        }
        builder.build()
    }
}
