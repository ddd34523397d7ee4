package com.renvivo.app.data.model.bean

/**
 * <p>类描述：关系人的数据bean</p>
 */
data class ContactInfo(
    val id: String? = null,
    val isActivated: Long? = null,
    val isFirst: Long? = null,
    val lastLoginTime: Long? = null,
    val mobile: String? = null,
    val name: String? = null,
    val reCode: String? = null,
    val relation: Long? = null,
    val avatar: String? = null,

    val imAccountId: String? = null
)
