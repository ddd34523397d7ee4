/*
 * Collects the app's page route paths as compile-time string constants, grouped by feature under
 * header comments. Each value is a slash-separated path that starts with "app/", usually
 * "app/<module>/<page>", and no two constants here share a value. Because they are const, their
 * strings are inlined where they are used, so callers must be recompiled after a value changes.
 * The upload service, for example, passes PBL_MATERIALS_UPLOAD_LIST to HomeActivity as a
 * "routerPath" extra, so the path text itself is what travels at runtime.
 */
package com.renvivo.app.app.router

/**
 * 应用路由 PageUrl
 */
object RouterPage {

    /**
     * 启动相关
     */
    const val TEST_PAGE = "app/test" //测试页面
    /**
     * The splash/login path is also the leading part of the five login paths below, and each of
     * those adds one more segment.
     */
    const val LOGIN_PAGE = "app/login" //登录 闪屏

    /**
     * 登录注册
     */
    const val PASS_LOGIN_PAGE = "app/login/PassLogin" //登录页面
    /**
     * Segments keep their exact casing, such as "PassLogin" here and "bindOtherPhone" below; the
     * values are plain strings, so a change of case gives a different path.
     */
    const val FORGOT_PASSWORD_PAGE = "app/login/ForgotPassword" //忘记密码
    const val SMS_VERIFICATION_PAGE = "app/login/SmsVerification" //短信验证
    const val SET_NEW_PASSWORD_PAGE = "app/login/SetNewPassword" //设置新密码
    const val BIND_OTHER_PHONE_PAGE = "app/login/bindOtherPhone" //二维码绑定 登录后绑定手机号

    //首页
    const val HOME_PAGE = "app/home"

    // 获取息屏状态
    const val BACK_TO_FRONT_PAGE = "app/backToFront"

    /**
     * 公共
     */
    const val COMMON_WEB_PAGE = "app/home/commonWeb" // 公共web页面
    /**
     * These two live under "app/common", while the web page just above lives under "app/home", so
     * a group heading does not fix the path prefix.
     */
    const val COMMON_EDIT_TEXT = "app/common/editText"// 公共输入框编辑页面
    const val COMMON_CHOOSE_TEACHERS = "app/common/chooseTeachers"// 公共选择老师API

    /**
     * The parent and teacher contact pickers differ only in the role segment under "app/im".
     */
    const val PARENT_SELECT_CONTACT = "app/im/parent/selectContact" //家长选择联系人
    const val TEACHER_SELECT_CONTACT = "app/im/teacher/selectContact" //老师选择联系人

    /**
     * The QR scan page also sits under "app/home", and each of the two recorders has its own
     * module segment.
     */
    const val QR_CODE_SCAN_PAGE = "app/home/QrCodeScan" //二维码扫描
    const val LISTENING_RECORDER = "app/listening/listeningRecorder"// 伴听录制
    const val SMART_MEETING_RECORDER = "app/smartMeeting/meetingRecorder"// 会议录制
    const val SMART_MEETING_MEMBER = "app/smartMeeting/meetingMember"// 选择与会人员

    /**
     * The four workbench pages share the "app/workbench/" prefix.
     */
    const val WORKBENCH_SET = "app/workbench/set" //工作台设置
    const val WORKBENCH_ALL = "app/workbench/all" // 所有模块页面
    const val WORKBENCH_ADD_HOT_MODULE = "app/workbench/addHotModule" //添加热门模块
    const val WORKBENCH_MODULE_BADGE_SET = "app/workbench/moduleBadgeSet" //模块角标管理

    /**
     * 消息
     */
    const val CONVERSATION = "app/im/conversation" // 会话列表
    /**
     * Message lists use "app/message", while the conversation list above uses "app/im".
     */
    const val SYSTEM_MESSAGE_LIST = "app/message/systemList" // 系统消息列表
    const val TEACHER_MESSAGE = "app/message/teacherList" // 教师消息列表
    const val MESSAGE_LIST = "app/message/list" // 消息列表


    /***
     * 班级播报
     */
    const val DEVICE_CLASS_BROADCAST = "app/device/classBroadcast" // 设备/班级播报
    /**
     * The details page is a sibling path, not a child segment of the broadcast path.
     */
    const val DEVICE_CLASS_BROADCAST_DETAILS = "app/device/classBroadcastDetails" // 设备/班级播报详情

