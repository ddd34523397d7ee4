package com.renvivo.app.data.model.bean.login

/**
 * 家长认证
 */
data class ParentAuthResponse(

    /**
     * 家长id
     */
    val parentId: String,

    /**
     * 是否绑定微信(1:是, 2:否)
     */
    val isBind: Int,

    /**
     * 昵称
     */
    val nickname: String,
    )
