package com.renvivo.app.data.model.bean.cloud

/**
 * 云存空间
 * @param MY_SPACE 我的空间
 * @param SCHOOL_DATABASE 我管理的库
 * @param DATABASE 共享的库
 */
enum class CloudSpaceType(val type: Int) {
    /**
     * type starts at 1, so it is ordinal plus one; match on type, not ordinal.
     */
    MY_SPACE(1),
    SCHOOL_DATABASE(2),
    DATABASE(3)
}
