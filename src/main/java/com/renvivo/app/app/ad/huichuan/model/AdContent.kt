/*
 * Holds one ad creative's fields as read from JSON with Gson and derives display values from them.
 * The getters choose among overlapping keys: the image, logo, names and video URL each come from
 * an ordered fallback chain, and the image size is parsed from string fields into ints. The nested
 * Aliyun video JSON is parsed again on every read of aliyunVideo, so one videoPlayUrl read can
 * parse it twice.
 */
package com.renvivo.app.app.ad.huichuan.model

import com.renvivo.app.app.ext.getGson
import com.renvivo.app.app.ext.ifNullOrEmpty
import com.google.gson.annotations.SerializedName

/**
 * Gson maps each key named in SerializedName to its property; marketDirectUrl has no annotation,
 * so its JSON key is the property name itself.
 */
data class AdContent(
    @SerializedName("logo_url") val logoUrl: String?,
    @SerializedName("style") val style: String?,
    @SerializedName("title") val title: String,
    @SerializedName("1_video_aliyun") val aliyunVideo1: String?,
    @SerializedName("1_video_duration") val videoDuration1: String?,
    @SerializedName("1_video_size") val videoSize1: String?,
    @SerializedName("account_id") val accountId: Int,
    @SerializedName("app_logo") val appLogo: String?,
    @SerializedName("app_name") val appName: String?,
    @SerializedName("button_content") val buttonContent: String?,
    @SerializedName("close_text") val closeText: String?,
    @SerializedName("developer") val developer: String?,
    @SerializedName("download_url") val downloadUrl: String?,
    @SerializedName("dsp_bid_price") val dspBidPrice: Int,
    @SerializedName("dsp_logo") val dspLogo: String,
    @SerializedName("dsp_name") val dspName: String,
    @SerializedName("function_desc") val functionDesc: String?,
    @SerializedName("bimg_1") val bImg1: String?,
    @SerializedName("bimg_1_w") val bImg1W: String?,
    @SerializedName("bimg_1_h") val bImg1H: String?,
    @SerializedName("img_1") val img1: String?,
    @SerializedName("img_1_h") val img1h: String,
    @SerializedName("img_1_w") val img1w: String,
    @SerializedName("img_1_t") val img1t: String,
    @SerializedName("img_2") val img2: String?,
    @SerializedName("img_3") val img3: String?,
    val marketDirectUrl: String?,
    @SerializedName("mini_app_id") val miniAppId: String?,
    @SerializedName("mini_app_path") val miniAppPath: String?,
    @SerializedName("package_name") val packageName: String?,
    @SerializedName("permission") val permission: String?,
    @SerializedName("privacy") val privacy: String?,
    @SerializedName("scheme") val scheme: String?,
    @SerializedName("scheme_url_ad") val schemeUrlAd: String?,
    @SerializedName("source") val source: String?,
    @SerializedName("update_time") val updateTime: String?,
    @SerializedName("version_name") val versionName: String?,
    @SerializedName("xiaomi_creative_id") val xiaomiCreativeId: String?,
    @SerializedName("video_url") val videoUrl: String?,
    @SerializedName("1_video") val video1: String?,
    @SerializedName("btn_attached_label") val btnAttachedLabel: String?,
) {
    // Is true when either fallback chain yields a non-empty string, so a creative with only bimg_1
    // or only the 1_video field still counts.
    fun hasImageOrVideo(): Boolean = firstImg.isNotEmpty() || videoPlayUrl.isNotEmpty()

    val firstImg: String get() = img1.ifNullOrEmpty { bImg1 ?: "" }

    // Tries logo_url, then app_logo, then dsp_logo.
    val logo: String get() = logoUrl.ifNullOrEmpty { appLogo.ifNullOrEmpty { dspLogo } }

    // Uses the same three fields as name, but tries app_name before source.
    val downloadAppName: String get() =
        appName.ifNullOrEmpty { source.ifNullOrEmpty { dspName } }

    val name: String get() = source.ifNullOrEmpty { appName.ifNullOrEmpty { dspName } }

    // A parse failure is caught and printed, and the getter returns null. The string-to-object
    // step runs on each read, and nothing is cached.
    val aliyunVideo: AliyunVideo? get() {
        val video = try {
            getGson().fromJson(this.aliyunVideo1, AliyunVideo::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        return video
    }

    // Falls back from the direct URL to the Aliyun FD, then LD stream, then the plain video field
    val videoPlayUrl: String get() =
        videoUrl.ifNullOrEmpty { aliyunVideo?.FD.ifNullOrEmpty { aliyunVideo?.LD.ifNullOrEmpty { video1 ?: "" } } }

    val imageWidth: Int get() {
        var width = 0
        try {
            // A value that will not parse, such as "abc", leaves width at 0.
            width = img1w.ifNullOrEmpty { bImg1W.ifNullOrEmpty { "0" } }.toInt()
        } catch (e: Exception) {
        }
        return width
    }

    val imageHeight: Int get() {
        var height = 0
        try {
            height = img1h.ifNullOrEmpty { bImg1H.ifNullOrEmpty { "0" } }.toInt()
        } catch (e: Exception) {
        }
        return height
    }

    // Builds the value from the two getters, for example "720:1280"; when neither size field
    // parses it gives "0:0".
    val imageRatio: String? get() {
        return try {
            "$imageWidth:$imageHeight"
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    // Only img_1, img_2 and img_3 are checked; bimg_1 does not count toward the three.
    fun isThreeImg() = !img1.isNullOrEmpty() && !img2.isNullOrEmpty() && !img3.isNullOrEmpty()
}
