/*
 * Lists the app's analytics events, one enum constant per event, each carrying the literal name
 * string that is handed to the tracking helpers. report() sends a single event with optional
 * key–value properties, while trackStart() and trackEnd() bracket a timed event. Both of the timer
 * calls pass the constant's own name, so to pair them, call trackStart() first and trackEnd()
 * later on the same constant. Constants hold nothing but their name, so any constant can be
 * reported from any caller, any number of times.
 */
package com.renvivo.app.app.event

import com.renvivo.app.app.utils.track
import com.renvivo.app.app.utils.trackTimerEnd
import com.renvivo.app.app.utils.trackTimerStart

/**
 * 埋点枚举
 */
enum class EventReport(private val eventName: String, private val hBaseCode: Int = 0, vararg eventExtras: Pair<String, Any?>) {
    /**
     * Every constant supplies only its name, so for all of them hBaseCode stays 0 and eventExtras
     * is empty. The string, not the constant identifier, is what reaches track(). Renaming a
     * constant only affects Kotlin callers, while editing a string changes the reported event
     * name.
     */
    LOGIN_WECHAT("login_wechat"),
    LOGIN_ACCOUNT("login_account"),
    LOGIN_OPERATORS("login_operators"),
    LOGIN_CREATE("login_create"),
    LOGIN_ACCOUNT_WECHAT("login_account_wechat"),
    LOGIN_ACCOUNT_OPERATORS("login_account_operators"),
    LOGIN_OPERATORS_WECHAT("login_operators_wechat"),
    LOGIN_OPERATORS_ACCOUNT("login_operators_account"),
    /**
     * Strings keep mixed case such as forgetPassword and are passed through unchanged, so their
     * exact spelling and capitalisation are part of the reported name.
     */
    LOGIN_ACCOUNT_FORGETPASSWORD("login_account_forgetPassword"),

    /**
     * 底部导航
     */
    BOTTOM_NAV_CAMPUS("bottomnav_campus"),
    BOTTOM_NAV_TIME("bottomnav_time"),
    BOTTOM_NAV_WORKBENCH("bottomnav_workbench"),
    BOTTOM_NAV_RELEASE("bottomnav_release"),
    BOTTOM_NAV_MESSAGE("bottomnav_message"),
    BOTTOM_NAV_MY("bottomnav_my"),

    /**
     * 家校空间
     */
    CAMPUS_HOMEPAGE("campus_homepage"),
    CAMPUS_MORE("campus_more"),
    CAMPUS_MORE_SWEEP("campus_more_sweep"),
    CAMPUS_MORE_INVITE("campus_more_invite"),
    CAMPUS_FACE("campus_face"),
    CAMPUS_SIGNIN("campus_signIn"),
    CAMPUS_MOMENTS("campus_moments"), // 点击朋友圈
    CAMPUS_NOTICE("campus_notice"),
    CAMPUS_RECIPE("campus_recipe"),
    CAMPUS_HOMEWORK("campus_homework"),
    CAMPUS_SUNSHINE_BABY("campus_sunshineBaby"), // 点击阳光宝贝
    CAMPUS_TEACHER_ATTENDANCE("campus_teacherAttendance"),
    CAMPUS_STUDENT_ATTENDANCE("campus_studentAttendance"),
    CAMPUS_BANNER("campus_banner"),
    CAMPUS_REVIEW_MORE("campus_reviewed_more"),
    CAMPUS_REVIEW_NOTICE("campus_reviewed_notice"),
    CAMPUS_FLOW_MOMENTS("campus_flow_moments"),
    CAMPUS_FLOW_NOTICE("campus_flow_notice"),
    CAMPUS_FLOW_HOMEWORK("campus_flow_homework"),
    CAMPUS_FLOW_RECIPE("campus_flow_recipe"),
    CAMPUS_FLOW_MOMENTS_MORE("campus_flow_moments_more"),
    CAMPUS_FLOW_NOTICE_MORE("campus_flow_notice_more"),
    CAMPUS_FLOW_HOMEWORK_MORE("campus_flow_homework_more"),
    CAMPUS_FLOW_RECIPE_MORE("campus_flow_recipe_more"),

