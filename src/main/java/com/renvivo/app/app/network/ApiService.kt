/*
 * Declares the app's HTTP endpoints as a Retrofit interface of suspend functions and keeps the
 * host selection that those paths are resolved against. Callers pass query, path and form values,
 * or build a RequestBody themselves. Each call returns a parsed bean, a BaseResult wrapper for
 * list-shaped results, a plain List or ArrayList for bare arrays, Any or Unit where the reply is
 * not used, or a raw ResponseBody. The companion holds the environment choice: currentDoMain
 * starts from isDebug, setDomain updates it and registers release or test hosts with OkDomain
 * under named keys, and getWebDomainNameUrl builds web page addresses from the same choice.
 * baseUrl follows only isDebug, so it can differ from what setDomain last selected.
 */
package com.renvivo.app.app.network

import androidx.annotation.IntDef
import com.renvivo.app.app.isDebug
import com.renvivo.app.app.isPalmBabyApp
import com.renvivo.app.data.model.bean.AddMomentTag
import com.renvivo.app.data.model.bean.AppConfigResponse
import com.renvivo.app.data.model.bean.AttendanceCard
import com.renvivo.app.data.model.bean.ContactStudent
import com.renvivo.app.data.model.bean.ContactStudentsResponse
import com.renvivo.app.data.model.bean.DepartmentsResponse
import com.renvivo.app.data.model.bean.FeedbackItem
import com.renvivo.app.data.model.bean.HuaWeiUploadToken
import com.renvivo.app.data.model.bean.LaunchScreenResponse
import com.renvivo.app.data.model.bean.MediaRule
import com.renvivo.app.data.model.bean.MessageItem
import com.renvivo.app.data.model.bean.MessageResponse
import com.renvivo.app.data.model.bean.ModuleBean
import com.renvivo.app.data.model.bean.MomentTag
import com.renvivo.app.data.model.bean.ParentBasicInfo
import com.renvivo.app.data.model.bean.PublishMomentResponse
import com.renvivo.app.data.model.bean.PushConfigResponse
import com.renvivo.app.data.model.bean.StudentBasicInfo
import com.renvivo.app.data.model.bean.SysMessageItem
import com.renvivo.app.data.model.bean.Teacher
import com.renvivo.app.data.model.bean.TeacherBasicInfo
import com.renvivo.app.data.model.bean.TextTemplate
import com.renvivo.app.data.model.bean.TextTemplateCategory
import com.renvivo.app.data.model.bean.UpdateVersionResponse
import com.renvivo.app.data.model.bean.VerifyPhoneExistResponse
import com.renvivo.app.data.model.bean.WorkModuleResponse
import com.renvivo.app.data.model.bean.ad.AdEntrance
import com.renvivo.app.data.model.bean.ad.AdRule
import com.renvivo.app.data.model.bean.bluetooth.CheckDeviceResult
import com.renvivo.app.data.model.bean.bluetooth.InspectResult
import com.renvivo.app.data.model.bean.bus.Location
import com.renvivo.app.data.model.bean.bus.SchoolBusAttendModel
import com.renvivo.app.data.model.bean.bus.SchoolBusModel
import com.renvivo.app.data.model.bean.campus.CampusAudit
import com.renvivo.app.data.model.bean.cloud.AddFolderResponse
import com.renvivo.app.data.model.bean.cloud.CapacityInfoResponse
import com.renvivo.app.data.model.bean.cloud.CloudSources
import com.renvivo.app.data.model.bean.cloud.Collection
import com.renvivo.app.data.model.bean.cloud.DepartmentTreeResponse
import com.renvivo.app.data.model.bean.cloud.FolderInfoResponse
import com.renvivo.app.data.model.bean.cloud.RecentVisitsData
import com.renvivo.app.data.model.bean.cloud.Staff
import com.renvivo.app.data.model.bean.cloud.UploadFileResponse
import com.renvivo.app.data.model.bean.dev.BroadcastRule
import com.renvivo.app.data.model.bean.dev.ClassBroadcast
import com.renvivo.app.data.model.bean.discover.DiscoverAdRule
import com.renvivo.app.data.model.bean.discover.DiscoverContent
import com.renvivo.app.data.model.bean.discover.OperationGrids
import com.renvivo.app.data.model.bean.flower.OperationalActivityInfo
import com.renvivo.app.data.model.bean.growth.GrowthRecordActionParentResponse
import com.renvivo.app.data.model.bean.growth.GrowthRecordActionResponse
import com.renvivo.app.data.model.bean.growth.GrowthRecordServiceInfoResponse
import com.renvivo.app.data.model.bean.im.ImLoginStatus
import com.renvivo.app.data.model.bean.im.ImUserInfo
import com.renvivo.app.data.model.bean.im.Leader
import com.renvivo.app.data.model.bean.im.TeamCreateResponse
import com.renvivo.app.data.model.bean.im.TeamInfo
import com.renvivo.app.data.model.bean.im.TeamOptionResponse
import com.renvivo.app.data.model.bean.lives.CameraAccessTimeResponse
import com.renvivo.app.data.model.bean.lives.CameraConfigResponse
import com.renvivo.app.data.model.bean.lives.CameraPlayUrlResponse
import com.renvivo.app.data.model.bean.lives.CameraStatusResponse
import com.renvivo.app.data.model.bean.lives.MonitorCamerasResponse
import com.renvivo.app.data.model.bean.lives.ParentOpenResponse
import com.renvivo.app.data.model.bean.lives.PaybackHistoryResponse
import com.renvivo.app.data.model.bean.lives.PaybackResponse
import com.renvivo.app.data.model.bean.lives.ReportResponse
import com.renvivo.app.data.model.bean.lives.ServiceStatus
import com.renvivo.app.data.model.bean.lives.TodayWatchResponse
import com.renvivo.app.data.model.bean.lives.WatchStartResponse
import com.renvivo.app.data.model.bean.lives.WatchUserResponse
import com.renvivo.app.data.model.bean.login.AccountOtherAuthResponse
import com.renvivo.app.data.model.bean.login.LoginResponse
import com.renvivo.app.data.model.bean.login.LoginUserResponse
import com.renvivo.app.data.model.bean.login.ParentAuthResponse
import com.renvivo.app.data.model.bean.login.StaffAuthResponse
import com.renvivo.app.data.model.bean.login.WxInfoResponse
import com.renvivo.app.data.model.bean.meeting.ListeningResponse
import com.renvivo.app.data.model.bean.meeting.MeetingInfoResponse
import com.renvivo.app.data.model.bean.meeting.StartMeetingRecordingResponse
import com.renvivo.app.data.model.bean.moment.MomentCommentInfo
import com.renvivo.app.data.model.bean.moment.MomentInfo
import com.renvivo.app.data.model.bean.moment.MomentLikeInfo
import com.renvivo.app.data.model.bean.moment.MomentReaderUser
import com.renvivo.app.data.model.bean.parenttask.FamilyTask
import com.renvivo.app.data.model.bean.pay.OpenPayResponse
import com.renvivo.app.data.model.bean.pay.PayParamsResponse
import com.renvivo.app.data.model.bean.pay.PayStateResponse
import com.renvivo.app.data.model.bean.pay.VipServiceInfo
import com.renvivo.app.data.model.bean.pbl.PblProject
import com.renvivo.app.data.model.bean.point.PointRankResponse
import com.renvivo.app.data.model.bean.point.PointReportResponse
import com.renvivo.app.data.model.bean.point.PointsResponse