    /**
     * 设备消息
     */
    const val DEVICE_MANAGER = "app/device/manager" // 设备管理
    const val DEVICE_PROMPT_SETTING = "app/device/promptSetting" //提示礼设置
    const val DEVICE_PROMPT_SETTING_DETAILS = "app/device/promptSettingDetails" //提示礼设置详情页面

    /**
     * 智慧校园 - 体温枪
     */
    const val TEMPERATURE_GUN_HELP_CENTER = "app/temperatureGun/helpCenter" //帮助中心
    const val TEMPERATURE_GUN_DATA_LIST = "app/temperatureGun/dataList" //体温记录
    const val TEMPERATURE_GUN_BINDING = "app/temperatureGun/binding" //绑定体测枪


    /**
     * 家长安心看
     */
    const val BABY_ONLINE_PARENT_OPEN = "app/babyOnline/parentsOpen" //家长开通云看
    /**
     * Portrait and landscape playback are separate routes rather than one path with an orientation
     * part.
     */
    const val BABY_ONLINE_VIDEO_PLAY = "app/babyOnline/videoPlay" //直播播放
    const val BABY_ONLINE_VIDEO_PLAY_FULL_SCREEN = "app/babyOnline/videoPlayFullScreen" //直播播放 横屏
    const val BABY_ONLINE_VIDEO_MANAGER = "app/babyOnline/videoManager" //直播设置
    const val BABY_ONLINE_PARENTS_WATCH_LIST = "app/babyOnline/parentsWatchList" //看护名单
    /**
     * This segment starts with a capital letter, unlike its neighbours; keep it exactly as
     * written.
     */
    const val BABY_ONLINE_CHOOSE_PARENTS_OPEN = "app/babyOnline/ChooseParentsOpen" //选择家长
    const val BABY_ONLINE_WATCH_STATISTICS = "app/babyOnline/watchStatistics" // 看护统计
    const val BABY_ONLINE_WATCH_STATISTICS_PARENT = "app/babyOnline/watchStatisticsParents" // 家长看护统计
    const val BABY_ONLINE_WATCH_STATISTICS_PARENT_DETAILS = "app/babyOnline/watchStatisticsParentDetails" // 家长看护统计详情
    /**
     * Face entry belongs to this group, but its path is under "app/face", not "app/babyOnline".
     */
    const val BABY_ONLINE_FACE_ENTRY = "app/face/faceEntry" // 人脸录入
    const val BABY_ONLINE_CHECK_CAMERA_TIMES = "app/babyOnline/checkCameraTimes" //查看直播时长
    const val BABY_ONLINE_WATCH_PLAYBACK = "app/babyOnline/watchPlayback" //查看回放
    const val BABY_ONLINE_WATCH_PLAYBACK_HISTORY = "app/babyOnline/watchPlaybackHistory" //查看历史回放

    /**
     * 智能校车
     */
    const val SCHOOL_BUS = "app/schoolBus/home" //智能校车首页
    const val SCHOOL_BUS_LIST = "app/schoolBus/busList" //智能校车班车列表
    const val SCHOOL_BUS_STATISTICS = "app/schoolBus/statistics" //智能校车首页考勤统计

    /**
     * 云盘 模块
     */
    const val CLOUD_MY_SPACE = "app/cloud/preparation" //我的空间
    /**
     * The space page just above maps to the segment "preparation", which does not echo its
     * constant name, so search by value when tracing a path back to its constant.
     */
    const val CLOUD_HOME = "app/cloud/home" //云盘首页
    const val CLOUD_DATABASE = "app/cloud/database" //资源库
    const val CLOUD_SCHOOL_DATABASE = "app/cloud/schoolDatabase" //学校库
    const val CLOUD_COLLECTION = "app/cloud/collection" //收藏夹
    const val CLOUD_IMAGE_BROWSE = "app/cloud/imageBrowse" //图片浏览
    const val CLOUD_SPACE_DESCRIPTION = "app/cloud/cloudSpaceDescription" //功能简述
    /**
     * One path covers all three search kinds named in its comment, so the path alone does not say
     * which kind is meant.
     */
    const val CLOUD_FILE_SEARCH = "app/cloud/fileSearch" //我的空间里的搜索，库内搜索，或者全局搜索
    const val CLOUD_CHOOSE_FILE = "app/cloud/chooseFile" //外部项目云盘对接
    const val CLOUD_FILE_OPENED = "app/cloud/fileOpened" //文件已打开
    const val CLOUD_TRANSFER_LIST = "app/cloud/transferList" //传输列表
    const val CLOUD_VIDEO_PLAYER = "app/cloud/videoPlayer" //播放器

