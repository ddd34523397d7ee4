package com.renvivo.app.data.model.bean.moment

import java.util.ArrayList

/**
 * 家校本
 */
data class CommBookAbstract(
    // 图片集合
    val imgs: ArrayList<String>?,
    // 作者名称
    val teacherName: String?,
    // 作者头像
    val teacherAvatar: String?,
    // 链接地址
    val url: String,
)