import java.util.ArrayList

import kotlin.annotation.AnnotationRetention

import libcore.net.okhttp.OkDomain

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Every method is suspend, so it must be called from a coroutine, and HTTP or parse failures
 * surface as thrown exceptions. Paths that begin with a slash keep only the host of the base URL.
 * The one path without a slash, turnstile/open, resolves relative to the base and carries a
 * Domain-Name header. Query values passed as null are left out of the URL, and an Array query such
 * as schDeptIds[] repeats the key once per element. A null Path value makes Retrofit reject the
 * call before it is sent. Paging uses either page/perPage or a last-seen id or cursor.
 */
interface ApiService {
    /**
     * 获取用户信息
     */
    @GET("/v1/auth/accounts")
    suspend fun getAccountInfo(): LoginResponse

    /**
     * 登录
     */
    @POST("/v1/auth/tokens")
    suspend fun tokens(@Body body: RequestBody): LoginResponse

    /**
     * 三方账号登录
     */
    @POST("/v1/auth/oauth/tokens")
    suspend fun thirdPartyAccountLogin(@Body body: RequestBody): LoginResponse

    /**
     * 学校配置信息
     */
    @GET("/v1/contact/institution/setting/notoken")
    suspend fun getSchoolConfig(
        @Query("code") code: Int,
        @Query("instId") instId: String
    ): AppConfigResponse

    /**
     * 获取账号信息（家长）
     */
    @GET("/v1/contact/parents/{id}/sid/{sid}")
    suspend fun getParentInfo(@Path("id") id: String, @Path("sid") sid: String): ParentBasicInfo

    /**
     * 检验教师手机号是否绑定
     */
    @GET("/v1/contact/staff/verify")
    suspend fun verifyTeacherPhone(
        @Query("reCode") reCode: String,
        @Query("mobile") mobile: String
    ): VerifyPhoneExistResponse

    /**
     * 获取账号信息（教师）
     */
    @GET("/v1/contact/staff")
    suspend fun getTeacherInfo(
        @Query("id") id: String
    ): TeacherBasicInfo

    /**
     * 获取考勤卡
     */
    @GET("/v1/contact/cards")
    suspend fun getAttendanceCard(
        @Query("id") id: String,
        @Query("userType") userType: Int
    ): AttendanceCard

    /**
     * 检验家长手机号是否绑定
     */
    @GET("/v1/contact/parent/verify")
    suspend fun verifyParentPhone(
        @Query("reCode") reCode: String,
        @Query("mobile") mobile: String
    ): VerifyPhoneExistResponse

    /**
     * 修改教师手机号
     */
    @PATCH("/v1/contact/staff/{id}/mobile")
    suspend fun changeTeacherPhone(@Path("id") id: String, @Body body: RequestBody)

    /**
     * 修改家长手机号
     */
    @PATCH("/v1/contact/parent/{id}/mobile")
    suspend fun changeParentPhone(@Path("id") id: String, @Body body: RequestBody)

    /**
     * 发送验证码
     */
    @POST("/v1/auth/smsCode")
    suspend fun sendSmsCode(@Body body: RequestBody)

    /**
     * 校验验证码
     */
    @PATCH("/v1/auth/smsCode")
    suspend fun verifySmsCode(@Body body: RequestBody)

    /**
     * 设置新密码
     */
    @POST("/v1/auth/newPassword")
    suspend fun newPassword(@Body body: RequestBody): Any

    /**
     * 校验验证码
     */
    @PATCH("/v1/auth/captcha")
    suspend fun captcha(@Body requestBody: RequestBody): Any

    /**
     * 修改教师密码
     */
    @PATCH("/v1/contact/staff/{id}/password")
    suspend fun changeTeacherPwd(@Path("id") id: String, @Body body: RequestBody)

    /**
     * 修改家长密码
     */
    @PATCH("/v1/contact/parent/{id}/password")
    suspend fun changeParentPwd(@Path("id") id: String, @Body body: RequestBody)

    /**
     * 根据学生id获取信息
     */
    @GET("/v1/contact/students/{id}")
    suspend fun getStudentInfo(@Path("id") id: String): StudentBasicInfo

    /**
     * 退出登录
     */
    @DELETE("/v1/auth/tokens")
    suspend fun logout(): Any

    /**
     * 用户选择了某学校
     */
    @GET("/v1/auth/institutions/{instId}/choice")
    suspend fun choice(@Path("instId") instId: String): LoginUserResponse

    /**
     * 用户选择了某学生
     */
    @GET("/v1/auth/students/{studentId}/choice")
    suspend fun choiceParent(@Path("studentId") studentId: String): LoginUserResponse

    /**
     * 家长工作台
     */
    @GET("/v1/contact/home/parent")
    suspend fun parentWorkbench(): BaseResult<ModuleBean>

    /**
     * 工作模块
     */
    @GET("/v1/contact/home/modules")
    suspend fun workModuleList(): WorkModuleResponse

    /**
     * 拉取学校部门信息
     */
    @GET("/v1/contact/departments")
    suspend fun getDepartmentTree(
        @Query("parentId") parentId: String = "0",
        @Query("fetchChild") fetchChild: Int = 1,
        @Query("withIm") withIm: Int = 0,
        @Query("hasStaff") hasStaff: Int = 0,
    ): DepartmentTreeResponse

    /**
     * 首页应用模块提示
     */
    @FormUrlEncoded
    @PATCH("/v1/contact/home/module/tips")
    suspend fun switchModulesBadge(
        @Field("moduleId") moduleId: String,
        @Field("moduleTips") moduleTips: Int
    ): Any

