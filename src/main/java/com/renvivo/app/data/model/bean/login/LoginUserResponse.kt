/*
 * Holds the account state returned after login: staff or parent role records, the current
 * institution and student with their lists, permission codes and integer flags. Every property is
 * mutable and has a default, so an instance can be built empty and filled in later.
 */
package com.renvivo.app.data.model.bean.login

/**
 * Because every parameter has a default, Kotlin also emits a no-argument constructor. Both lists
 * start empty but codeList starts null, so callers must null-check it separately.
 */
data class LoginUserResponse(
    /**
     * 强制修改密码(0:否;1:是)
     */
    var forcePwdChange: Int = 0,

    /**
     * 当前时间戳
     */
    var nowTime: Long = 0L,

    /**
     * 是否是教职工（staffInfo不为空）
     */

    var staffInfo: StaffInfo? = null,

    //机构信息（学校、教育局等）
    var instInfo: InstInfo ?= null,
    /**
     * 入驻学校列表
     */
    var instList: MutableList<InstInfo> = arrayListOf(),

    /**
     * 是否是家长（parentInfo不为空）
     */
    var parentInfo: ParentInfo? = null,

    /**
     * 当前绑定的学生
     */
    var studentInfo: StudentInfo? = null,

    /**
     * 学生列表
     */
    var studentList: MutableList<StudentInfo> = arrayListOf(),

    /**
     * 权限码列表
     */

    var codeList: MutableList<String>? = null,

    /**是否认证
     * 1:是；2:否
    */
    var isAuditAccount: Int? = null,

    /**
     * 认证状态
     */
    var auditStatus: Int? = null,

    /**启动页显示
    * 工作台:20；看板:10
    * */
    var homepageType: Int? = null,

    /**是否显示发邀请
     * 是显示：1；否隐藏：2
     * */
    var isShowInvite: Int? = null,

    /**
     * 是否是数据填报工作人员
     * 1:是；2:否
     */
    var isDataReport: Int? = null,

    /**
     * 修改机构凭证时，是否需要验证码
     * 是：1；否：2
     */
    var isVerifySms: Int? = null,

    /**
     * 安卓端 是否限制绑定银行卡
     */
    var isLimitBindCard: Int? = null,

    )
