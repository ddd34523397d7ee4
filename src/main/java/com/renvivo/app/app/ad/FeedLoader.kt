/*
 * Returns a new feed loader on each call, chosen from AdConfig at call time: the GroMore loader
 * for GROMORE, otherwise the TopOn loader.
 */
package com.renvivo.app.app.ad

import com.renvivo.app.app.ad.base.BaseFeedLoader
import com.renvivo.app.app.ad.gromore.GroMoreFeedLoader
import com.renvivo.app.app.ad.topon.ToponFeedLoader

object FeedLoader {
    fun create(): BaseFeedLoader {
        return when (AdConfig.adPlatform) {
            AdPlatform.GROMORE -> {
              GroMoreFeedLoader()
            }

            else -> {
                ToponFeedLoader()
            }
        }

    }
}
