/*
 * Backs the moment screens: read methods send requests whose results land in the LiveData fields,
 * and action methods send requests and hand the outcome to caller callbacks. Paging is driven by
 * the caller, through momentListRequest for the list and through cursor or page arguments for
 * comments, likes and readers. navPublishMomentPage turns an existing MomentInfo into a
 * PublishMomentData and opens the publish page with it. The two cancel methods pause
 * PublishMomentWorker and then rewrite the publish entries stored under MMKV keys. getKanbanData
 * groups a panel's kanbans into rows of two.
 */
package com.renvivo.app.ui.moment.viewmodel

import androidx.lifecycle.MutableLiveData
import com.renvivo.app.app.event.ResponseLiveData
import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.ext.http
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.request
import com.renvivo.app.app.ext.userID
import com.renvivo.app.app.network.BaseResult
import com.renvivo.app.app.network.apiService
import com.renvivo.app.app.utils.MmkvConstant
import com.renvivo.app.app.utils.getMmkvObject
import com.renvivo.app.app.utils.putMmkvObject
import com.renvivo.app.data.model.bean.ContactStudent
import com.renvivo.app.data.model.bean.DepartmentsResponse
import com.renvivo.app.data.model.bean.PublishFile
import com.renvivo.app.data.model.bean.PublishMomentData
import com.renvivo.app.data.model.bean.PublishMomentScope
import com.renvivo.app.data.model.bean.Teacher
import com.renvivo.app.data.model.bean.campus.Kanban
import com.renvivo.app.data.model.bean.campus.KanbanData
import com.renvivo.app.data.model.bean.campus.Panel
import com.renvivo.app.data.model.bean.growth.GrowthRecordActionParentResponse
import com.renvivo.app.data.model.bean.growth.GrowthRecordActionResponse
import com.renvivo.app.data.model.bean.moment.MomentCommentInfo
import com.renvivo.app.data.model.bean.moment.MomentInfo
import com.renvivo.app.data.model.bean.moment.MomentLikeInfo
import com.renvivo.app.data.model.bean.moment.MomentListRequest
import com.renvivo.app.data.model.bean.moment.MomentReaderUser
import com.renvivo.app.ui.moment.activity.FilterData
import com.renvivo.app.ui.moment.worker.PublishMomentWorker
import com.renvivo.base.network.AppException
import com.renvivo.base.viewmodel.BaseViewModel

/**
 *  动态 ViewModel
 */
open class MomentViewModel : BaseViewModel() {
    // 动态详情
    val momentInfo = MutableLiveData<MomentInfo>()

    // 可评论的动态评论列表
    val momentComments = MutableLiveData<BaseResult<MomentCommentInfo>>()

    // 动态点赞列表
    val momentLikes = MutableLiveData<BaseResult<MomentLikeInfo>>()

    //动态列表参数
    var momentListRequest = MomentListRequest()

    //动态列表
    val momentList = ResponseLiveData<BaseResult<MomentInfo>>()

    //获取成长记录
    val momentGrowth = MutableLiveData<GrowthRecordActionResponse>()

    //查询该成长记录是否发送到家长群
    val momentGrowthParent = MutableLiveData<GrowthRecordActionParentResponse>()

    //家庭阅读情况
    val mMomentReaders = MutableLiveData<BaseResult<MomentReaderUser>>()

    //家庭未阅读情况
    val mMomentUnReaders = MutableLiveData<BaseResult<MomentReaderUser>>()

    /**
     * 动态列表
     */
    fun getMomentList() {
        // momentListRequest is read when the request runs, so callers set its paging or filter
        // fields before calling; the result goes to momentList.
        request({
            apiService.momentList(createParams(momentListRequest))
        }, momentList, false)
    }

    /**
     * 获取动态详情（包含首页基本数据）
     */
    fun getMomentDetails(momentId: String) {
        // Each call fills its own LiveData (momentInfo, momentComments, momentLikes). Comments and
        // likes use the default cursor "0" here, so this loads only their first page.
        getMomentInfo(momentId)
        getMomentComments(momentId)
        getMomentLikes(momentId)
    }

    /**
     * 获取动态详情
     */
    private fun getMomentInfo(momentId: String?) {
        // A null id is sent as an empty string, the same fallback used by every momentId in this
        // class.
        http({ apiService.getMomentInfo(momentId ?: "") }, momentInfo)
    }

    /**
     * 获取动态评论列表
     * lastCommentId 最后一个获取到的评论ID,第一个传0，第二个以上传上一个返回的ID
     */
    fun getMomentComments(momentId: String?, lastCommentId: String = "0") {
        // Pass "0" for the first page, then the last ID from the previous response to fetch the
        // next page into momentComments.
        http({ apiService.getMomentComments(momentId ?: "", lastCommentId) }, momentComments)
    }

    /**
     * 获取动态点赞列表
     * lastCommentId 最后一个获取到的评论ID,第一个传0，第二个以上传上一个返回的ID
     */
    fun getMomentLikes(momentId: String?, lastCommentId: String = "0") {
        // Likes page by the same cursor rule as comments, even though the parameter is named
        // lastCommentId.
        http({ apiService.getMomentLikes(momentId ?: "", lastCommentId) }, momentLikes)
    }

