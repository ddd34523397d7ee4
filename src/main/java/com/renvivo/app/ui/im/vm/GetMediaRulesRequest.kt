/*
 * Suspends while fetching media rules from the API service and returns them as received.
 */
package com.renvivo.app.ui.im.vm

import com.renvivo.app.app.network.getApiService
import com.renvivo.app.data.model.bean.MediaRule

internal suspend fun ImViewModel.getMediaRulesRequest(): MediaRule = getApiService().getMediaRules()
