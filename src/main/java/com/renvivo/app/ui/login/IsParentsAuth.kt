/*
 * Calls apiService.isParentsAuth for the stored userID and returns its result.
 */
package com.renvivo.app.ui.login

import com.renvivo.app.app.ext.userID
import com.renvivo.app.app.network.apiService

suspend fun isParentsAuth() = apiService.isParentsAuth(userID)
