/*
 * After a moment is deleted, this closes the details screen and posts a DELETE event carrying that
 * moment's info so lists can drop it.
 */
package com.renvivo.app.ui.moment.activity

import com.renvivo.app.app.eventViewModel
import com.renvivo.app.data.model.bean.moment.MomentInfo
import com.renvivo.app.data.model.event.MomentListRefreshEvent
import com.renvivo.app.data.model.event.MomentRefreshOption

//删除成功
internal class MomentDeleteResultHandler(private val activity: MomentDetailsActivity, private val info: MomentInfo) :
    (Any?) -> Unit {
    override fun invoke(it: Any?) {
        activity.finish()
        // The event carries the info captured when the menu was built, not the view model's
        // current momentInfo.
        eventViewModel.momentEvent.postValue(MomentListRefreshEvent(MomentRefreshOption.DELETE, info))
    }
}
