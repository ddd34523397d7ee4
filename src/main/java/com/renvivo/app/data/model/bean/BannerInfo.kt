/*
 * Banner title, image and link, all optional and null by default.
 */
package com.renvivo.app.data.model.bean

data class BannerInfo(
    val title: String? = null,
    val activityImg: String? = null,
    val activityUrl: String? = null
)
