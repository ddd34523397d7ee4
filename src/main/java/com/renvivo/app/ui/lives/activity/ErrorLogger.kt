/*
 * Failure callback that prints the stack trace and writes the message to file, or an empty string
 * when the message is null.
 */
package com.renvivo.app.ui.lives.activity

import com.renvivo.app.app.utils.log.ALog

/**
 * 请求失败回调：打印并记录错误日志
 */
internal object ErrorLogger : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        e.printStackTrace()
        ALog.eToFile(e.message ?: "")
    }
}
