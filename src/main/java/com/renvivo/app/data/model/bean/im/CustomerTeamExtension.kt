package com.renvivo.app.data.model.bean.im

/**
 * 自定义修改的群组对象扩展字段
 */
data class CustomerTeamExtension constructor(
    /**
     * 1，兴趣班。
     * 2，班级群。
     * 3，学校。
     * 4，家庭班
     */
    val type: Int?,
) {
    /**
     * 是否非班级相关的群组
     */
    fun isNotFamilyClassGroup(): Boolean {
        // Null type also returns true; only types 2 and 4 return false.
        return type != 2 && type != 4
    }
}
