/*
 * The output contract that receives a priority, a tag and a message.
 */
package com.renvivo.app.app.network.interceptor.log.printer

import com.renvivo.app.app.network.interceptor.log.Priority

interface IPrinter {
    fun print(priority: Priority, tag: String, msg: String)
}
