package com.renvivo.app.data.model.bean.moment

import java.util.ArrayList

/**
 * 班级圈抽象内容
 */
data class MomentAbstract(
    // 图片集合
    val imgs: ArrayList<String>?,
    //发布消息者类型 家长1 老师0
    val publishUserType: Int = 1,

    val className: String?,

    )
