/*
 * Suspends while fetching leaders from the API service and returns the wrapped BaseResult without
 * unwrapping or checking it.
 */
package com.renvivo.app.ui.im.vm

import com.renvivo.app.app.network.BaseResult
import com.renvivo.app.app.network.getApiService
import com.renvivo.app.data.model.bean.im.Leader

internal suspend fun ImViewModel.getLeadersRequest(): BaseResult<Leader> =
    getApiService().getLeaders()
