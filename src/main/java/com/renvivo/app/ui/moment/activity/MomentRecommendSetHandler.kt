/*
 * Success callback after changing a moment's recommend type: it updates the screen, writes the
 * value into the cached moment, and posts an UPDATE_RECOMMEND event.
 */
package com.renvivo.app.ui.moment.activity

import com.renvivo.app.app.eventViewModel
import com.renvivo.app.data.model.event.MomentListRefreshEvent
import com.renvivo.app.data.model.event.MomentRefreshOption

internal class MomentRecommendSetHandler(private val activity: MomentDetailsActivity, private val recommend: Int) :
    (Any?) -> Unit {
    override fun invoke(result: Any?) {
        activity.setRecommend(recommend)
        // The cache is set before posting so the event's moment carries the new type. With no
        // moment loaded, nothing is set and the event carries null.
        activity.mViewModel.momentInfo.value?.recommendType = recommend
        eventViewModel.momentEvent.postValue(MomentListRefreshEvent(MomentRefreshOption.UPDATE_RECOMMEND, activity.mViewModel.momentInfo.value))
    }
}
