@file:JvmName("AdRequestApiKt")

package com.renvivo.app.app.ad.huichuan.http

import kotlin.LazyThreadSafetyMode

/**
 * This is built on first access. Relative paths such as nativead resolve against this base URL.
 */
val adService: AdService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    AdRequestApi.INSTANCE.getApi(
        AdService::class.java,
        "https://hc-ssp.sm.cn/"
    )
}