    /**
     * 设置/取消应用常用
     */
    @FormUrlEncoded
    @PUT("/v1/contact/home/hotModules")
    suspend fun updateHotModules(
        @Field("moduleId") moduleId: String,
        @Field("modifyType") modifyType: Int
    ): Any

    /**
     * 常用应用排序
     */
    @PATCH("/v1/contact/home/hotModule/sort")
    suspend fun sortHotModules(@Body requestBody: RequestBody): Any

    /**
     * 获取用户信息
     */
    @GET("/v1/base/im/users/{userId}")
    suspend fun getImUserInfo(@Path("userId") userId: String): ImUserInfo

    /**
     * 获取登录状态
     */
    @GET("/v1/base/im/users/{userId}/status")
    suspend fun getImLoginStatus(@Path("userId") userId: String): ImLoginStatus

    /**
     * 获取群信息
     */
    @GET("/v1/base/im/teams/{teamId}")
    suspend fun getTeamInfo(@Path("teamId") teamId: String): TeamInfo

    /**
     * 群主转让
     */
    @PATCH("/v1/base/im/teams/{teamId}/owner/{newOwnerAccountId}")
    suspend fun transferGroupOwner(
        @Path("teamId") teamId: String,
        @Path("newOwnerAccountId") newOwnerAccountId: String,
        @Body body: RequestBody,
    ): Any

    /**
     * 修改群信息
     */
    @PUT("/v1/base/im/teams/{teamId}")
    suspend fun updateTeamInfo(@Path("teamId") teamId: String, @Body body: RequestBody): Any

    /**
     * 添加群管理员
     */
    @POST("/v1/base/im/teams/{teamId}/members/manager")
    suspend fun addTeamManagers(@Path("teamId") teamId: String, @Body body: RequestBody): TeamOptionResponse

    /**
     * 移除群管理员
     */
    @PUT("/v1/base/im/teams/{teamId}/members/manager")
    suspend fun removeTeamManagers(@Path("teamId") teamId: String, @Body body: RequestBody): TeamOptionResponse

    /**
     * 创建群
     */
    @POST("/v1/base/im/teams")
    suspend fun createTeam(@Body body: RequestBody): TeamCreateResponse

    /**
     * 批量添加群成员
     */
    @POST("/v1/base/im/teams/{teamId}/members")
    suspend fun addTeamMembers(@Path("teamId") teamId: String, @Body body: RequestBody): TeamOptionResponse

    /**
     * 移除群成员
     */
    @PUT("/v1/base/im/teams/{teamId}/members")
    suspend fun removeTeamMembers(@Path("teamId") teamId: String, @Body body: RequestBody): TeamOptionResponse

    /**
     * 解散群
     */
    @DELETE("/v1/base/im/teams/{teamId}")
    suspend fun dismissTeam(@Path("teamId") teamId: String): Any

    /**
     * 退出群
     */
    @DELETE("/v1/base/im/users/{userId}/teams/{teamId}")
    suspend fun quitTeam(
        @Path("userId") userId: String,
        @Path("teamId") teamId: String,
    ): Any

    /**
     * 获取发现内容列表
     */
    @GET("/app/v1/content/contents")
    suspend fun getDiscoverContents(
        @Query("page") page: Int,
        @Query("perPage") perPage: Int = 5,
        @Query("contentType") contentType: Int = 2,
        @Query("isRecommend") isRecommend: Int = 0,
        @Query("keyword") keyword: String? = null,
        @Query("navId") navId: String? = null
    ): BaseResult<DiscoverContent>

    /**
     * 获取内容详情
     */
    @GET("/app/v1/content/contents/{contentId}")
    suspend fun getDiscoverContentDetail(@Path("contentId") contentId: String): DiscoverContent

    /**
     * 上报分享&点击
     */
    @POST("/app/v1/cloud-disk/sources/report")
    suspend fun reportCloudAction(@Body body: RequestBody): Any

    /**
     * 反馈列表
     */
    @GET("/v1/base/feedback/list")
    suspend fun getFeedbackList(@Query("page") page: Int): BaseResult<FeedbackItem>

    /**
     * 查询消息分类统计
     */
    @GET("/v1/interaction/message/statistic/list")
    suspend fun getMessageIndex(): BaseResult<MessageResponse>

    /**
     * 获取某个分类的信息列表
     */
    @GET("/v1/interaction/message/list")
    suspend fun getMessageList(
        @Query("cateId") cateId: String, @Query("page") page: Int
    ): BaseResult<MessageItem>

    /**
     * 获取系统消息列表
     */
    @GET("/v1/interaction/message/system")
    suspend fun getSystemMessageList(
        @Query("page") page: Int,
        @Query("perPage") perPage: Int = 20
    ): BaseResult<SysMessageItem>

    /**
     * 反馈详情
     */
    @GET("/v1/base/feedback/detail")
    suspend fun getFeedbackDetail(@Query("id") id: String): FeedbackItem

    /**
     * 学年和班级列表
     */
    @GET("/v1/contact/school/departments")
    suspend fun getGradeAndClass(): DepartmentsResponse

    /**
     * 提交反馈
     */
    @POST("/v1/base/feedback/appUp")
    suspend fun submitFeedback(@Body requestBody: RequestBody)

    /**
     * 校园审核列表
     */
    @GET("/v1/contact/home/staff")
    suspend fun homeStaff(): CampusAudit

    /**
     * 积分
     */
    @GET("/app/v1/point/points")
    suspend fun points(): PointsResponse

    /**
     * 积分任务上报
     */
    @POST("/app/v1/point/tasks")
    suspend fun pointReport(@Body body: RequestBody): PointReportResponse

    /**
     * 积分周排行
     */
    @GET("/app/v1/point/ranks-week")
    suspend fun getRankForWeek(@Query("week") week: Int = 0): ArrayList<PointRankResponse>

    /**
     * 查询学生的老师
     */
    @GET("/v1/contact/students/{studentId}/teachers")
    suspend fun getStudentTeachers(
        @Path("studentId") studentId: String,
        @Query("withIm") withIm: Int = 1
    ): BaseResult<Leader>

    /**
     * 发表评论
     */
    @POST("/v1/moment/comments")
    suspend fun addMomentComment(@Body body: RequestBody): Any

    /**
     * 获取家庭任务列表
     */
    @POST("/v1/interaction/familyTask/parent/list")
    suspend fun getFamilyTaskList(@Body body: RequestBody): BaseResult<FamilyTask>