    /**
     * 工作台
     */
    WORKBENCH_SET("workbench_set"),
    WORKBENCH_BANNER("workbench_banner"),
    WORKBENCH_MOMENTS("workbench_moments"),
    WORKBENCH_NOTICE("workbench_notice"),
    WORKBENCH_HOMEWORK("workbench_homework"),
    WORKBENCH_AFFAIRS_SETUP("workbench_affairsSetup"),
    WORKBENCH_STUDENT_MANAGE("workbench_studentManagement"),
    WORKBENCH_TEACHER_MANAGE("teacherManagement"),
    WORKBENCH_FACE("workbench_face"),
    WORKBENCH_SIGN_IN("workbench_signIn"),
    WORKBENCH_RECIPE("workbench_recipe"),
    WORKBENCH_SUNSHINE_BABY("workbench_sunshineBaby"),

    /**
     * 朋友圈
     */
    MOMENTS_HOMEPAGE("moments_homepage"),// 朋友圈主页面
    MOMENTS_DLPICTURES_CLICK("moments_DLpictures_click"),// 点击诊炼图片
    MOMENTS_DETAILS("moments_details"),//查看朋友圈详情
    MOMENTS_RELEASE("moments_release"), // 点击发布(点击发布朋友圈)
    MOMENTS_RELEASE_SUCCESS("moments_release_success"),// #发布成功
    MOMENTS_RELEASE_TEMPLATE("moments_release_template"),//点击发布(点击+模版)
    MOMENTS_RELEASE_TEMPLATE_USE("moments_release_template_use"),//选择模块*无
    MOMENTS_RELEASE_TEMPLATE_SUCCESS("moments_release_template_success"),//添加成功
    MOMENTS_PUSH("moments_push"),// 朋友圈推送，打开
    MOMENTS_SEARCH("moments_search"),// 朋友圈界面,点搜索
    MOMENTS_FILTER_TAG("moments_filter_tag"),// 朋友圈标签,筛选
    MOMENTS_FILTER_PUBLISHER("moments_filter_publisher"),// 朋友圈发布人，筛选
    MOMENTS_INTERACTIVEDATA("moments_interactiveData"), // 朋友圈点评,点赞后统计
    MOMENTS_POST_INPUT_CLICK("moments_post_input_click"),//发朋友圈输入框
    MOMENTS_DETAILS_INPUT_CLICK("moments_details_input_click"),//朋友圈详情输入框
    MOMENTS_SAVEDRAFT_CLICK("moments_Savedraft_click"),//点击保存草稿
    /**
     * The X in this and the later Xbanner, Xquicklink, Xtype and Xpage names is fixed text inside
     * the string. report() never substitutes anything into eventName, so the article, tab or type
     * that a comment describes has to travel as an eventProperties pair, for example
     * MOMENTS_ARTICLEX_CLICK.report("name" to title).
     */
    MOMENTS_ARTICLEX_CLICK("moments_articleX_click"),//点击XXXX表格,X当前显示的表格文章名称

    /**
     * 消息、发布-跳转详情（如：阅读）
     */
    NOTICE_PUSH("notice_push"),// 通知消息，打开
    HOMEWORK_PUSH("homework_push"),// 作业消息，打开
    SIGNIN_PUSH("signIn_push"),// 签到消息，打开
    RECIPE_PUSH("recipe_push"),// 食谱消息，打开
    RELEASE_MOMENTS("release_moments"),// 发布-朋友圈
    /**
     * RELEASE_MOMENTS_SUCCESS (release_moments_success) and MOMENTS_RELEASE_SUCCESS
     * (moments_release_success) are different strings, so picking one or the other changes which
     * name is reported for a successful post.
     */
    RELEASE_MOMENTS_SUCCESS("release_moments_success"),// 朋友圈
    RELEASE_NOTICE("release_notice"),// 发布-通知
    RELEASE_HOMEWORK("release_homework"),// 发布-作业
    EXAMINATION_PENDING_APPROVAL("examination_pendingApproval_push"),//审批提醒

