/*
 * Keeps one OkHttpClient for the whole process, with a 20 s connect and 60 s read timeout, behind
 * a lazily built singleton; callers share its connection pool and dispatcher through
 * getHttpClient.
 */
package com.renvivo.parents.http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The one OkHttp client of the older code; logging out cancels its calls through its dispatcher.
 */
public class OkHttpClientHelp {
    /**
     * volatile, so the double-checked getInstance never hands another thread a half-built object.
     */
    private static volatile OkHttpClientHelp instance;

    private final OkHttpClient httpClient = new OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();

    private OkHttpClientHelp() {
    }

    public static OkHttpClientHelp getInstance() {
        if (instance == null) {
            synchronized (OkHttpClientHelp.class) {
                if (instance == null) {
                    instance = new OkHttpClientHelp();
                }
            }
        }
        return instance;
    }

    public OkHttpClient getHttpClient() {
        return httpClient;
    }
}
