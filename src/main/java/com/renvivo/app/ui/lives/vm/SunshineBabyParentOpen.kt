/*
 * Sends a parent open request to the API after turning it into request parameters, and returns the
 * API's result.
 */
package com.renvivo.app.ui.lives.vm

import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.lives.SunshineBabyParentOpenRequest

internal suspend fun sunshineBabyParentOpen(request: SunshineBabyParentOpenRequest) =
    apiService.sunshineBabyParentOpen(createParams(request))
