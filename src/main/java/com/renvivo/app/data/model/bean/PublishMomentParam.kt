package com.renvivo.app.data.model.bean

import java.util.ArrayList

// 上传日志时所需要的参数
data class PublishMomentParam(
    var momentId: String,
    var title: String,
    var content: String,
    var tempId: String,
    var momentType: Int,
    var labelId: ArrayList<String>,
    var scope: Int,
    var viewUsers: ArrayList<String>,
    var media: ArrayList<PublishFile> = arrayListOf(),
    var isAddGrowthRecord: Int
)
