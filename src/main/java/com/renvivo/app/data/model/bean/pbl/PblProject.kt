/*
 * Carries a project record whose fields may all be null, and implements TextProvider so a wheel
 * view can show it by project name.
 */
package com.renvivo.app.data.model.bean.pbl

import com.github.gzuliyujiang.wheelview.contract.TextProvider

data class PblProject(
    val instId: String?,
    val deptId: String?,
    val projectId: String?,
    val projectName: String?,
    val description: String?,
    val theme: String?,
    val drivingQuestion: String?,
    val learningGoals: Any?,
    val keyword: String?,
    val startDate: String?,
    val endDate: String?,// 结束日期
    val status: Int?,
    val delFlag: Int?,
    val createUserId: String?,
    val createTime: String?,
    val updateTime: String?,
) : TextProvider {
    /**
     * Returns projectName unchanged, so a project without a name yields null text.
     */
    override fun provideText(): String? = projectName
}