    /**
     * 成长记录服务信息
     */
    @GET("/v1/archives/growthRecord/serviceInfo")
    suspend fun getGrowthRecordServiceInfo(): GrowthRecordServiceInfoResponse

    /**
     * 活动是否可以放成长记录
     */
    @GET("/v1/archives/actions/actionsIsPutGrowthRecord")
    suspend fun actionsIsPutGrowthRecord(
        @Query("momentId") momentId: String
    ): GrowthRecordActionParentResponse

    /**
     * 活动放入成长记录
     */
    @GET("/v1/archives/actions/actionsPutGrowthRecordInfo")
    suspend fun actionsPutGrowthRecordInfo(
        @Query("actionId") actionId: String
    ): GrowthRecordActionResponse

    /**
     * 获取领导
     */
    @GET("/v1/contact/staff/leaders")
    suspend fun getLeaders(
        @Query("withIm") withIm: Int = 1,
    ): BaseResult<Leader>

    /**
     * 点赞
     */
    @POST("/v1/moment/likes")
    suspend fun setMomentLike(@Body body: RequestBody): Any

    /**
     * 查询评论列表
     */
    @GET("/v1/moment/comments")
    suspend fun getMomentComments(
        @Query("momentId") momentId: String,
        @Query("lastCommentId") lastCommentId: String
    ): BaseResult<MomentCommentInfo>

    /**
     * 查询点赞用户列表
     */
    @GET("/v1/moment/likes")
    suspend fun getMomentLikes(
        @Query("momentId") momentId: String,
        @Query("lastId") lastId: String
    ): BaseResult<MomentLikeInfo>

    /**
     * 删除评论
     */
    @DELETE("/v1/moment/comments/{commentId}")
    suspend fun deleteMomentComments(
        @Path("commentId") commentId: String,
        @Query("momentId") momentId: String
    ): Any

    /**
     * 查询【家长】开通业务
     */
    @GET("/v1/contact/parents/service_status")
    suspend fun getParentOpenList(
        @Query("serviceType") serviceType: Int = 1,
        @Query("schDeptIds[]") schDeptIds: Array<String>,
    ): ParentOpenResponse

    /**
     * 查询单个【家长】开通业务（阳光宝贝）
     */
    @GET("/v1/base/order/parent")
    suspend fun getParentOrderStatus(
        @Query("parentId") parentId: String,
        @Query("studentId") studentId: String,
        @Query("serviceType") serviceType: Int = 1,
    ): ServiceStatus

    /**
     * 查询【幼儿园】开通业务（阳光宝贝）
     */
    @GET("/v1/base/order/inst")
    suspend fun getSchoolSunshineBabyOpenStatus(
        @Query("serviceType") serviceType: Int = 1,
    ): ServiceStatus

    /**
     * 【教师】给【家长】开通阳光宝贝服务
     */
    @POST("/v1/base/order/video/open")
    suspend fun sunshineBabyParentOpen(@Body body: RequestBody): Any

    /**
     * 上报收集的CID
     */
    @POST("/v1/toolkit/push/cid")
    suspend fun reportPushCid(@Body requestBody: RequestBody): Any

    /**
     * 上报推送点击
     */
    @POST("/v1/toolkit/push/click")
    suspend fun reportPushClick(@Body requestBody: RequestBody): Any

    /**
     * 获取媒体规则
     */
    @GET("/v1/base/config/media-rules")
    suspend fun getMediaRules(): MediaRule

    /**
     * 推送设置
     */
    @POST("/v1/toolkit/push/setting")
    suspend fun setPushConfig(@Body body: RequestBody)

    /**
     * 家庭圈配置 (value 1: the family circle page opens on Mondays)
     */
    @GET("/v1/contact/config/friends-group")
    suspend fun getFriendsGroupConfig(): AppConfigResponse

    /**
     * 获取广告规则
     */
    @GET("/v1/contact/config/adver-rules")
    suspend fun getAdRule(): AdRule

    /**
     * 开启闸机
     */
    @POST("turnstile/open")
    @Headers("Domain-Name:DOMAIN_MQTT")
    suspend fun mqttCard(@Body requestBody: RequestBody)

    /**
     * 查询视频监控状态
     */
    @GET("/v1/live/monitor_cameras/online_status")
    suspend fun getCameraStatus(): CameraStatusResponse

    /**
     * 【家长】查询【监控视频】权限
     */
    @GET("/v1/live/monitor_cameras")
    suspend fun getMonitorCameras(): MonitorCamerasResponse

    /**
     * 获取广告入口
     */
    @GET("/app/v1/games")
    suspend fun getAdEntrance(): List<AdEntrance>

    /**
     * 查询监控视频配置
     */
    @GET("/v1/live/monitor_cameras/config")
    suspend fun getCameraConfig(): CameraConfigResponse

    /**
     * 查询监控视频播放地址
     */
    @GET("/v1/live/monitor_cameras/{liveId}/play_url")
    suspend fun getCameraPlayUrl(
        @Path("liveId") liveId: String
    ): CameraPlayUrlResponse

    /**
     * 查询正在观看监控视频的用户
     */
    @GET("/v1/live/monitor_cameras/{platform}-{liveId}/users")
    suspend fun getCameraWatchUsers(
        @Path("platform") platform: Int,
        @Path("liveId") liveId: String
    ): WatchUserResponse

    /**
     * 【教师】查询【监控视频】权限
     */
    @GET("/v1/live/monitor_cameras/class_access_times")
    suspend fun getCameraAccessTime(): CameraAccessTimeResponse

    /**
     * 【教师】【家长】监控视频时长上报
     */
    @POST("/v1/live/monitor_cameras/report")
    suspend fun watchReport(@Body body: RequestBody): Any

    /**
     * 监控视频观看记录上报
     */
    @POST("/v1/live/monitor_cameras/watch_records")
    suspend fun reportWatchRecords(@Body body: RequestBody): ReportResponse

    /**
     * 【教师】【家长】监控视频 回看 url 查询
     */
    @GET("/v1/live/monitor_cameras/channel_history_playbacks")
    suspend fun channelHistoryPlaybacks(
        @Query("liveId") liveId: String,
        @Query("startTime") startTime: Long,
        @Query("endTime") endTime: Long
    ): BaseResult<PaybackHistoryResponse>

    /**
     * 【教师】【家长】监控视频 回放 url 查询
     */
    @GET("/v1/live/monitor_cameras/parent_payback_url")
    suspend fun parentPaybackUrl(
        @Query("liveId") liveId: String,
        @Query("startTime") startTime: Long,
        @Query("endTime") endTime: Long
    ): PaybackResponse