    /**
     * 设置/取消动态点赞
     */
    fun setMomentLike(momentId: String?, operationType: Int, success: ((Any?) -> Unit)) {
        // Nothing is stored in a LiveData; operationType is forwarded unchanged and the outcome
        // reaches only the success callback.
        http({ apiService.setMomentLike(createParams("momentId" to (momentId ?: ""), "operationType" to operationType)) }, success = success)
    }

    /**
     * 添加动态评论
     * content 评论信息
     * momentId 动态ID
     * momentInfo 被评论的动态（可为null）
     */
    fun addMomentComment(
        momentId: String?, content: String, momentInfo: MomentInfo?,
        success: ((Any?) -> Unit),
    ) {
        // Top-level comment on the moment: replyId is empty and the receiver is the moment's
        // author. With a null momentInfo the receiver becomes role 0 with empty IDs.
        http(
            {
                apiService.addMomentComment(
                    createParams(
                        "momentId" to (momentId ?: ""),
                        "replyId" to "",
                        "content" to (content),
                        "receiveUserRole" to (momentInfo?.userRole ?: 0),
                        "receiveUserId" to (momentInfo?.userID ?: ""),
                        "receiveStudentId" to (momentInfo?.studentId ?: "")
                    )
                )
            },
            success = success
        )
    }

    /**
     * 添加动态评论
     * content 评论信息
     * momentId 动态ID
     * commentInfo 被回复的评论（可为null）
     */
    fun addMomentComment(
        content: String, momentId: String?, commentInfo: MomentCommentInfo?, success: ((Any?) -> Unit),
    ) {
        // This overload is chosen by argument order (content first) and replies to a comment:
        // replyId is the comment's commentID. With a null commentInfo the request matches a
        // top-level comment with an empty receiver.
        http(
            {
                apiService.addMomentComment(
                    createParams(
                        "momentId" to (momentId ?: ""),
                        "replyId" to (commentInfo?.commentID ?: ""),
                        "receiveUserRole" to (commentInfo?.userRole ?: 0),
                        "receiveUserId" to (commentInfo?.userID ?: ""),
                        "receiveStudentId" to (commentInfo?.studentId ?: ""),
                        "content" to (content)
                    )
                )
            },
            success = success
        )
    }

    /**
     * 推荐/取消推荐动态
     */
    fun recommendMoment(momentId: String?, recommendType: Int, success: ((Any?) -> Unit)) {
        // The moment ID goes as a separate argument, and recommendType goes inside the params map.
        http({ apiService.recommendMoment(momentId ?: "", createParams("recommendType" to recommendType)) }, success = success)
    }

    /**
     * 删除动态
     */
    fun deleteMoment(momentId: String?, success: ((Any?) -> Unit)) {
        http({ apiService.deleteMoment(momentId ?: "") }, success = success)
    }

    /**
     * 删除动态评论
     */
    fun deleteMomentComments(momentId: String?, commentId: String?, success: ((Any?) -> Unit)) {
        // The API takes commentId first and momentId second, the reverse of this method's
        // parameter order.
        http({ apiService.deleteMomentComments(commentId ?: "", momentId ?: "") }, success = success)
    }

    /**
     * 查询是否已上传到成长记录
     */
    fun actionsPutGrowthRecordInfo(momentId: String?) {
        // The result is copied into momentGrowth inside the success callback instead of being
        // passed as liveData.
        http(
            { apiService.actionsPutGrowthRecordInfo(momentId ?: "") },
            success = {
                momentGrowth.value = it
            })
    }

    /**
     * 查询该条班级动态是否已同步到家长群
     * @param momentId String
     */
    fun actionsIsPutGrowthRecord(momentId: String?) {
        http(
            { apiService.actionsIsPutGrowthRecord(momentId ?: "") },
            success = {
                momentGrowthParent.value = it
            })
    }

    /**
     * 家庭阅读情况
     */
    fun getMomentReaders(
        momentId: String?, cursor: String? = null,
        onFail: ((AppException) -> Unit),
    ) {
        // Cursor-based paging: null asks for the first page. Failures are handed to the caller's
        // onFail.
        http(
            { apiService.getMomentReaders(momentId ?: "", cursor) },
            liveData = mMomentReaders,
            onFail = { onFail(it) }
        )
    }

    /**
     * 家庭未阅读情况
     */
    fun getMomentUnReaders(
        momentId: String?, page: Int? = null,
        onFail: ((AppException) -> Unit),
    ) {
        // Unlike the readers list, this one pages by page number, with null for the default page.
        http(
            { apiService.getMomentUnReaders(momentId ?: "", page) },
            liveData = mMomentUnReaders,
            onFail = { onFail(it) }
        )
    }

