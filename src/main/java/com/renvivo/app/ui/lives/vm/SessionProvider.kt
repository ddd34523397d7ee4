/*
 * Supplies the shared RenvivoSession instance as a function object.
 */
package com.renvivo.app.ui.lives.vm

import com.renvivo.sdk.RenvivoSession

internal object SessionProvider : () -> RenvivoSession {
    override fun invoke(): RenvivoSession = RenvivoSession.shareInstance()
}