    /**
     * 【教师】查看【家长】选中的【监控视频】记录
     */
    @GET("/v1/live/monitor_cameras/parent_watches")
    suspend fun parentWatches(
        @Query("classId") classId: String,
        @Query("studentId") studentId: String?,
        @Query("studentName") studentName: String,
        @Query("startTime") startTime: String,
        @Query("endTime") endTime: String,
        @Query("page") page: Int,
        @Query("perPage") perPage: Int,
    ): WatchStartResponse

    /**
     * 【教师】查看【学生】的【监控视频】记录
     */
    @GET("/v1/live/monitor_cameras/student_watches")
    suspend fun studentWatches(
        @Query("classId") classId: String,
        @Query("studentName") studentName: String,
        @Query("startTime") startTime: String,
        @Query("endTime") endTime: String,
        @Query("page") page: Int,
        @Query("perPage") perPage: Int,
    ): WatchStartResponse

    /**
     * 【教师】查看【监控视频】的【观看记录】
     */
    @GET("/v1/live/monitor_cameras/watch_records")
    suspend fun watchRecords(
        @Query("classId") classId: String,
        @Query("parentId") parentId: String?,
        @Query("studentName") studentName: String,
        @Query("startTime") startTime: String,
        @Query("endTime") endTime: String,
        @Query("page") page: Int,
        @Query("perPage") perPage: Int,
    ): WatchStartResponse

    /**
     * 【教师】查询今日【观看记录】
     */
    @GET("/v1/live/monitor_cameras/today_watches")
    suspend fun todayWatches(
        @Query("classId") classId: String,
        @Query("studentName") studentName: String
    ): TodayWatchResponse

    /**
     * 查询订单支付状态
     */
    @GET("/v1/base/order/ispay/{order_no}")
    suspend fun isPay(@Path("order_no") orderNo: String): PayStateResponse

    /**
     * 上报广告竞价结果
     */
    @POST("/v1/ad/bid-results")
    suspend fun sendBiddingFilter(@Body body: RequestBody): ResponseBody

    /**
     * 检验微信并获取openid
     */
    @GET("/v1/auth/wx/openid")
    suspend fun getWxOpenId(@Query("code") code: String): WxInfoResponse

    /**
     * 获取家长是否已经认证服务号
     */
    @GET("/v1/contact/parents/oauth/batch")
    suspend fun isParentsAuth(
        @Query("parentId") parentId: String,
        @Query("oauthType") oauthType: Int = 1,
    ): BaseResult<ParentAuthResponse>

    /**
     * 获取教师是否已经认证服务号
     */
    @GET("/v1/contact/staff/oauth/batch")
    suspend fun isStaffAuth(
        @Query("staffId") staffId: String,
        @Query("oauthType") oauthType: Int = 1,
    ): BaseResult<StaffAuthResponse>

    /**
     * 家长认证服务号
     */
    @POST("/v1/contact/parents/oauth")
    suspend fun bindParentAuth(@Body body: RequestBody): Any

    /**
     * 家长解绑服务号
     */
    @DELETE("/v1/contact/parents/{parentId}/oauth")
    suspend fun unBindParentAuth(
        @Path("parentId") parentId: String,
        @Query("oauthType") oauthType: Int = 1,
    ): Any

    /**
     * 教师认证服务号
     */
    @POST("/v1/contact/staff/oauth")
    suspend fun bindStaffAuth(@Body body: RequestBody): Any

    /**
     * 教师解绑服务号
     */
    @DELETE("/v1/contact/staff/{staffId}/oauth")
    suspend fun unBindStaffAuth(
        @Path("staffId") staffId: String,
        @Query("oauthType") oauthType: Int = 1,
    ): Any

    /**
     * 编辑动态
     */
    @PUT("/v1/moments")
    suspend fun editMoment(@Body requestBody: RequestBody): PublishMomentResponse

    /**
     * 家长端查询订单金额和订单号
     */
    @GET("/v1/base/order/pay/params")
    suspend fun getPayParams(@Query("orderNo") orderNo: String): PayParamsResponse

    /**
     * 查询学校是否开通线上支付
     */
    @GET("/v1/contact/institution/open/pay")
    suspend fun isOpenPay(): OpenPayResponse

    /**
     * 第三方账号授权
     */
    @POST("/v1/auth/account-oauth")
    suspend fun accountOtherAuth(@Body body: RequestBody): AccountOtherAuthResponse

    /**
     * 保存PBL观察媒体
     */
    @POST("/app/v1/observe/media")
    suspend fun savePblMedia(@Body body: RequestBody): Any

    /**
     * 获取校车路线列表
     */
    @GET("/app/v1/schoolBus/routes")
    suspend fun getSchoolBusList(): ArrayList<SchoolBusModel>

    /**
     * 获取行驶轨迹
     */
    @GET("/app/v1/schoolBus/tracks")
    suspend fun getDrivingTrack(
        @Query("busRouteId") busRouteId: String,
        @Query("trackId") trackId: Int
    ): ArrayList<Location>

    /**
     * 获取某一条路线的统计信息
     */
    @GET("/app/v1/schoolBus/statistics")
    suspend fun getLineStatistics(
        @Query("busRouteId") busRouteId: String,
        @Query("type") type: Int
    ): SchoolBusAttendModel

    /**
     * 账户是否存在
     */
    @GET("/v1/auth/account/{reCode}-{mobile}/exist")
    suspend fun accountIsExist(@Path("reCode") reCode: String = "", @Path("mobile") mobile: String): Any

    /**
     * 校园开机页
     */
    @GET("/v1/contact/institutions/launchScreen")
    suspend fun launchScreen(): LaunchScreenResponse

    /**
     * 按班级获取学生
     */
    @GET("/v1/contact/students/enrollment")
    suspend fun getStudentsByClasses(
        @Query("classId") classesId: String,
        @Query("withParent") withParent: Int = 0
    ): ContactStudentsResponse

    /**
     * 获取运营活动列表
     */
    @GET("/app/v1/activitys")
    suspend fun getFlowerOperationalActivities(): ArrayList<OperationalActivityInfo>

    /**
     * 获取PBL项目列表
     */
    @GET("/app/v1/pbl/projects")
    suspend fun getPblProjects(
        @Query("page") page: Int = 1,
        @Query("perPage") perPage: Int = 1000,
    ): BaseResult<PblProject>

