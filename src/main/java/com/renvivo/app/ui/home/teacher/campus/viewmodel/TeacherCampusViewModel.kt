package com.renvivo.app.ui.home.teacher.campus.viewmodel

import androidx.lifecycle.MutableLiveData
import com.renvivo.app.app.event.ResponseLiveData
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.ext.http
import com.renvivo.app.app.ext.request
import com.renvivo.app.app.network.BaseResult
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.campus.CampusAudit
import com.renvivo.app.data.model.bean.discover.OperationGrids
import com.renvivo.app.ui.moment.viewmodel.MomentViewModel

/**
 * The teacher's campus page: the school's moments (as MomentViewModel has them), the items waiting
 * for the teacher's review, the unread message count, the banner and the activity pop-ups.
 */
class TeacherCampusViewModel : MomentViewModel() {
    var msgCount = MutableLiveData<Int>()
    val campusAudit = ResponseLiveData<CampusAudit>()
    var bannerData = MutableLiveData<List<Any>>()
    var mActivitiesDialog = MutableLiveData<BaseResult<OperationGrids>>()

    /** 待审核列表 */
    fun getPendingReviewData() {
        request({ apiService.homeStaff() }, campusAudit)
    }

    /** Unread counts of the message index plus IM's unread count. */
    fun getMessageCount() {
        http({ apiService.getMessageIndex() }, success = {
            msgCount.value = it.data.sumOf { data -> data.unreadNum } + (eventViewModel.imUnReadCountEvent.value ?: 0)
        })
    }

    fun loadBannerData() {
        http({ apiService.getOperationalActivities(3) }) {
            bannerData.value = it.data
        }
    }

    /** 运营活动弹窗 */
    fun getOperationalActivitiesDialog() {
        http({ apiService.getOperationalActivities(2, 3) }, mActivitiesDialog)
    }
}
