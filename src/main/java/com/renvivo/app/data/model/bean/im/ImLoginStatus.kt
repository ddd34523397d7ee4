package com.renvivo.app.data.model.bean.im

/**
 * Null means no status was received, which is not the same as 0 offline.
 */
data class ImLoginStatus constructor(
    //在线状态， 0:离线 1:登陆 2:退出中 3:登陆中 4:注销中
    val loginStatus: Int? = null,
)