    /**
     * 获取发现页广告规则
     */
    @GET("/app/v1/content/ad-rules")
    suspend fun getAdRules(): DiscoverAdRule

    /**
     * 内容点赞
     */
    @POST("/app/v1/content/contents/{contentId}/like")
    suspend fun setLike(@Path("contentId") contentId: String, @Body body: RequestBody): Any

    /**
     * 内容收藏
     */
    @POST("/app/v1/content/contents/{contentId}/fav")
    suspend fun setStar(@Path("contentId") contentId: String, @Body body: RequestBody): Any

    /**
     * 扫描桌面码
     */
    @POST("/app/v1/content/desktop/scan")
    suspend fun desktopLogin(@Body body: RequestBody): Any

    /**
     * 获取主页运营活动
     */
    @GET("/app/v1/content/girds")
    suspend fun getOperationalActivities(
        @Query("position") position: Int,
        @Query("girdType") girdType: Int = 2,
        @Query("navId") navId: String = ""
    ): BaseResult<OperationGrids>

    /**
     * 获取运营活动列表
     */
    @GET("/app/v1/activitys")
    suspend fun getOperationalActivities(): ArrayList<OperationalActivityInfo>

    /**
     * 更新广播设备
     */
    @PUT("/v1/hardware/broadcasts/{sn}")
    suspend fun updateBroadcast(@Path("sn") sn: String, @Body body: RequestBody): Any

    /**
     * 获取广播规则列表
     */
    @GET("/v1/hardware/broadcasts/rules")
    suspend fun getBroadcastRules(): BaseResult<BroadcastRule>

    /**
     * 更新广播规则
     */
    @PUT("/v1/hardware/broadcasts/rules/{rule_id}")
    suspend fun updateBroadcastRule(@Path("rule_id") ruleID: String, @Body body: RequestBody): Any

    /**
     * 新增广播规则
     */
    @POST("/v1/hardware/broadcasts/rules")
    suspend fun addBroadcastRule(@Body body: RequestBody): Any

    /**
     * 删除广播规则
     */
    @DELETE("/v1/hardware/broadcasts/rules/{rule_id}")
    suspend fun delBroadcastRule(@Path("rule_id") ruleID: String): Any

    /**
     * 获取班级广播设备
     */
    @GET("/v1/hardware/broadcasts")
    suspend fun getBroadcasts(@Query("isSet") isSet: Int): BaseResult<ClassBroadcast>

    /**
     * 上传检测结果
     */
    @POST("/app/v1/checkBody/checkRes")
    suspend fun uploadInspect(@Body body: RequestBody): InspectResult

    /**
     * 检查设备
     */
    @GET("/app/v1/checkBody/devices")
    suspend fun checkDevices(@Query("bdAddr") bdAddr: String, @Query("type") type: Int = 24): CheckDeviceResult

    /**
     * 获取云盘容量
     */
    @GET("/app/v1/cloud-disk/capacity")
    suspend fun getCloudCapacity(): CapacityInfoResponse

    /**
     * 获取待上传凭证
     */
    @GET("/v1/toolkit/storage/temporary_credential")
    suspend fun getUploadToken(@Query("code") code: String): HuaWeiUploadToken

    /**
     * 上传文件接口
     */
    @POST("/app/v1/cloud-disk/sources/file")
    suspend fun uploadCloudFile(@Body body: RequestBody): UploadFileResponse

    /**
     * 新建云盘文件夹
     */
    @POST("/app/v1/cloud-disk/sources/folder")
    suspend fun addCloudFolder(@Body body: RequestBody): AddFolderResponse

    /**
     * 重命名云盘文件夹
     */
    @PATCH("/app/v1/cloud-disk/sources/{source_id}/rename")
    suspend fun reNameCloudFolder(@Path("source_id") sourceId: String, @Body body: RequestBody): Any

    /**
     * 修改云盘文件状态
     */
    @PATCH("/app/v1/cloud-disk/sources/{source_id}")
    suspend fun setCloudFolderVisible(@Path("source_id") sourceId: String, @Body body: RequestBody): Any

    /**
     * 删除云盘文件
     */
    @DELETE("/app/v1/cloud-disk/sources/{source_id}")
    suspend fun delCloudFile(@Path("source_id") sourceId: String): Any

    /**
     * 加入/取消文件收藏
     */
    @POST("/app/v1/cloud-disk/sources/{source_id}/star")
    suspend fun collectionCloudFile(@Path("source_id") sourceId: String, @Query("action") action: String): Any

    /**
     * 获取最近访问
     */
    @GET("/app/v1/cloud-disk/recent-visits")
    suspend fun getCloudRecentVisits(
        @Query("page") page: Int,
        @Query("perPage") perPage: Int
    ): BaseResult<RecentVisitsData>

    /**
     * 删除最近访问中的记录
     */
    @DELETE("/app/v1/cloud-disk/recent-visits/{source_id}")
    suspend fun delCloudRecentVisits(@Path("source_id") sourceId: String): Any

    /**
     * 获取收藏列表
     */
    @GET("/app/v1/cloud-disk/sources/starred")
    suspend fun getCloudCollectionList(
        @Query("page") page: Int,
        @Query("perPage") perPage: Int
    ): BaseResult<Collection>

    /**
     * 获取资源列表
     */
    @GET("/app/v1/cloud-disk/sources")
    suspend fun getCloudSources(
        @Query("type") type: Int?,
        @Query("parentId") parentId: String?,
        @Query("keyword") keyword: String?
    ): BaseResult<CloudSources>

    /**
     * 获取云盘文件夹信息
     */
    @GET("/app/v1/cloud-disk/sources/{source_id}")
    suspend fun getCloudFolderInfo(@Path("source_id") sourceId: String): FolderInfoResponse

    /**
     * 搜索教职人员
     */
    @GET("/v1/contact/staff/search")
    suspend fun searchTeacher(
        @Query("keyword") keyword: String,
        @Query("withIm") withIm: Int = 1
    ): BaseResult<Staff>

    /**
     * 搜索学生
     */
    @GET("/v1/contact/students/search")
    suspend fun searchStudent(
        @Query("keyword") keyword: String,
        @Query("withParent") withParent: Int = 1
    ): BaseResult<ContactStudent>

    /**
     * 获取教职人员列表
     */
    @GET("/v1/contact/staffs")
    suspend fun getTeachers(): BaseResult<Teacher>

    /**
     * 获取文字模板分类
     */
    @GET("/v1/moment/template/categories")
    suspend fun momentTemplateCate(): BaseResult<TextTemplateCategory>

