package com.renvivo.parents.data

/**
 * 人脸录入角色选择数据类
 * @param useAvatar 头像
 * @param roleString 角色名称
 */
data class FaceEnterRoleSelectModel(var useAvatar: String, var roleString: String)