    /**
     * 阳少宝贝
     */
    SUNSHINEBABY_HOMEPAGE("sunshineBaby_homepage"), // 首页进入
    /**
     * The strings of this group share the sunshineBaby_homege prefix, which is sent exactly as
     * written.
     */
    SUNSHINEBABY_HOMEGE_CENTER("sunshineBaby_homege_center"), // 中心进入
    SUNSHINEBABY_HOMEGE_WATCHING("sunshineBaby_homege_watching"), // 观看进入
    SUNSHINEBABY_HOMEGE_WATCHING_STATISTICS("sunshineBaby_homege_watching_statistics"), // 上传音频
    VIDEO_REPORT_BANNER_VIP_CLICK("videoreport_banner_VIPclick"),  // 点击会员banner
    VIDEO_REPORT_FAB_CLICK("videoreport_FAB_click"),  // 点击底部漂浮的宝宝按钮

    WORKBENCH_GROWTH("workbench_growth"),// 点击微成长

    /**
     * 朋友圈
     */
    MOMENTS_DETAILS_INPUT("moments_details_input"),// #查看评论用户#查看内容

    /**
     * 家校空间
     */
    CAMPUS_GROWTH("campus_growth"),// 点击微成长

    /**
     * 云盘
     */
    CAMPUS_CLOUD_DISK_MYSPACE("campusClouddisk_mySpace"), // 我的空间
    CAMPUS_CLOUD_DISK_DATA_BANK("campusClouddisk_dataBank"), // 学院资料库-我上传的、我收藏的 (tab切换)
    CAMPUS_CLOUD_DISK_MY_COLLECTION("campusClouddisk_myCollection"), // 我的收藏
    CAMPUS_CLOUD_DISK_RESOURCE_LIBRARY("campusClouddisk_resourceLibrary"), // 资源库文件列表
    CAMPUS_CLOUD_DISK_HOMEPAGE_APPEND("campusClouddisk_homepage_append"), // 首页添加和删除 #删除文件#添加文件
    CAMPUS_CLOUD_DISK_MYCOLLECTION_APPEND("campusClouddisk_myCollection_append"), // 我的收藏列表 (添加和删除、收藏)
    CAMPUS_CLOUD_DISK_DATA_BANK_APPEND("campusClouddisk_dataBank_append"), // 数据库文件列表 (我上传的和我收藏的)(添加和删除、收藏)
    CAMPUS_CLOUD_DISK_FILE_COLLECT("campusClouddisk_file_collect"),//文件，点击收藏
    CAMPUS_CLOUD_DISK_DOCUMENT_COLLECT("campusClouddisk_document_collect"),//文件夹，点击收藏
    CAMPUS_CLOUD_DISK_FILE_UNCOLLECT("campusClouddisk_file_uncollect"),//文件，点击取消收藏
    CAMPUS_CLOUD_DISK_DOCUMENT_UNCOLLECT("campusClouddisk_document_uncollect"),//文件夹，点击取消收藏

    /**
     * 家校空间
     */
    CAMPUS_BABYSTAR("campus_babyStar"),//点击宝星晋升区域
    CAMPUS_FLOW_BABYSTAR("campus_flow_babystar"),//点击宝星晋升区域,更多

