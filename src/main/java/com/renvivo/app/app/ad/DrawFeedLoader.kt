/*
 * Returns a new draw-feed loader for the platform that AdConfig holds at call time: the GroMore
 * loader for GROMORE, and the TopOn loader for any other value.
 */
package com.renvivo.app.app.ad

import com.renvivo.app.app.ad.base.BaseDrawFeedLoader
import com.renvivo.app.app.ad.gromore.GroMoreDrawFeedAdLoader
import com.renvivo.app.app.ad.topon.ToponDrawFeedLoader

object DrawFeedLoader {
    fun create(): BaseDrawFeedLoader {
        return when (AdConfig.adPlatform) {
            AdPlatform.GROMORE -> {
                GroMoreDrawFeedAdLoader()
            }
            else -> {
                ToponDrawFeedLoader()
            }
        }
    }
}
