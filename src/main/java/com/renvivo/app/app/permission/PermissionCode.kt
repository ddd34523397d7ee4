package com.renvivo.app.app.permission

/**
 *des   权限类型
 */
object PermissionCode {
    /**
     * 监控 监控设置权限
     */
    const val MONITOR_MANAGEMENT = "control_center_views"


    /**
     * 监控 家校合同介绍书权限
     */
    const val MONITOR_CONTRACT = "monitor_contract"

    /**
     * 监控 视频回放视频的权限
     */
    const val MONITOR_PLAYBACK = "monitor_playback"

    /**
     * IM 发起会话权限
     */
    const val IM_CREATE = "im_create"

    /**
     * 钱包
     */
    const val WALLET = "wallet"

    /**
     * 通知管理 发通知 权限
     */
    const val NOTICE_PUBLISH = "notice_publish"

    /**
     * 通知管理 编辑权限
     */
    const val NOTICE_EXAMINE = "notice_examine"

    /**
     * 圈子 发布圈子权限
     */
    const val MOMENT = "moment"

    /**
     * 圈子 设置动态发布的范围权限
     */
    const val MOMENT_RANGE_MODIFY = "moment_range_modify"

    /**
     * 圈子 审核信息权限
     */
    const val MOMENT_AUDIT = "moment_audit"

    /**
     * 教学 发布家庭任务权限
     */
    const val FAMILY_TASK_PUBLISH = "family_task_publish"

    /**
     * 教学 发布食谱权限
     */
    const val COOK_BOOK_PUBLISH = "cook_book_publish"

    /**
     * 用户资料 添加子女权限
     */
    const val INVITE_STUDENT = "invite_student"

}
