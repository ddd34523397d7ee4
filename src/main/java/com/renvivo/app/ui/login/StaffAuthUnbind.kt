/*
 * Suspend function object that calls unBindStaffAuth for the current userID and returns its
 * result.
 */
package com.renvivo.app.ui.login

import com.renvivo.app.app.ext.userID
import com.renvivo.app.app.network.apiService

class StaffAuthUnbind : suspend () -> Any {
    override suspend fun invoke(): Any = apiService.unBindStaffAuth(userID)
}
