package com.renvivo.app.data.model.bean.moment

/** One who liked a moment, and when (epoch seconds). */
data class MomentLikeInfo(val userName: String? = null, val avatar: String? = null, val createTime: Long = 0)