    /**
     * 我的
     */
    const val MY_SWITCH_SCHOOL = "app/my/switchSchool"//切换学校
    /**
     * All "my" pages share "app/my/" and use camelCase segments.
     */
    const val MY_SETUP = "app/my/setup"//设置
    const val MY_CLEAR_CACHE = "app/my/clearCache"//清除缓存
    const val MY_ACCOUNT_SECURITY = "app/my/accountSecurity"//账号安全
    const val MY_PERMISSION_SET = "app/my/permissionSet"//权限管理
    const val MY_MSG_SUBSCRIBE = "app/my/msgSubscribe"//消息订阅
    const val MY_FEEDBACK = "app/my/feedback"//我要反馈
    const val MY_ACCOUNT_LOGOUT = "app/my/accountLogout"//注销账号
    const val MY_ABOUT_US = "app/my/aboutUs"//关于我们
    const val MY_CHANGE_PHONE = "app/my/changePhone"//更换手机号
    const val MY_CHANGE_PASSWORD = "app/my/changePassword"//修改密码
    const val MY_BABY_INFO = "app/my/babyInfo"//我的宝宝/我的学生
    const val MY_SWITCH_BABY = "app/my/switchBaby"//切换孩子
    const val MY_PARENT_INFO = "app/my/parentInfo"//我的家长
    const val MY_FEEDBACK_LIST = "app/my/feedbackList"//反馈列表
    const val MY_FEEDBACK_DETAIL = "app/my/feedbackDetail"//反馈详情

    /**
     * pbl
     */
    const val PBL_MATERIALS_UPLOAD_LIST = "app/pbl/materialsUploadList"//任务提交页面
    /**
     * The upload list path above is the one that the upload service's notification hands to
     * HomeActivity.
     */
    const val PBL_ADD_MATERIALS = "app/pbl/addMaterials"//添加资料

    /**
     *  发现模块
     */
    const val DISCOVER_VIDEO_PLAYER = "app/discover/videoPlayerDetail"//视频播放详情
    /**
     * The discover video page uses "app/discover", while the rest of this group uses "app/moment".
     */
    const val MOMENT_LIST = "app/moment/list"//动态列表
    const val MOMENT_PUBLISH = "app/moment/publish"//发表动态
    const val MOMENT_CHOOSE_CLASSES = "app/moment/chooseClasses"//选择班级
    const val MOMENT_CHOOSE_STUDENTS = "app/moment/chooseStudents"//选择学生
    const val MOMENT_VISIBLE_RANGE = "app/moment/visibleRange"//可见范围
    const val MOMENT_DETAILS = "app/moment/details"//动态详情
    const val MOMENT_SEARCH = "app/moment/search"//动态搜索
    const val MOMENT_VIDEO_RECORD = "app/moment/videoRecord"//视频录制编辑
    const val MOMENT_VIDEO_TRIM = "app/moment/videoTrim"//首帧封面修剪
    const val MOMENT_VIDEO_PLAY = "app/moment/videoPlay"//视频播放
    const val MOMENT_FILTER = "app/moment/filter"//视频列表筛选页
    const val MOMENT_BROWSE_PHOTOS = "app/moment/browsePhotos"//图片浏览
    const val MOMENT_PHOTO_LIST = "app/moment/photoList"//图片选择列表
    const val MOMENT_TEXT_TEMPLATE_LIST = "app/moment/textTemplateList"//文本模板列表
    const val MOMENT_ADD_TAG = "app/moment/addTag"//添加律动标签
    const val MOMENT_LABEL_LIST = "app/moment/labelList"//律动标签列表
    const val MOMENT_BROWSE_STATISTICS = "app/moment/browseStatistics"//浏览统计
}
