package com.renvivo.app.data.model.bean.login

/**
 * 教职工认证
 */
data class StaffAuthResponse(
    /**
     * 教职工id
     */
    val staffId: String,

    /**
     * 是否绑定微信(1:是, 2:否)
     */
    val isBind: Int,

    /**
     * 昵称
     */
    val nickname: String,
    )
