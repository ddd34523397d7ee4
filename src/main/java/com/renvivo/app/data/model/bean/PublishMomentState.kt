package com.renvivo.app.data.model.bean

/**
 * New PublishMomentData defaults to PROGRESS, so fresh tasks count as running.
 */
enum class PublishMomentState {
    PAUSED, // 暂停
    SUCCEEDED, // 成功
    FAILED, // 失败
    PROGRESS, // 运行中
}
