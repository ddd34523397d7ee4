package com.renvivo.app.data.model.bean.cloud

/**
 * New CloudFile instances start as WAITING.
 */
enum class CloudFileState {
    WAITING, //等待
    PAUSED, //暂停
    PROGRESS, //进行中
    SUCCESS, //上传成功
    FAILED //上传失败
}
