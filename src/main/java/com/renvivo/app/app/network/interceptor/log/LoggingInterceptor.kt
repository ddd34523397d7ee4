package com.renvivo.app.app.network.interceptor.log

import com.renvivo.app.app.network.interceptor.log.printer.DefaultLogPrinter
import com.renvivo.app.app.network.interceptor.log.printer.IPrinter
import okhttp3.Interceptor
import okhttp3.Response

/** Logs each request (method, url) and its answer (code, time, body) under [tag] through [printer]. */
class LoggingInterceptor(
    private val tag: String = "HttpLog",
    private val printer: IPrinter = DefaultLogPrinter()
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        printer.print(Priority.INFO, tag, "--> ${request.method} ${request.url}")
        val start = System.nanoTime()
        val response = try {
            chain.proceed(request)
        } catch (e: Exception) {
            printer.print(Priority.ERROR, tag, "<-- HTTP FAILED ${request.url}: $e")
            throw e
        }
        val ms = (System.nanoTime() - start) / 1_000_000
        val body = response.peekBody(MAX_BODY).string()
        printer.print(if (response.isSuccessful) Priority.INFO else Priority.ERROR, tag,
            "<-- ${response.code} ${request.url} (${ms}ms) $body")
        return response
    }

    private companion object {
        const val MAX_BODY = 64 * 1024L
    }
}