    /**
     * 获取文字模板列表
     */
    @GET("/v1/moment/templates/{categoryId}")
    suspend fun momentTemplateList(
        @Path("categoryId") categoryId: String,
        @Query("lastTempId") lastTempId: String
    ): BaseResult<TextTemplate>

    /**
     * 获取版本更新信息
     */
    @GET("/app/v1/common/app-update")
    suspend fun getUpdateVersionInfo(): UpdateVersionResponse

    /**
     * 开始听课录制
     */
    @POST("/v1/affairs/listening/{listeningId}:startRecording")
    suspend fun startListeningRecording(@Path("listeningId") listeningId: String?, @Body body: RequestBody): StartMeetingRecordingResponse

    /**
     * 结束听课录制
     */
    @POST("/v1/affairs/listening/{listeningId}:endRecording")
    suspend fun stopListeningRecording(@Path("listeningId") listeningId: String?, @Body body: RequestBody): Any

    /**
     * 获取听课信息
     */
    @GET("/v1/affairs/listening/{listeningId}")
    suspend fun getListeningInfo(@Path("listeningId") listeningId: String?): ListeningResponse

    /**
     * 获取动态详情
     */
    @GET("/v1/moments/{momentId}")
    suspend fun getMomentInfo(@Path("momentId") momentId: String): MomentInfo

    /**
     * 动态列表
     */
    @POST("/v1/moments/list")
    suspend fun momentList(@Body body: RequestBody): BaseResult<MomentInfo>

    /**
     * 审核动态
     */
    @PUT("/v1/moments/review")
    suspend fun momentReview(@Body body: RequestBody): Any

    /**
     * 推荐动态
     */
    @PATCH("/v1/moments/{momentId}/recommend")
    suspend fun recommendMoment(@Path("momentId") momentId: String, @Body body: RequestBody): Any

    /**
     * 已读用户列表
     */
    @GET("/v1/moments/{momentId}/readers/read")
    suspend fun getMomentReaders(@Path("momentId") momentId: String,@Query("cursor") cursor: String? = "0"): BaseResult<MomentReaderUser>

    /**
     * 未读用户列表
     */
    @GET("/v1/moments/{momentId}/readers/unread")
    suspend fun getMomentUnReaders(@Path("momentId") momentId: String, @Query("page") page: Int? = 1, @Query("perPage") perPage: Int = 20): BaseResult<MomentReaderUser>

    /**
     * 获取会员服务信息
     */
    @GET("/app/v1/vip/info")
    suspend fun getVipServiceInfo(): VipServiceInfo

    /**
     * 获取推送配置
     */
    @GET("/v1/toolkit/push/config")
    suspend fun getPushConfig(): PushConfigResponse

    /**
     * 开始会议录制
     */
    @POST("/v1/affairs/meetings/{meetingId}:startRecording")
    suspend fun startMeetingRecording(@Path("meetingId") meetingId: String?, @Body body: RequestBody): StartMeetingRecordingResponse

    /**
     * 结束会议录制
     */
    @POST("/v1/affairs/meetings/{meetingId}:endRecording")
    suspend fun stopMeetingRecording(@Path("meetingId") meetingId: String?, @Body body: RequestBody): Any

    /**
     * 转让会议组织者
     */
    @POST("/v1/affairs/meetings/{meetingId}:transferOrganizer")
    suspend fun meetingTransferOrganizer(@Path("meetingId") meetingId: String?, @Body body: RequestBody): Any

    /**
     * 更新会议信息
     */
    @PATCH("/v1/affairs/meetings/{meetingId}")
    suspend fun updateMeetingInfo(@Path("meetingId") meetingId: String?, @Body body: RequestBody): Any

    /**
     * 获取会议信息
     */
    @GET("/v1/affairs/meetings/{meetingId}")
    suspend fun getMeetingsInfo(@Path("meetingId") meetingId: String?): MeetingInfoResponse

    /**
     * 上报动态浏览
     */
    @POST("/v1/moment/views")
    suspend fun reportMomentView(@Body body: RequestBody): Any

    /**
     * 发布动态
     */
    @POST("/v1/moments")
    suspend fun publishMoment(@Body requestBody: RequestBody): PublishMomentResponse

    /**
     * 删除动态
     */
    @DELETE("/v1/moments/{momentId}")
    suspend fun deleteMoment(@Path("momentId") momentId: String): Any

    /**
     * 设置群静音
     */
    @PATCH("/v1/base/im/teams/{teamId}/muted/{isMuted}")
    suspend fun setTeamMuted(@Path("teamId") teamId: String, @Path("isMuted") isMuted: Int, @Body body: RequestBody): Any

    /**
     * 设置用户静音
     */
    @PATCH("/v1/base/im/users/{userId}/muted/{isMuted}")
    suspend fun setUserMuted(@Path("userId") userId: String, @Path("isMuted") isMuted: Int, @Body body: RequestBody): Any

    /**
     * 设置群成员禁言
     */
    @PATCH("/v1/base/im/teams/{teamId}/members/banned/{isBanned}")
    suspend fun setTeamMemberBanned(
        @Path("teamId") teamId: String,
        @Path("isBanned") isBanned: Int,
        @Body body: RequestBody
    ): TeamOptionResponse

    /**
     * 查询第三方账号授权信息
     */
    @GET("/v1/auth/account-oauth")
    suspend fun getAccountOtherAuth(
        @Query("userType") userType: Int,
        @Query("mobile") mobile: String? = null,
        @Query("thirdToken") thirdToken: String? = null,
        @Query("operatorToken") operatorToken: String? = null,
        @Query("oauthType") oauthType: Int = 1
    ): AccountOtherAuthResponse

    /**
     * 新增加标签
     */
    @FormUrlEncoded
    @POST("/v1/moment/labels")
    suspend fun addMomentTag(@Field("name") tagName: String): AddMomentTag

    /**
     * 查询标签
     */
    @GET("/v1/moment/labels")
    suspend fun momentTagList(): BaseResult<MomentTag>

    /**
     * 删除标签
     */
    @DELETE("/v1/moment/labels/{labelId}")
    suspend fun delMomentTag(@Path("labelId") tagId: String)

    /**
     * 一键登录
     */
    @POST("/v1/auth/sim/tokens")
    suspend fun onePassLogin(@Body body: RequestBody): LoginResponse

