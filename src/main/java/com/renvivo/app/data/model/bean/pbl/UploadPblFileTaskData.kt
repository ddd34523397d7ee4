/*
 * Wraps a mutable map of upload tasks, each keyed by its task id.
 */
package com.renvivo.app.data.model.bean.pbl

data class UploadPblFileTaskData(
    //任务id:任务信息
    var uploadList : MutableMap<Long, PblTask> = mutableMapOf()
)