    /**
     * 动态审核
     */
    fun momentReview(momentId: String?, status: Int, onSuccess: () -> Unit) {
        http(
            {
                // When momentId is null the block yields null and momentReview is not called.
                // Otherwise the ID is sent as a one-element array together with status.
                momentId?.let {
                    apiService.momentReview(
                        createParams(
                            "momentId" to arrayOf(it),
                            "status" to status,
                        )
                    )
                }
            },
            success = { onSuccess() }
        )
    }

    /**
     * 上报动态阅读
     */
    fun reportMomentView(momentId: String?, onFail: ((AppException) -> Unit)) {
        // Failures go through the onError slot here, while the reader lists use onFail.
        http({ apiService.reportMomentView(createParams("momentId" to arrayOf(momentId))) },
            onError = onFail)
    }

    /**
     * 再次发布动态
     */
    fun navPublishMomentPage(data: MomentInfo) {
        // Topic IDs keep the label order, and names are joined with "、". Example: labels (id1,
        // "Art") and (id2, "Music") give topicIds [id1, id2] and topicNames "Art、Music".
        val topicIds: ArrayList<String> = ArrayList()
        var topicNames = ""
        data.label?.let {
            it.forEach {
                topicIds.add(it.labelId)
                topicNames += (if (topicNames.isEmpty()) "" else "、") + it.name
            }
        }
        // viewUsers holds only names, so each rebuilt class, student or teacher carries just a
        // name. If scope matches none of the three types, filterData keeps its defaults.
        val filterData = FilterData()
        val scope = data.scope
        if (scope == PublishMomentScope.CLASSES.type) {
            val classes = ArrayList<DepartmentsResponse>()
            data.viewUsers?.forEach {
                classes.add(DepartmentsResponse(name = it))
            }
            filterData.classes = classes
        } else if (scope == PublishMomentScope.STUDENTS.type) {
            val students = arrayListOf<ContactStudent>()
            data.viewUsers?.forEach { students.add(ContactStudent(name = it)) }
            filterData.students = students
        } else if (scope == PublishMomentScope.TEACHERS.type) {
            val teacher = arrayListOf<Teacher>()
            data.viewUsers?.forEach { teacher.add(Teacher(name = it)) }
            filterData.publisherTeacher = teacher
        }
        // Media are copied field by field into new PublishFile objects; a null duration becomes
        // 0L.
        val mediaList = ArrayList<PublishFile>()
        data.media?.forEach {
            mediaList.add(PublishFile().apply {
                url = it.url
                type = it.type
                fileSize = it.fileSize
                duration = it.duration ?: 0L
                cover = it.cover
                videoPlayType = it.videoPlayType
            })
        }
        // Opens the publish route with the rebuilt data under the key "pageData". It passes the
        // current userID, the original momentID and isAddGrowthRecord = 0.
        navigation(
            "app/moment/publish", "pageData" to PublishMomentData(
                userID, data.title, data.content, "",
                data.momentType, topicIds, topicNames, filterData, mediaList,
                data.momentID, isAddGrowthRecord = 0
            )
        )
    }

    /**
     * 取消发布动态
     */
    fun cancelPublishMoment() {
        // The worker is paused first, then both the pending publish entry and the saved draft are
        // cleared, so nothing is kept.
        PublishMomentWorker.pause()
        putMmkvObject(MmkvConstant.KEY_PUBLISH_MOMENT, null)
        putMmkvObject(MmkvConstant.KEY_PUBLISH_MOMENT_DRAFT, null)
    }

    /**
     * 取消并保留草稿
     */
    fun cancelAndSaveDraft() {
        // The order matters. The draft is copied from KEY_PUBLISH_MOMENT before that key is
        // cleared; clearing it first would save a null draft.
        PublishMomentWorker.pause()
        //保存草稿
        putMmkvObject(MmkvConstant.KEY_PUBLISH_MOMENT_DRAFT,
            getMmkvObject(MmkvConstant.KEY_PUBLISH_MOMENT, PublishMomentData::class.java))
        //删除动态内容
        putMmkvObject(MmkvConstant.KEY_PUBLISH_MOMENT, null)
        //删除动态媒体缓存
        PublishMomentWorker.deleteCache()
    }

    /**
     * data list to kanban list
     */
    fun getKanbanData(panel: Panel?): List<KanbanData> {
        // A null panel returns an empty list.
        val list = arrayListOf<KanbanData>()
        panel ?: return list
        val kanbanList = ArrayList<Kanban>()
        // At most two kanbans are collected, attend and then studentAttend, and null ones are
        // skipped. With both present the loop builds one KanbanData with first and second set.
        // With one present, second stays unset. With none, the list stays empty.
        panel.attend?.let { kanbanList.add(it) }
        panel.studentAttend?.let { kanbanList.add(it) }
        var i = 0
        //一行展示两个
        while (i < kanbanList.size) {
            //每次循环new一个新对象
            KanbanData().apply {
                if (kanbanList.size > i) first = kanbanList[i]
                if (kanbanList.size > (i + 1)) second = kanbanList[i + 1]
                list.add(this)
            }
            i += 2
        }
        return list
    }

}
