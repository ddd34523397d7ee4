/*
 * Passes every tag and message on to ALog.dToFile and ignores the priority.
 */
package com.renvivo.app.app.network.interceptor.log.printer

import com.renvivo.app.app.network.interceptor.log.Priority
import com.renvivo.app.app.utils.log.ALog

class DefaultLogPrinter : IPrinter {
    override fun print(priority: Priority, tag: String, msg: String) {
        ALog.dToFile(tag, msg)
    }
}