    /**
     * Shared environment state reachable as ApiService members without an instance. Its vals are
     * computed once, when the companion is first initialised, so isPalmBabyApp is read only at
     * that moment.
     */
    companion object {

        /**
         * Environment codes that setDomain stores in currentDoMain. Only DOMAIN_RELEASE selects
         * the release hosts. Every other value selects the test hosts, in both setDomain and
         * getWebDomainNameUrl, including DOMAIN_TEST, DOMAIN_BETA and any unlisted integer.
         * Example: setDomain(DOMAIN_BETA) stores 2 and registers the test API, H5 and MQTT hosts.
         */
        const val DOMAIN_RELEASE = 0
        const val DOMAIN_TEST = 1
        /**
         * Has no host set of its own in this companion; it differs from DOMAIN_TEST only in the
         * number kept in currentDoMain.
         */
        const val DOMAIN_BETA = 2

        /**
         * Release API host. setDomain registers it as both the main domain and the DOMAIN_API
         * entry, and baseUrl returns it when isDebug is false. It ends with a slash, like every
         * host here, so paths can be appended directly.
         */
        private const val DOMAIN_URL_API = "https://kid-app-api.school-app.example/"
        /**
         * Test API host. setDomain chooses it for every type except DOMAIN_RELEASE, and baseUrl
         * returns it in debug builds.
         */
        private const val DOMAIN_URL_API_TEST = "https://test-ucapp-api.school-app.example/"
        /**
         * Release web (H5) root. It is a val rather than a const because its value comes from
         * isPalmBabyApp(), which picks between two web hosts once at companion initialisation. A
         * later change in that function's result is not seen here.
         */
        private val DOMAIN_URL_H5 =
            if (isPalmBabyApp()) "https://baby-mobile.school-app.example/" else "https://kid-mobile.school-app.example/"
        /**
         * Test counterpart of DOMAIN_URL_H5, chosen the same way by isPalmBabyApp.
         * getWebDomainNameUrl uses it whenever currentDoMain is not DOMAIN_RELEASE.
         */
        private val DOMAIN_URL_H5_TEST =
            if (isPalmBabyApp()) "https://test-baby-mobile.school-app.example/" else "https://test-kid-mobile.school-app.example/"

        /**
         * Key names under which setDomain registers hosts with OkDomain. The Domain-Name header on
         * mqttCard spells the DOMAIN_MQTT text as a literal in its annotation rather than using
         * this constant, so renaming one without the other breaks the pairing.
         */
        private const val DOMAIN_API = "DOMAIN_API"
        private const val DOMAIN_MQTT = "DOMAIN_MQTT"
        /**
         * Registered by setDomain, but no method in this interface carries a header naming it.
         */
        private const val DOMAIN_H5 = "DOMAIN_H5"

        /**
         * Release host that setDomain registers under the DOMAIN_MQTT key, the key named by the
         * header on mqttCard.
         */
        private const val DOMAIN_MQTT_URL = "https://dev.school-app.example/"
        /**
         * Test host for the DOMAIN_MQTT key, registered for every type other than DOMAIN_RELEASE.
         */
        private const val DOMAIN_MQTT_URL_TEST = "https://test-dev.school-app.example/"

        /**
         * Lint-only constraint listing the three environment codes. With SOURCE retention it is
         * dropped at compile time, so nothing checks values at runtime, and setDomain takes any
         * Int as written.
         */
        @IntDef(
            value = [DOMAIN_RELEASE, DOMAIN_TEST, DOMAIN_BETA]
        )
        @Retention(AnnotationRetention.SOURCE)
        annotation class DomainType

        /**
         * Currently selected environment: DOMAIN_TEST in debug builds and DOMAIN_RELEASE
         * otherwise. This initial value is not pushed to OkDomain; only setDomain does that.
         * Because it is a public var, assigning it directly changes getWebDomainNameUrl without
         * touching the OkDomain hosts. Going through setDomain keeps the two in step.
         */
        var currentDoMain: Int = if (isDebug()) DOMAIN_TEST else DOMAIN_RELEASE

        /**
         * The getter re-evaluates isDebug on every read and ignores currentDoMain. In a debug
         * build it returns the test API host even after setDomain(DOMAIN_RELEASE). In a release
         * build it returns the release host even after setDomain(DOMAIN_TEST).
         */
        val baseUrl: String
            get() = if (isDebug()) DOMAIN_URL_API_TEST else DOMAIN_URL_API

        /**
         * Switches the environment. It records the type, then registers with OkDomain the main
         * domain and the three keyed hosts. Each entry picks its release host only when type
         * equals DOMAIN_RELEASE and its test host otherwise, so the four entries always come from
         * the same environment.
         */
        fun setDomain(type: Int) {
            // Stored first, so getWebDomainNameUrl reflects the new choice as soon as this method
            // is entered. The value is kept as given, with no range check.
            currentDoMain = type
            // The main domain and the DOMAIN_API entry on the next line always receive the same
            // host.
            OkDomain.setMainDomain(if (type == DOMAIN_RELEASE) DOMAIN_URL_API else DOMAIN_URL_API_TEST)
            OkDomain.setDomain(DOMAIN_API, if (type == DOMAIN_RELEASE) DOMAIN_URL_API else DOMAIN_URL_API_TEST)
            // The web roots used here were fixed by isPalmBabyApp when the companion initialised.
            OkDomain.setDomain(DOMAIN_H5, if (type == DOMAIN_RELEASE) DOMAIN_URL_H5 else DOMAIN_URL_H5_TEST)
            // This entry is the host tied to the Domain-Name header value on mqttCard.
            OkDomain.setDomain(DOMAIN_MQTT, if (type == DOMAIN_RELEASE) DOMAIN_MQTT_URL else DOMAIN_MQTT_URL_TEST)
        }

        /**
         * Builds a full web page address by plain concatenation onto the H5 root of the current
         * environment. No separator is added or removed, and since the roots end in a slash, path
         * should not start with one: "a/b" yields root plus "a/b", while "/a/b" would produce a
         * double slash. The default path returns the bare root. It reads currentDoMain, not
         * OkDomain, so it also follows direct assignments to currentDoMain.
         */
        fun getWebDomainNameUrl(path: String = ""): String {
            // DOMAIN_TEST, DOMAIN_BETA and any other non-release value all select the test web
            // root.
            val string = if (currentDoMain == DOMAIN_RELEASE) DOMAIN_URL_H5 else DOMAIN_URL_H5_TEST
            // The path is appended without encoding, so any query string or fragment in it passes
            // through exactly as given.
            return string + path
        }
    }
}