    /**
     * Like notice_push and homework_push above, this _push event identifies its message type by
     * the name alone, with no property required.
     */
    TASK_PUSH("task_push"),//任务消息，打开
    CAMPUS_TASK("campus_task"),//点击每日任务标题
    MY_FLOWERS("my_flowers"),//我的花朵
    TASK_DONE_OK_VIEW("task_doneOK_view"),//"完成任务，弹窗-看见教材列表"
    FLOWER_POPUP_WINDOW_VIDEO("flower_popup_window_video"),//"花朵弹窗，点击播放任务视频"
    WORKBENCH_LEADERBOARD("workbench_leaderboard"),//"点击花朵榜单"
    CAMPUS_FLOWER_ACTIVITY_BANNER("campus_flowerActivity_banner"),//"点击花朵活动banner"
    CHAT_LIST_OPEN("chatList_open"),//"切换班级 #切换群聊 #切换朋友圈 #切换全部"
    MOMENTS_ONLYTEACHER_CLICK("moments_onlyteacher_click"),//"点击只看老师#只看家长"
    BOTTOMNAV_FIND_CLICK("bottomnav_find_click"),//"底部导航，发现#切换圆点tab，铃铛tab，小圆点tab"
    MESSAGE_MOMENTS_CLICK("message_moments_click"),//"点击朋友圈"
    /**
     * These three constants are declared in lower case, unlike the rest; code refers to them by
     * these exact identifiers, so renaming them means updating every caller.
     */
    message_homework_click("message_homework_click"),//"点击作业"
    message_system_click("message_system_click"),//"点击系统消息"
    message_chatList_click("message_chatList_click"),//"点击聊天列表"
    MY_CHILDINFORMATION_CLICK("my_Childinformation_click"),//"点击宝宝信息"
    MY_INVITE_CLICK("my_invite_click"),//"点击分享朋友圈"
    MY_ORDERS_CLICK("my_orders_click"),//"点击我的订单"
    MY_HELP_CLICK("my_help_click"),//"点击其它-帮助"
    MY_FAVORITES__CLICK("my_favorites__click"),//"点击收藏夹"
    MY_SETTING_CLICK("my_setting_click"),//"点击设置"
    MY_VIP_CLICK("my_vip_click"),//"点击开会员"

