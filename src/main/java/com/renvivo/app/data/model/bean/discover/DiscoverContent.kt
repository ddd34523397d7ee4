/*
 * Holds one discover feed item as parsed by Gson, or an ad slot built from a NativeAd with every
 * data field blank or zero. It also keeps the expand or collapse state that an expandable text
 * view sets and reads through ExpandableStatusFix.
 */
package com.renvivo.app.data.model.bean.discover

import com.anythink.nativead.api.NativeAd
import com.ctetin.expandabletextviewlibrary.app.StatusType
import com.ctetin.expandabletextviewlibrary.model.ExpandableStatusFix
import com.google.gson.annotations.SerializedName

data class DiscoverContent(
    val avatar: String, // 作者头像
    val author: String, // 作者
    val content: String, // 内容
    @SerializedName("contentId")
    val contentID: String, // 内容ID
    val contentType: Int, // 内容类型
    val cover: String, // 封面
    val coverRatio: Int,
    val createTime: String, // 创建时间
    @SerializedName("creatorId")
    val creatorID: String, // 创建人
    val creatorName: String, // 创建人
    val downloadCnt: Long, // 下载次数
    var favCnt: Long, // 收藏数量
    val files: List<String>, // 文件列表
    var isFav: Boolean, // 是否收藏，收藏：true，未收藏：false
    var isLike: Boolean, // 是否点赞，点赞： true，未点赞：false
    var likeCnt: Long, // 点赞数量
    @SerializedName("navId")
    val navID: String, // 导航
    val platform: Int, // 平台
    val pv: Int, // 浏览量
    val sort: Int, // 排序
    @get:JvmName("getStatus_2")
    val status: Int, // 状态；getter 改名以免与 ExpandableStatusFix.getStatus() 冲突
    val summary: String, // 描述
    val title: String, // 标题
    val updateTime: String, // 更新时间
    val video: String? // 视频地址
) : ExpandableStatusFix{
    /**
     * Transient so Gson skips the ad; declared in the body, so equals, hashCode and copy ignore
     * it.
     */
    @Transient
    var nativeAd: NativeAd? = null
    constructor(nativeAd: NativeAd) : this("","","","",0,"",0,"","","",0,0, mutableListOf(),false,false,0,"",0,0,0,0,"","","","") {
        this.nativeAd = nativeAd
    }

    /**
     * Starts collapsed; as a body property it is left out of equals and reset by copy.
     */
    var expandType: StatusType = StatusType.STATUS_CONTRACT
    /**
     * A null type is ignored, so the previous state stays.
     */
    override fun setStatus(type: StatusType?) {
        type?.let {
            expandType = it
        }
    }
    override fun getStatus(): StatusType {
        return expandType
    }
}
