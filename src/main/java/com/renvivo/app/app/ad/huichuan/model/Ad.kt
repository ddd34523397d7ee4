/*
 * Holds one ad that Gson parses from JSON through the SerializedName keys, and works out how to
 * display it. The style, video and image checks read mostly from the nested ad content.
 * getVideoInfo picks one playable URL and its aspect ratio by walking a fixed fallback order, and
 * isVideoVertical relies on that choice, so changing the order also changes orientation detection.
 * isDownload rules out every other landing type before it accepts a download.
 */
package com.renvivo.app.app.ad.huichuan.model

import com.renvivo.app.app.ad.huichuan.utils.ViewUtils
import com.renvivo.app.app.ext.ifNullOrEmpty
import com.google.gson.annotations.SerializedName

/**
 * 慧川广告数据模型
 * 
 * 包含广告的基本信息、标识、显示参数、追踪链接等数据。
 */
data class Ad(
    /** ad_action 动作配置对象 */
    @SerializedName("ad_action")
    val adAction: AdAction,

    /** ad_content 广告内容对象 */
    @SerializedName("ad_content")
    val adContent: AdContent,

    /** 广告样式类型 */
    @SerializedName("style")
    val style: Int?,

    /** 广告ID */
    @SerializedName("ad_id")
    val adId: Int,

    /** 广告排名 */
    @SerializedName("rank")
    val rank: Int,

    /** 监测URL列表 */
    @SerializedName("turl")
    val turl: List<String>?,

    @SerializedName("wnurl")
    val wnurl: String?,

    /** 展示监测URL列表 */
    @SerializedName("vurl")
    val vurl:List<String>?,

    /** 播放进度监测URL列表 */
    @SerializedName("curl")
    val curl:List<String>?,

    /** 播放完成监测URL */
    @SerializedName("furl")
    val furl:String?,

    /** 播放错误监测URL */
    @SerializedName("eurl")
    val eurl:String?,

    /** 视频循环监测URL */
    @SerializedName("lnurl")
    val lnurl:String?,

    /** 落地页深链是否失败上报URL */
    @SerializedName("scheme_feedback_url")
    val schemeFeedbackUrl:String?,

    /** 视频播放URL */
    @SerializedName("video_play_url")
    val videoPlayUrl: String?,

    /** 广告点击元素上报URL */
    @SerializedName("click_area_report_url")
    val clickAreaReportUrl: String?,

    /** 支持的转换类型列表 */
    @SerializedName("convert_type")
    val convertType: List<Int>?,

    /** 广告过期时间 */
    @SerializedName("expired_time")
    val expiredTime: Long?
){
    /**
     * 获取广告样式标识
     *
     * 优先使用AdContent中的样式，回退到广告的基本样式
     */
    val adStyle: String
        get() = adContent.style.ifNullOrEmpty { style?.toString() ?: "0" }

    /**
     * 判断是否为视频样式广告
     *
     * 通过视频播放URL是否存在来判断
     */
    fun isVideoStyle():Boolean{
        // Only the content's video play URL is checked, not the top-level videoPlayUrl, aliyun or
        // video1 fields, so an ad that has only those returns false here.
        return adContent.videoPlayUrl.isNullOrEmpty().not()
    }

    /**
     * 判断视频广告是否为竖版
     *
     * 通过获取视频信息并检查宽高比来判断
     */
    fun isVideoVertical():Boolean{
        // Calls getVideoInfo with the default, non-HD preference. An empty chosen URL means there
        // is no video, so the result is false without checking orientation.
        val info = getVideoInfo()
        return if (info.videoUrl.isNullOrEmpty().not()){
            info.isVertical()
        }else false
    }

    /**
     * 判断是否为三图样式广告
     *
     * 需要同时满足样式标识和图片数量要求
     */
    fun isThreeImageStyle(): Boolean {
        // Style values "3" and "34" both qualify, but only when the content also passes its own
        // three-image check.
        return (adStyle == "3" || adStyle == "34") && adContent.isThreeImg()
    }
    
    /**
     * 判断是否为图片样式广告
     *
     * 检查是否有第一张图片URL存在
     */
    fun isImageStyle(): Boolean = adContent.firstImg.isNullOrEmpty().not()

    /**
     * Equal sides count as vertical, so a 500 by 500 image, or one with both dimensions zero,
     * gives true.
     */
    val isImageVertical: Boolean get() {
        return adContent.imageHeight >= adContent.imageWidth
    }

    /**
     * 获取视频信息
     *
     * 按优先级提取视频URL和宽高比信息
     * 优先级：阿里云视频（按 prioritizeHD 选择清晰度）> video1 > videoUrl
     *
     * @param prioritizeHD 是否优先使用高清视频，默认false优先标清
     * @return 包含视频URL和宽高比的VideoInfo对象
     */
    fun getVideoInfo(prioritizeHD: Boolean = false): VideoInfo {
        // Starts with an empty URL so that each later branch can test whether an earlier source
        // has already matched.
        val videoInfo = VideoInfo("", null,false)

        // 优先处理阿里云视频信息
        val fd = adContent.aliyunVideo?.FD // 标清视频URL
        val ld = adContent.aliyunVideo?.LD // 高清视频URL

        // With prioritizeHD true, LD is tried first; otherwise FD is tried first. A miss falls
        // through to the block below.
        if (prioritizeHD) {
            if (!ld.isNullOrEmpty()) {
                videoInfo.videoUrl = ld
                videoInfo.aspectRatioStr = ViewUtils.getVideoRadio(adContent.aliyunVideo?.LDWH)
            }

        } else {
            if (!fd.isNullOrEmpty()) {
                videoInfo.videoUrl = fd
                videoInfo.aspectRatioStr = ViewUtils.getVideoRadio(adContent.aliyunVideo?.FDWH)
            }
        }

        // 回退到其他清晰度，再回退到普通视频字段
        if (videoInfo.videoUrl.isNullOrEmpty()) {
            // The fallback always retries FD before LD, whatever prioritizeHD is, so with
            // prioritizeHD false and FD empty, LD is still chosen.
            if (!fd.isNullOrEmpty()) {
                videoInfo.videoUrl = fd
                videoInfo.aspectRatioStr = ViewUtils.getVideoRadio(adContent.aliyunVideo?.FDWH)
            } else if (!ld.isNullOrEmpty()) {
                videoInfo.videoUrl = ld
                videoInfo.aspectRatioStr = ViewUtils.getVideoRadio(adContent.aliyunVideo?.LDWH)
            } else if (adContent.video1.isNullOrEmpty().not() || adContent.videoUrl.isNullOrEmpty().not()) {
                videoInfo.videoUrl = adContent.video1.ifNullOrEmpty { adContent.videoUrl ?: "" }

                // 计算普通视频的宽高比
                val width = adContent.imageWidth
                val height = adContent.imageHeight
                // The ratio comes from the image dimensions, so 720 and 1280 give "720:1280". If
                // either is zero or negative, the ratio stays null.
                if (width > 0 && height > 0) {
                    videoInfo.aspectRatioStr = "$width:$height"
                }
            }
        }

        return videoInfo
    }

    /**
     * Each earlier check returns false first, so an ad with both a scheme and a download URL is
     * not a download.
     */
    fun isDownload(): Boolean {
        if (adContent.miniAppId.isNullOrEmpty().not() && adContent.miniAppPath.isNullOrEmpty().not()) {
            return false
        }
        if (adContent.schemeUrlAd.isNullOrEmpty().not()) {
            return false
        }
        if (adContent.scheme.isNullOrEmpty().not()) {
            return false
        }
        if (adContent.marketDirectUrl.isNullOrEmpty().not()) {
            return false
        }
        if (adContent.downloadUrl.isNullOrEmpty().not()) {
            return true
        }
        // With no download URL, more than one turl entry still counts as a download; null or a
        // single entry does not.
        if ((turl?.size ?: 0) > 1) {
            return true
        }
        return false

    }
}