    /**
     * 家校空间
     */
    CAMPUS_XBANNER_VIEW("campus_Xbanner_view"),//家校空间，X浏览，通知/成长，推荐/朋友圈
    CAMPUS_XBANNER_CLICK("campus_Xbanner_click"),//家校空间，点击X，通知/成长，推荐/朋友圈
    CAMPUS_XQUICKLINK_CLICK("campus_Xquicklink_click"),//家校空间，点击，快捷连接项目命名
    /**
     * The identifier MOMENTS_ARTICLE_VIEW does not mirror its string, which still contains
     * articleX, so match reports to code by the string.
     */
    MOMENTS_ARTICLE_VIEW("moments_articleX_view"),
    SYSTEM_NOTIFICATION_OPEN("Systemnotification_open"), //点击系统消息
    MESSAGE_PAGEVIEW("message_Pageview"), //消息tab浏览量
    MESSAGE_XPAGE_VIEW("message_Xpage_view"), //投稿、点赞、系统消息
    MESSAGE_XTYPE_CLICK("message_Xtype_click"), //通知、签到、作业、食谱、朋友圈
    PUSH_XTYPE_CLICK("Push_Xtype_click"),//X的类型（投稿、点赞、系统消息）
    POPUP_VIEW("popup_view"), //查看宝星弹窗
    POPUP_CLICK("popup_click"),//点击宝星弹窗
    SUNSHINEBABY_VIEW("sunshineBaby_view"),//会员专属-查看视频
    BBZX_TOBOFF_VIEW("bbzx_toBoff_view"),//课表，开头动画
    BBZX_TOCON_PLAYSV("bbzx_toCon_playSV"),//课表-播放视频
    BBZX_TOCOFF_BUY_VIEW("bbzx_toCoff_buy_view"),//官方课，查看购买提示
    BBZX_TOCOFF_BRIEF_VIEW("bbzx_toCoff_brief_view"),//官方课，查看简介
    MY_PAGEVIEW("my_Pageview"),//我的tab浏览量
    MY_GAME_CLICK("my_game_click"),//云游戏，点击游戏主题命名
    SUNSHINEBABY_POPUP_VIEW("sunshineBaby_popup_view"),//查看宝星弹窗
    SUNSHINE_BABY_POPUP_AD_CLICK("sunshineBaby_popup_AD_click"),//点击宝星广告
    SUNSHINE_BABY_POPUP_EXIT_CLICK("sunshineBaby_popup_exit_click"),//点击退出按钮
    AD_TYPE_VIEW("AD_Xtype_view"), //查看广告
    AD_TYPE_CLICK("AD_Xtype_click"), //点击广告
    AD_XTYPE_CLOSE("AD_Xtype_close"), //关闭广告
    AD_REMOVEADS_OPENVIP_CLICK("removeAds_openvip_click"), //广告：去广告，点击开通会员
    SUGGESTIONS_SUBMIT_CLICK("suggestions_submit_click"), //意见反馈，点击提交
    /**
     * The HC_ group uses camelCase strings without underscores, so these names share no prefix
     * with the other events.
     */
    HC_AD_REQUEST_START("hcAdRequestStart"), //启动广告SDK-开始请求广告
    HC_AD_REQUEST_SUCCESS("hcAdRequestSuccess"), //启动广告SDK-请求广告成功
    HC_AD_REQUEST_FAILED("hcAdRequestFailed"),  //启动广告SDK-请求广告失败
    HC_AD_SHOW("hcAdShow"), // 启动广告SDK-广告是否展示
    HC_AD_CLICKED("hcAdClicked"), //启动广告SDK-广告是否点击
    HC_AD_BIDDING_WIN("hcAdBiddingWin"), //启动广告SDK-竞价成功
    HC_AD_BIDDING_LOSE("hcAdBiddingLose"), //启动广告SDK-竞价失败
    HC_FEEDBACK("hcFeedback"), //启动广告SDK-反馈信息
    CAMPUS_HEADSHOT_CLICK("campus_headshot_click"), //点击头像
    CAMPUS_L2REGION_CLICK("campus_L2region_click"), //点击L2区域
    CAMPUS_SCAN_CLICK("campus_scan_click"), //点击扫一扫
    /**
     * CAMPUS_BANNER_CLICK sends campus_banner_click, a different name from CAMPUS_BANNER's
     * campus_banner.
     */
    CAMPUS_BANNER_CLICK("campus_banner_click"), //点击banner
    WORKBENCH_PAGEVIEW("workbench_Pageview"), //工作台tab浏览量
    WORKBENCH_XQUICKLINK_CLICK("workbench_Xquicklink_click"), //工作台tab，点击快捷连接名称，发布、作业、撤回、审批、签到、食谱、统计
    NAVIGATION_PUBLISH_CLICK("Navigation_publish_click"), //@通知/成长/作业/通讯录
    NAVIGATION_L2PUBLISH_CLICK("Navigation_L2publish_click"), //@通知/成长/作业（@阳光宝贝、@食谱、@会议、@接站、@课程表、@精细化评价）
    /**
     * This semicolon ends the constant list and is required because properties and functions
     * follow.
     */
    ;

    private val eventExtras: Array<out Pair<String, Any?>> = eventExtras

    /**
     * Spreads the caller's pairs into track() with *, so CAMPUS_BANNER.report("index" to 2) calls
     * track("campus_banner", "index" to 2). With no arguments an empty array is spread and only
     * the name is passed.
     */
    fun report(vararg eventProperties: Pair<String, Any?>) = track(eventName, *eventProperties)

    /**
     * Passes this constant's name alone; no properties are taken here, and any that belong to the
     * timed event are given later through trackEnd().
     */
    fun trackStart() = trackTimerStart(eventName)

    /**
     * Uses the same eventName as trackStart(), so it must be called on the same constant that
     * started the timing for both calls to refer to one name. The properties given here are
     * forwarded just as report() forwards them.
     */
    fun trackEnd(vararg eventProperties: Pair<String, Any?>) = trackTimerEnd(eventName, *eventProperties)

}
